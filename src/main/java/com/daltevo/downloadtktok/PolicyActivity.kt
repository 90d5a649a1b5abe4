/*
 * Displays the privacy policy bundled in the app's assets inside a WebView, beneath a banner ad.
 * onCreate sets up the action bar and creates and loads the banner and an interstitial. It then
 * configures the WebView, enabling JavaScript and letting ConsumingLongClickListener swallow long
 * presses, before loading the local page. Navigating up finishes the activity, while back keeps
 * the default behaviour.
 */
package com.daltevo.downloadtktok

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.util.Log
import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout

import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdSize
import com.facebook.ads.AdView
import com.facebook.ads.InterstitialAd
import com.daltevo.downloadtktok.InterstitialAdListener

class PolicyActivity : AppCompatActivity() {

    private lateinit var webView:WebView
    private lateinit var bannerAd: AdView
    private lateinit var interstitialAd: InterstitialAd

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_policy)

        // The !! relies on the activity theme providing an action bar, since no toolbar is set
        // here; without one this line throws on launch.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.title = "Privacy Policy"

        bannerAd = AdView(this, resources.getString(R.string.banner_ad_unit_id), AdSize.BANNER_HEIGHT_50)
        val adContainer=findViewById<View>(R.id.banner_container) as LinearLayout
        adContainer.addView(bannerAd)
        bannerAd.loadAd()

        interstitialAd = InterstitialAd(this, resources.getString(R.string.interstitial_full_screen))
        interstitialAd.setAdListener(object : InterstitialAdListener{
            override fun onAdLoaded(ad: Ad) {
                Log.d("FBADTAG", "Interstitial ad is loaded and ready to be displayed!")
            }
            override fun onInterstitialDismissed(ad: Ad) {
                Log.e("FBADTAG", "Interstitial ad dismissed.")
                // Each dismissal requests a fresh ad, so another one is loading while this screen
                // stays open.
                interstitialAd.loadAd()
            }
            override fun onAdClicked(ad: Ad) {
                Log.d("FBADTAG", "Interstitial ad clicked!")
            }
            override fun onError(ad: Ad, adError: AdError) {
                Log.e("FBADTAG","Interstitial ad failed to load: " + adError.errorMessage)
            }
            override fun onLoggingImpression(ad: Ad) {
                Log.d("FBADTAG", "Interstitial ad impression logged!")
            }
            override fun onInterstitialDisplayed(ad: Ad) {
                Log.e("FBADTAG", "Interstitial ad displayed.")
            }
        })
        interstitialAd.loadAd()

        webView = findViewById<View>(R.id.webView) as WebView
        val webSettings = webView.settings
        webSettings.javaScriptEnabled = true
        // Returning true marks each long press as handled, so the WebView's own long-press
        // behaviour, such as text selection, does not start.
        webView.setOnLongClickListener(ConsumingLongClickListener)
        webView.loadUrl("file:///android_asset/policy.html")
    }
}
