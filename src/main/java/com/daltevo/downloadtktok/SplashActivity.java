package com.daltevo.downloadtktok;

import a.c.b.d;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.facebook.ads.i;
import com.facebook.ads.l;
import com.daltevo.downloadtktok.util.Utils;

/**
 * Splash screen that waits splashDelayMillis before leaving. It reaches MainActivity by one of
 * three paths: no network, b() false, or the ad's closing callback. Each path both starts
 * MainActivity and finishes this activity, so Back does not return here.
 */
public final class SplashActivity extends AppCompatActivity {

    public static final Companion Companion;
    /**
     * Delay in milliseconds before the posted Runnable runs: 2000 is two seconds.
     */
    private static int splashDelayMillis;
    private i interstitialAd;
    private final String logTag;

    public SplashActivity() {
        this.logTag = "ADSTAG";
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(a.c.b.b_2 marker) {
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

    public static final i access$getInterstitialAd$p(SplashActivity activity) {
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
        i newInterstitialAd = new i(this, placementId);
        this.interstitialAd = newInterstitialAd;
        if (newInterstitialAd == null) {
            d.a();
        }
        // The listener is attached before interstitialAd2.a() is called below, so callbacks
        // arising from that call already reach it.
        newInterstitialAd.a((l) new l() {
            @Override
            public void a(com.facebook.ads.a_2 ad) {
                d.b(ad, "ad");
                Log.d(SplashActivity.this.logTag, "Interstitial ad is loaded and ready to be displayed!");
            }

            @Override
            public void a(com.facebook.ads.a_2 ad, com.facebook.ads.b_2 adError) {
                d.b(ad, "ad");
                d.b(adError, "adError");
                Log.e(SplashActivity.this.logTag, "Interstitial ad failed to load: " + adError.b());
            }

            @Override
            public void b(com.facebook.ads.a_2 ad) {
                d.b(ad, "ad");
                Log.d(SplashActivity.this.logTag, "Interstitial ad clicked!");
            }

            @Override
            public void c(com.facebook.ads.a_2 ad) {
                d.b(ad, "ad");
                Log.d(SplashActivity.this.logTag, "Interstitial ad impression logged!");
            }

            @Override
            public void d(com.facebook.ads.a_2 ad) {
                d.b(ad, "ad");
                Log.e(SplashActivity.this.logTag, "Interstitial ad displayed.");
            }

            // When the Runnable takes the readyAd.c() branch, it starts nothing itself. This
            // callback, which logs the dismissal, is then the only code that opens MainActivity,
            // so removing it leaves the user on the splash.
            @Override
            public void e(com.facebook.ads.a_2 ad) {
                d.b(ad, "ad");
                Log.e(SplashActivity.this.logTag, "Interstitial ad dismissed.");
                SplashActivity splashActivity = SplashActivity.this;
                splashActivity.startActivity(new Intent(splashActivity, MainActivity.class));
                SplashActivity.this.finish();
            }
        });
        i interstitialAd2 = this.interstitialAd;
        if (interstitialAd2 == null) {
            d.a();
        }
        interstitialAd2.a();
        // After the splash delay, show the interstitial if it is ready, otherwise go straight to the main screen
        new Handler().postDelayed((Runnable) new Runnable() {
            @Override
            public final void run() {
                // Without a network connection, the ad is not checked at all, and MainActivity
                // opens after the same delay.
                if (Utils.Companion.isNetworkAvailable(SplashActivity.this)) {
                    i loadedAd = SplashActivity.access$getInterstitialAd$p(SplashActivity.this);
                    if (loadedAd == null) {
                        d.a();
                    }
                    // When b() returns false, nothing is shown and MainActivity opens at once, so
                    // the splash never waits past the delay.
                    if (loadedAd.b()) {
                        i readyAd = SplashActivity.access$getInterstitialAd$p(SplashActivity.this);
                        if (readyAd == null) {
                            d.a();
                        }
                        readyAd.c();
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
}
