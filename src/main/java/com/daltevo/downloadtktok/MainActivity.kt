/*
 * Wires the start screen's three buttons, each of which starts one screen with a plain explicit
 * intent and no extras: the gallery, the guide or the policy. This screen stays beneath the
 * started one.
 */
package com.daltevo.downloadtktok

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View

/**
 * The main screen: opens the gallery, the guide and the privacy policy.
 */
class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set first, or the three lookups below find no buttons.
        setContentView(R.layout.activity_main)

        findViewById<View>(R.id.nav_myGallery).setOnClickListener {
            startActivity(Intent(this, GalleryActivity::class.java))
        }
        findViewById<View>(R.id.nav_howToUse).setOnClickListener {
            startActivity(Intent(this, GuideActivity::class.java))
        }
        findViewById<View>(R.id.nav_policy).setOnClickListener {
            startActivity(Intent(this, PolicyActivity::class.java))
        }
    }
}
