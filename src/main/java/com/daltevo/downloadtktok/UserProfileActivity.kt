/*
 * Shows a profile picture, name and username passed in through the launching intent, and lets the
 * user save the picture to shared storage. onCreate loads the banner and interstitial ads, reads
 * the extras, builds the target folder and a time-stamped file name, and displays the image with
 * Glide. The download button hands the URL, folder and file name to a_2.a and registers a d
 * callback. Its no-argument method reports success, asks the media scanner to index the new file
 * and shows the interstitial if ready; the other method reports the error. The folder and file
 * name are computed once, so repeated taps reuse the same name.
 */
package com.daltevo.downloadtktok

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.support.v7.app.AppCompatActivity
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.b.a_2
import com.b.f.d
import com.bumptech.glide.Glide
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdSize
import com.facebook.ads.AdView
import com.facebook.ads.InterstitialAd
import com.daltevo.downloadtktok.InterstitialAdListener

import java.io.File

class UserProfileActivity : AppCompatActivity() {

    private lateinit var bannerAd: AdView
    private lateinit var interstitialAd: InterstitialAd
    private lateinit var profileImage:ImageView

    private fun notifyMediaScanner(filePath:String){
        val file = File(filePath)
        val uri = Uri.fromFile(file)
        //send broadcast to scan this file
        sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,uri))
    }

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
        setContentView(R.layout.activity_user_profile)

        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        bannerAd = AdView(this, resources.getString(R.string.banner_ad_unit_id), AdSize.BANNER_HEIGHT_90)
        val adContainer= findViewById<View>(R.id.banner_container) as LinearLayout
        adContainer.addView(bannerAd)
        bannerAd.loadAd()

        interstitialAd = InterstitialAd(this, resources.getString(R.string.interstitial_full_screen))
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

        // An extra the caller omitted comes back null. A null name turns into the text null inside
        // the file name, and a null URL is passed on unchanged.
        val imageUrl = intent.getStringExtra("imgUrl")
        val username = intent.getStringExtra("username")
        val name = intent.getStringExtra("name")
        // This call with the application context runs before the button can start any download.
        // The click handler later calls a_2.a again with the URL, folder and file name.
        a_2.a(applicationContext)

        val externalStorageDir = Environment.getExternalStorageDirectory()
        val folderPath = externalStorageDir.absolutePath + "/" + resources.getString(R.string.folderNameImage)
        // For example, name Ann and a clock reading of 123 ms give Ann123.jpeg; the millisecond
        // suffix keeps files from separate visits apart.
        val fileName = name + System.currentTimeMillis() + ".jpeg"
        // Parsing a bare path yields a Uri with no scheme whose toString is the same path, which
        // is the plain path notifyMediaScanner expects.
        val destinationUri = Uri.parse(folderPath + "/" + fileName)

        profileImage = findViewById(R.id.userProfilePic)

        // Glide fetches and decodes the picture off the main thread and binds it to profileImage,
        // with the request tied to this activity's lifecycle.
        Glide.with(this).load(imageUrl).into(profileImage)

        findViewById<TextView>(R.id.nameTV).setText(name)
        findViewById<TextView>(R.id.usernameTV).setText(username)

        findViewById<ImageView>(R.id.downloadBTN).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                val finalResult = a_2.a(imageUrl, folderPath, fileName)
                        .a()

                finalResult.a(object : d {
                    override fun a() {
                        Toast.makeText(applicationContext, "Image Saved Please check your Gallery..", Toast.LENGTH_LONG).show()
                        // The scan runs only on success, so the gallery is never asked to index a
                        // file that failed to save.
                        notifyMediaScanner(destinationUri.toString()) //send broadcast
                        // The interstitial is loaded once in onCreate and not reloaded on
                        // dismissal, so later saves in the same visit show no ad.
                        if(interstitialAd.isAdLoaded()){
                            interstitialAd.show()
                        }
                    }

                    override fun a(error: com.b.d.a_2?){
                        Toast.makeText(applicationContext, "Error! Image Not Saved!", Toast.LENGTH_LONG).show()
                    }
                })
            }
        })
    }
}
