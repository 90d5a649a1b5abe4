/*
 * Shows a help screen that cycles six guide images with matching captions every four seconds,
 * under a banner ad and alongside a preloaded interstitial. onCreate sets up the toolbar, starts
 * both ad loads, gives the ImageSwitcher its view factory and flip animations, then posts a
 * self-rescheduling runnable on mHandler. onDestroy clears that handler so the loop ends with the
 * activity. The interstitial is only shown on leaving, through the up arrow or back, and only if
 * it has finished loading by then. The options menu adds one action that opens another installed
 * app by package name, or shows a toast when that app is absent.
 */
package com.daltevo.downloadtktok

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageSwitcher
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdSize
import com.facebook.ads.AdView
import com.facebook.ads.InterstitialAd
import com.daltevo.downloadtktok.InterstitialAdListener

class GuideActivity : AppCompatActivity() {

    private lateinit var bannerAd: AdView
    private lateinit var interstitialAd: InterstitialAd
    private lateinit var imageSwitcher: ImageSwitcher
    private lateinit var guideText: TextView
    // This handler is bound to the main looper, so the guide's runnable may touch the views directly.
    private val mHandler = Handler(Looper.getMainLooper())

    /**
     * Asks the package manager for the launch intent of a fixed package. A null result means there
     * is nothing to start, so a toast is shown instead.
     */
    private fun launchMusically() {
        val launchIntent = packageManager.getLaunchIntentForPackage("com.zhiliaoapp.musically")

        if (launchIntent != null) {
            startActivity(launchIntent)
        }else{
            Toast.makeText(this, resources.getString(R.string.notHaveApp), Toast.LENGTH_SHORT).show()
        }
    }

    override fun onSupportNavigateUp(): Boolean {

        // Showing is skipped when loading has not finished or has failed, so leaving never waits
        // for an ad.
        if(interstitialAd.isAdLoaded()){
            interstitialAd.show()
        }

        // finish closes this screen right after the ad is requested, and the super call's result
        // is passed back.
        finish()
        return super.onSupportNavigateUp()
    }

    override fun onBackPressed() {

        if(interstitialAd.isAdLoaded()){
            interstitialAd.show()
        }

        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_guide)

        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        setSupportActionBar(toolbar)
        // The !! asserts that an action bar exists, which holds because setSupportActionBar was
        // just given the toolbar.
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_back_arrow)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.title = resources.getString(R.string.guide)

        imageSwitcher = findViewById(R.id.guideIV)
        guideText = findViewById(R.id.guideTV)

        // The banner is created in code and added to the layout's container before loading, so the
        // ad has a place to render.
        bannerAd = AdView(this, resources.getString(R.string.banner_ad_unit_id), AdSize.BANNER_HEIGHT_50)
        val adContainer=findViewById<View>(R.id.banner_container) as LinearLayout
        adContainer.addView(bannerAd)
        bannerAd.loadAd()

        interstitialAd = InterstitialAd(this, resources.getString(R.string.interstitial_full_screen))
        // Every callback here only logs and nothing reloads after dismissal. Because the ad is
        // loaded once in onCreate, the interstitial can appear at most once per visit.
        interstitialAd.setAdListener(object : InterstitialAdListener{
            override fun onAdLoaded(ad: Ad) {
                Log.d("FBADTAG", "Interstitial ad is loaded and ready to be displayed!")
            }
            override fun onInterstitialDismissed(ad: Ad) {
                Log.e("FBADTAG", "Interstitial ad dismissed.")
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

        // The factory supplies the ImageViews the switcher alternates between. FIT_XY stretches
        // each guide image to the view bounds regardless of its aspect ratio.
        imageSwitcher.setFactory({
            val imageView = ImageView(applicationContext)
            imageView.scaleType = ImageView.ScaleType.FIT_XY
            return@setFactory imageView
        })
        // flip_in_left animates the incoming image and flip_in_right the outgoing one.
        val `in` = AnimationUtils.loadAnimation(this, R.anim.flip_in_left)
        val out = AnimationUtils.loadAnimation(this, R.anim.flip_in_right)
        imageSwitcher.setInAnimation(`in`)
        imageSwitcher.setOutAnimation(out)

        // mNum holds the next step to show, from 1 to 6. It is a captured local, so only the
        // runnable below reads or changes it.
        var mNum = 1

        // cycles through the guide images and texts
        mHandler.post(object : Runnable {
            override fun run() {
                // Post-increment means the branch uses the current value while mNum moves on. For
                // example, showing step 6 leaves mNum at 7, and the wrap below turns 7 back into
                // 1.
                when (mNum++) {
                    // 1st Image
                    1 -> {
                        imageSwitcher.setImageResource(R.drawable.guide_img1)
                        guideText.setText(resources.getString(R.string.guideTV1))
                    }
                    // 2nd Image
                    2 -> {
                        imageSwitcher.setImageResource(R.drawable.guide_img2)
                        guideText.setText(resources.getString(R.string.guideTV2))
                    }

                    // 3rd Image
                    3 -> {
                        imageSwitcher.setImageResource(R.drawable.guide_img3)
                        guideText.setText(resources.getString(R.string.guideTV3))
                    }

                    // 4th Image
                    4 -> {
                        imageSwitcher.setImageResource(R.drawable.guide_img4)
                        guideText.setText(resources.getString(R.string.guideTV4))
                    }

                    // 5th Image
                    5 -> {
                        imageSwitcher.setImageResource(R.drawable.guide_img5)
                        guideText.setText(resources.getString(R.string.guideTV5))
                    }

                    // 6th Image
                    6 -> {
                        imageSwitcher.setImageResource(R.drawable.guide_img6)
                        guideText.setText(resources.getString(R.string.guideTV6))
                    }
                }
                mNum = mNum % 7 // wrap around after the sixth image
                if (mNum == 0) mNum = 1 // restart the cycle at the first image
                // The runnable re-posts itself, so the cycle continues until onDestroy empties the
                // handler.
                mHandler.postDelayed(this, 4000) // next image after 4 seconds
            }
        })
    }

    /**
     * Removing all callbacks with a null token drops the pending guide runnable, so it cannot run
     * against a destroyed activity.
     */
    override fun onDestroy() {
        mHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main, menu)
        return true
    }

    /**
     * Only launchMlyBTN is handled here; any other item goes to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.launchMlyBTN -> {
                launchMusically()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
