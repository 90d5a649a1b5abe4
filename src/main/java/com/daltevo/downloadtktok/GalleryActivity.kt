/*
 * Shows the videos saved in the app's storage folder as a two-column grid and lets the user play,
 * share or delete them. onCreate asks for read-storage permission, starts a banner ad and an
 * interstitial ad, fills videos from the folder and hands it to VideoAdapter. If permission
 * arrives later, onRequestPermissionsResult reloads the list and swaps in a new adapter. The
 * videos list is shared by the grid, the tap handler and the context menu. A long press records
 * selectedPosition, which the context menu then reads, so the long press must come before the menu
 * action.
 */
package com.daltevo.downloadtktok

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.StrictMode
import android.support.design.widget.Snackbar
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdSize
import com.facebook.ads.AdView
import com.facebook.ads.InterstitialAd
import com.daltevo.downloadtktok.InterstitialAdListener
import com.daltevo.downloadtktok.adapter.VideoAdapter
import com.daltevo.downloadtktok.config.ItemSpacingDecoration
import com.daltevo.downloadtktok.model.VideoItem
import pub.devrel.easypermissions.EasyPermissions
import java.io.File

class GalleryActivity : AppCompatActivity() {


    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: VideoAdapter
    /**
     * Stays null until loadVideos runs. Grid positions index straight into this list.
     */
    private var videos: ArrayList<VideoItem>? = null
    /**
     * Set on each long press and read by the Share and Delete menu actions. It stays 0 until the
     * first long press.
     */
    private var selectedPosition = 0
    private var interstitialAd: InterstitialAd? = null
    private var bannerAd: AdView? = null

    /**
     * Called by the Delete action after the entry has already left videos.
     */
    private fun deleteVideoFile(absolutePath: String) {
        File(absolutePath).delete()
    }

    private fun loadVideos() {
        // Starting with a new list means a reload after permission is granted does not add entries
        // twice.
        videos = arrayListOf()
        // The folder is the external storage root joined to the folderName string resource with a
        // slash.
        val path =
            Environment.getExternalStorageDirectory().toString() + "/" + resources.getString(R.string.folderName)
        val folder = File(path)

        try {
            // listFiles() returns null when the folder is absent or unreadable, which counts as
            // empty.
            if (!folder.listFiles().isNullOrEmpty()) {
                // Every entry listFiles returns is added in that order, with no check on type or
                // extension.
                for (file in folder.listFiles()) {
                    videos!!.add(VideoItem(file.name, file.absolutePath))
                }
            } else {
                // With nothing to show, the same message appears both as a Snackbar and as a
                // Toast.
                val rootView = window.decorView
                Snackbar.make(rootView.rootView, "No Videos found", Snackbar.LENGTH_LONG).show()
                Toast.makeText(this, "No Videos found", Toast.LENGTH_SHORT).show()
            }
        } catch (ex: Exception) {

        }


    }

    private fun requestStoragePermission() {
        // Request code 111 is the one onRequestPermissionsResult checks before reloading.
        if (!hasStoragePermission() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            EasyPermissions.requestPermissions(
                this,
                "This app needs to save your pictures in storage.",
                111,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        }

    }

    private fun hasStoragePermission(): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            return EasyPermissions.hasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE)
        }
        TODO("VERSION.SDK_INT < JELLY_BEAN")
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()

        return true
    }

    override fun onBackPressed() {

        super.onBackPressed()
    }

    /**
     * Acts on the item recorded at the last long press. Any other title returns false, so the
     * system treats the selection as unhandled.
     */
    override fun onContextItemSelected(item: MenuItem): Boolean {
        if (item.title === "Share") {
            val videoItem = videos!![selectedPosition]
            val share = Intent(Intent.ACTION_SEND)
            share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(File(videoItem.path)))
            share.type = "video/*"
            startActivity(share)
        } else if (item.title === "Delete") {
            val videoItem = videos!![selectedPosition]
            // The list entry is removed first, then the file is deleted, then the whole grid is
            // redrawn. When the last video goes, the same empty-folder message as in loadVideos is
            // shown.
            videos!!.remove(videoItem)
            deleteVideoFile(videoItem.path)
            adapter.notifyDataSetChanged()
            if (videos!!.size == 0) {
                val rootView = window.decorView
                Snackbar.make(rootView.rootView, "No Videos found", Snackbar.LENGTH_LONG).show()
                Toast.makeText(this, "No Videos found", Toast.LENGTH_LONG).show()
            }

        } else {
            return false
        }
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gallery)
        val builder = StrictMode.VmPolicy.Builder()
        StrictMode.setVmPolicy(builder.build())
        val toolbar = findViewById(R.id.toolbar) as Toolbar
        setSupportActionBar(toolbar)

        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setTitle(resources.getString(R.string.nav_myGallery))

        // If permission is still missing at the check further down, the request is made again.
        requestStoragePermission()

        //top banner ad
        bannerAd = AdView(
            this,
            resources.getString(R.string.banner_ad_unit_id),
            AdSize.BANNER_HEIGHT_50
        )
        (findViewById(R.id.banner_container) as LinearLayout).addView(bannerAd)
        bannerAd!!.loadAd()


        // Instantiate an InterstitialAd object.
        interstitialAd = InterstitialAd(this, resources.getString(R.string.interstitial_full_screen))


        interstitialAd!!.setAdListener(InterstitialListener())
        // Load a new interstitial ad
        interstitialAd!!.loadAd()

        // check if interstitial ad is loaded after 2 seconds

        val handler = Handler()
        // Runs once on the main thread after 2000 ms. If the interstitial has not loaded by then,
        // it is never shown for this screen, because InterstitialListener only logs.
        handler.postDelayed({
            if (interstitialAd!!.isAdLoaded) {
                // Show interstitial ad
                interstitialAd!!.show()
            }
        }, 2000)

        if (hasStoragePermission()) {
            loadVideos()
        } else {
            requestStoragePermission()
        }
        recyclerView = findViewById(R.id.recycler_view) as RecyclerView
        // If permission was missing above, loadVideos never ran and the adapter receives null
        // here; onRequestPermissionsResult loads the videos once it is granted.
        adapter = VideoAdapter(this, videos)
        // The grid has two columns.
        val mLayoutManager = GridLayoutManager(this, 2)
        recyclerView.layoutManager = mLayoutManager
        recyclerView.itemAnimator = DefaultItemAnimator()
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(ItemSpacingDecoration(0))


        // A tap opens the player. A long press only stores the position, and the registered
        // context menu then appears for that row.
        recyclerView.addOnItemTouchListener(
            VideoAdapter.RecyclerTouchListener(
                applicationContext,
                recyclerView,
                object : VideoAdapter.ItemClickListener {

                    override fun onClick(view: View, position: Int) {

                        try {
                            val videoItem = videos!![position]
                            Log.d("GCVLLOOKK", "Called")
                            val intent = Intent(this@GalleryActivity, VideoPlayerActivity::class.java)
                            // The player receives the absolute file path as a plain string under
                            // the "uri" key, not a Uri object.
                            intent.putExtra("uri", videoItem.path)
                            startActivity(intent)


                        } catch (ex: Exception) {

                        }

                    }

                    override fun onLongClick(view: View, position: Int) {

                        selectedPosition = position
                    }


                })
        )
        // Enables the long-press context menu whose choices reach onContextItemSelected.
        registerForContextMenu(recyclerView)


    }


    /**
     * Only request code 111 is handled. A new adapter is built because the one from onCreate was
     * given the list from before permission was granted.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == 111) {
            EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults)
            if (hasStoragePermission()) {
                loadVideos()
                adapter = VideoAdapter(this, videos)
                recyclerView.adapter = adapter
            }
        }
    }

    //interstitial Ad
    class InterstitialListener : InterstitialAdListener {
        override fun onError(ad: Ad, adError: AdError) {
            // Ad error callback
            Log.e("FBADTAG", "Interstitial ad failed to load: " + adError.errorMessage)
        }

        override fun onAdLoaded(ad: Ad) {
            // Interstitial ad is loaded and ready to be displayed
            Log.d("FBADTAG", "Interstitial ad is loaded and ready to be displayed!")
        }

        override fun onAdClicked(ad: Ad) {
            // Ad clicked callback
            Log.d("FBADTAG", "Interstitial ad clicked!")
        }

        override fun onLoggingImpression(ad: Ad) {
            // Ad impression logged callback
            Log.d("FBADTAG", "Interstitial ad impression logged!")
        }

        override fun onInterstitialDisplayed(ad: Ad) {
            Log.e("FBADTAG", "Interstitial ad displayed.")
        }

        override fun onInterstitialDismissed(ad: Ad) {
            Log.e("FBADTAG", "Interstitial ad dismissed.")
        }
    }
}
