package com.daltevo.downloadtktok;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.WindowManager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.daltevo.downloadtktok.util.Utils;

/**
 * Splash screen that waits splashDelayMillis before leaving. It reaches MainActivity by one of
 * three paths: no network, isAdLoaded() false, or the ad's closing callback. Each path both starts
 * MainActivity and finishes this activity, so Back does not return here.
 */
public final class SplashActivity extends AppCompatActivity {

    /**
     * Delay in milliseconds before the posted Runnable runs: 2000 is two seconds.
     */
    private static int splashDelayMillis = 2000;
    private InterstitialAd interstitialAd;
    private final String logTag;
    private final Handler handler = new Handler();

    public SplashActivity() {
        this.logTag = "ADSTAG";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Passing FLAG_FULLSCREEN as both value and mask sets only that bit, which hides the status
        // bar while the splash shows.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        String placementId = getResources().getString(R.string.interstitial_full_screen);
        this.interstitialAd = new InterstitialAd(this, placementId);
        // The listener is attached before loadAd() is called below, so callbacks arising from that
        // call already reach it.
        this.interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                Log.d(SplashActivity.this.logTag, "Interstitial ad is loaded and ready to be displayed!");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e(SplashActivity.this.logTag, "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d(SplashActivity.this.logTag, "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d(SplashActivity.this.logTag, "Interstitial ad impression logged!");
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e(SplashActivity.this.logTag, "Interstitial ad displayed.");
            }

            // When the Runnable takes the show() branch, it starts nothing itself. This
            // callback, which logs the dismissal, is then the only code that opens MainActivity,
            // so removing it leaves the user on the splash.
            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.e(SplashActivity.this.logTag, "Interstitial ad dismissed.");
                SplashActivity.this.startActivity(new Intent(SplashActivity.this, MainActivity.class));
                SplashActivity.this.finish();
            }
        });
        this.interstitialAd.loadAd();
        // After the splash delay, show the interstitial if it is ready, otherwise go straight to the main screen
        this.handler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                // Without a network connection, the ad is not checked at all, and MainActivity
                // opens after the same delay.
                if (Utils.Companion.isNetworkAvailable(SplashActivity.this)) {
                    // When isAdLoaded() returns false, nothing is shown and MainActivity opens at once, so
                    // the splash never waits past the delay.
                    if (SplashActivity.this.interstitialAd.isAdLoaded()) {
                        SplashActivity.this.interstitialAd.show();
                    } else {
                        SplashActivity.this.startActivity(new Intent(SplashActivity.this, MainActivity.class));
                        SplashActivity.this.finish();
                    }
                } else {
                    SplashActivity.this.startActivity(new Intent(SplashActivity.this, MainActivity.class));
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
