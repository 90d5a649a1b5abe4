package com.daltevo.downloadtktok;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.daltevo.downloadtktok.util.Utils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Splash screen that waits splashDelayMillis before leaving. It reaches MainActivity by one of
 * three paths: no network, isAdLoaded() false, or the ad's closing callback. Each path both starts
 * MainActivity and finishes this activity, so Back does not return here.
 */
public final class SplashActivity extends AppCompatActivity {

    public static final Companion Companion;
    /**
     * Delay in milliseconds before the posted Runnable runs: 2000 is two seconds.
     */
    private static int splashDelayMillis;
    private InterstitialAd interstitialAd;
    private final String logTag;
    private final Handler handler = new Handler();

    public SplashActivity() {
        this.logTag = "ADSTAG";
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    static {
        SplashActivity.splashDelayMillis = 2000;
        Companion = new SplashActivity.Companion(null);
        SplashActivity.splashDelayMillis = 2000;
    }

    /**
     * Static accessors let the anonymous classes read private fields of the enclosing instance.
     * The Runnable below reads the ad through access$getInterstitialAd$p.
     */
    public static final String access$getLogTag$p(SplashActivity activity) {
        return activity.logTag;
    }

    public static final InterstitialAd access$getInterstitialAd$p(SplashActivity activity) {
        return activity.interstitialAd;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // 1024 is WindowManager.LayoutParams.FLAG_FULLSCREEN. Passing it as both value and mask
        // sets only that bit, which hides the status bar while the splash shows.
        getWindow().setFlags(1024, 1024);
        String placementId = getResources().getString(R.string.interstitial_full_screen);
        InterstitialAd newInterstitialAd = new InterstitialAd(this, placementId);
        this.interstitialAd = newInterstitialAd;
        if (newInterstitialAd == null) {
            Intrinsics.throwNpe();
        }
        // The listener is attached before interstitialAd2.loadAd() is called below, so callbacks
        // arising from that call already reach it.
        newInterstitialAd.setAdListener((InterstitialAdListener) new InterstitialAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                Intrinsics.checkParameterIsNotNull(ad, "ad");
                Log.d(SplashActivity.this.logTag, "Interstitial ad is loaded and ready to be displayed!");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Intrinsics.checkParameterIsNotNull(ad, "ad");
                Intrinsics.checkParameterIsNotNull(adError, "adError");
                Log.e(SplashActivity.this.logTag, "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdClicked(Ad ad) {
                Intrinsics.checkParameterIsNotNull(ad, "ad");
                Log.d(SplashActivity.this.logTag, "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Intrinsics.checkParameterIsNotNull(ad, "ad");
                Log.d(SplashActivity.this.logTag, "Interstitial ad impression logged!");
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Intrinsics.checkParameterIsNotNull(ad, "ad");
                Log.e(SplashActivity.this.logTag, "Interstitial ad displayed.");
            }

            // When the Runnable takes the readyAd.show() branch, it starts nothing itself. This
            // callback, which logs the dismissal, is then the only code that opens MainActivity,
            // so removing it leaves the user on the splash.
            @Override
            public void onInterstitialDismissed(Ad ad) {
                Intrinsics.checkParameterIsNotNull(ad, "ad");
                Log.e(SplashActivity.this.logTag, "Interstitial ad dismissed.");
                SplashActivity splashActivity = SplashActivity.this;
                splashActivity.startActivity(new Intent(splashActivity, MainActivity.class));
                SplashActivity.this.finish();
            }
        });
        InterstitialAd interstitialAd2 = this.interstitialAd;
        if (interstitialAd2 == null) {
            Intrinsics.throwNpe();
        }
        interstitialAd2.loadAd();
        // After the splash delay, show the interstitial if it is ready, otherwise go straight to the main screen
        this.handler.postDelayed((Runnable) new Runnable() {
            @Override
            public final void run() {
                // Without a network connection, the ad is not checked at all, and MainActivity
                // opens after the same delay.
                if (Utils.Companion.isNetworkAvailable(SplashActivity.this)) {
                    InterstitialAd loadedAd = SplashActivity.access$getInterstitialAd$p(SplashActivity.this);
                    if (loadedAd == null) {
                        Intrinsics.throwNpe();
                    }
                    // When isAdLoaded() returns false, nothing is shown and MainActivity opens at once, so
                    // the splash never waits past the delay.
                    if (loadedAd.isAdLoaded()) {
                        InterstitialAd readyAd = SplashActivity.access$getInterstitialAd$p(SplashActivity.this);
                        if (readyAd == null) {
                            Intrinsics.throwNpe();
                        }
                        readyAd.show();
                    } else {
                        SplashActivity splashActivity = SplashActivity.this;
                        splashActivity.startActivity(new Intent(splashActivity, MainActivity.class));
                        SplashActivity.this.finish();
                    }
                } else {
                    SplashActivity splashActivity2 = SplashActivity.this;
                    splashActivity2.startActivity(new Intent(splashActivity2, MainActivity.class));
                    SplashActivity.this.finish();
                }
            }
        }, splashDelayMillis);
    }

    @Override
    protected void onDestroy() {
        // A splash left during the delay (Back) opens nothing afterwards.
        this.handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
