/*
 * Plays a video in a FullscreenVideoLayout, with the video's address arriving as the uri intent
 * extra and a banner ad loaded alongside. Playback starts 100 ms after onCreate with the controls
 * hidden. The player is paused in onPause and started again in onResume. On first launch, onResume
 * runs right after onCreate, so start is also called before the delayed runnable fires.
 */
package com.daltevo.downloadtktok

import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.LinearLayout

import com.facebook.ads.AdSize
import com.facebook.ads.AdView
import com.github.rtoshiro.view.video.FullscreenVideoLayout

import java.io.IOException

class VideoPlayerActivity : AppCompatActivity() {

    private lateinit var bannerAd: AdView
    /**
     * Nullable so onPause and onResume can skip the player when it has not been assigned.
     */
    private var videoLayout: FullscreenVideoLayout? = null

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_player)

        bannerAd = AdView(this, resources.getString(R.string.banner_ad_unit_id), AdSize.BANNER_HEIGHT_50)
        val adContainer=findViewById<View>(R.id.banner_container) as LinearLayout
        adContainer.addView(bannerAd)
        bannerAd.loadAd()

       videoLayout = findViewById(R.id.player)

        // A missing uri extra falls back to an empty string, but extras itself must be non-null or
        // this call throws.
        val url = intent.extras.getString("uri", "")

        videoLayout!!.setActivity(this)

        // Only IOException from setVideoURI is caught, and it is just printed, so a bad address
        // leaves the screen without playback instead of crashing.
        try {
            videoLayout!!.setVideoURI(Uri.parse(url))
        } catch (e: IOException) {
            e.printStackTrace()
        }

        // Handler() binds to the current thread's looper, the main one here. The 100 ms delay runs
        // start and hideControls after onCreate has returned.
        Handler().postDelayed({
            videoLayout!!.start()
            videoLayout!!.hideControls()
        }, 100)


    }

    override fun onPause() {
        super.onPause()
        if (videoLayout != null) {
            videoLayout!!.pause()
        }
    }

    override fun onResume() {
        super.onResume()
        if (videoLayout != null) {
            videoLayout!!.start()
        }
    }

}
