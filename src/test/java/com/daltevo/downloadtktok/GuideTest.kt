/*
 * Checks the guide and policy screens, each opened through MainActivity's button and the intent it
 * starts. The guide is stepped four seconds at a time and must advance through six image and text
 * pairs and wrap. It must close on up or back and stay on its first step once destroyed. Its menu
 * item must start an installed launcher component or toast when there is none. The policy screen
 * must show its title, the up arrow and the bundled page with JavaScript on, and consume long
 * presses.
 */
package com.daltevo.downloadtktok

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.support.v7.app.ActionBar
import android.view.View
import android.webkit.WebView
import android.widget.ImageSwitcher
import android.widget.ImageView
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit.SECONDS

@RunWith(RobolectricTestRunner::class)
class GuideTest {
    private val app = RuntimeEnvironment.getApplication()

    /** Opens the screen behind one of MainActivity's buttons. */
    private fun <T : android.app.Activity> open(button: Int, screen: Class<T>): ActivityController<T> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(button).performClick()
        // The recorded intent is built into the screen under test, since Robolectric does not
        // launch it.
        return Robolectric.buildActivity(screen, shadowOf(main).nextStartedActivity).setup()
    }

    /** The step's text shows, and the switcher holds its image (the sandbox's switcher puts each new
     * image in the same child, so the image is looked for in either). */
    private fun GuideActivity.shows(image: Int, text: Int) {
        val switcher = findViewById<ImageSwitcher>(R.id.guideIV)
        // mapNotNull drops children that hold no drawable, so an empty child neither matches nor
        // fails.
        val images = (0 until switcher.childCount).mapNotNull { (switcher.getChildAt(it) as ImageView).drawable }
        // createdFromResId ties a drawable back to its resource id, which identifies the step.
        assertTrue(images.any { shadowOf(it).createdFromResId == image })
        assertEquals(getString(text), findViewById<TextView>(R.id.guideTV).text.toString())
    }

    @Test
    fun guideShowsEachStepEveryFourSecondsThenStartsAgain() {
        val guide = open(R.id.nav_howToUse, GuideActivity::class.java).get()
        val images = listOf(R.drawable.guide_img1, R.drawable.guide_img2, R.drawable.guide_img3,
            R.drawable.guide_img4, R.drawable.guide_img5, R.drawable.guide_img6)
        val texts = listOf(R.string.guideTV1, R.string.guideTV2, R.string.guideTV3,
            R.string.guideTV4, R.string.guideTV5, R.string.guideTV6)
        // Seven checks over six steps: step 6 maps to index 0, proving the guide starts again.
        for (step in 0..6) {
            guide.shows(images[step % 6], texts[step % 6])
            ShadowLooper.idleMainLooper(4, SECONDS)
        }
    }

    @Test
    fun guideClosesOnUpAndOnBackAndStopsCycling() {
        val up = open(R.id.nav_howToUse, GuideActivity::class.java).get()
        assertEquals(up.getString(R.string.guide), up.supportActionBar!!.title)
        up.onSupportNavigateUp()
        assertTrue(up.isFinishing)
        val back = open(R.id.nav_howToUse, GuideActivity::class.java)
        back.get().onBackPressed()
        assertTrue(back.get().isFinishing)
        // Finishing the lifecycle and then idling four seconds must leave the first step in place,
        // so a destroyed guide changes nothing further.
        back.pause().stop().destroy()
        ShadowLooper.idleMainLooper(4, SECONDS)
        back.get().shows(R.drawable.guide_img1, R.string.guideTV1)
    }

    @Test
    fun menuLaunchesTheVideoAppOrSaysItIsMissing() {
        val guide = open(R.id.nav_howToUse, GuideActivity::class.java).get()
        // With no launchable component registered, the menu item must toast instead of starting
        // anything.
        shadowOf(guide).clickMenuItem(R.id.launchMlyBTN)
        assertEquals(guide.getString(R.string.notHaveApp), ShadowToast.getTextOfLatestToast())

        val launcher = ComponentName("com.zhiliaoapp.musically", "com.zhiliaoapp.musically.Main")
        val packageManager = shadowOf(app.packageManager)
        // Registers the component with a MAIN/LAUNCHER filter, the shape of a launchable app, so
        // the second click has something to start.
        packageManager.addActivityIfNotPresent(launcher)
        packageManager.addIntentFilterForActivity(launcher,
            IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        shadowOf(guide).clickMenuItem(R.id.launchMlyBTN)
        assertEquals(launcher, shadowOf(guide).nextStartedActivity.component)
    }

    @Test
    fun policyShowsTheBundledPageAndConsumesLongPresses() {
        val policy = open(R.id.nav_policy, PolicyActivity::class.java).get()
        assertEquals("Privacy Policy", policy.supportActionBar!!.title)
        assertTrue(policy.supportActionBar!!.displayOptions and ActionBar.DISPLAY_HOME_AS_UP != 0)
        val webView = policy.findViewById<WebView>(R.id.webView)
        // The page comes from the APK's assets, so the test also opens that asset to make sure it
        // exists and holds the title.
        assertEquals("file:///android_asset/policy.html", shadowOf(webView).lastLoadedUrl)
        assertTrue(webView.settings.javaScriptEnabled)
        assertTrue(policy.assets.open("policy.html").reader().readText().contains("Privacy Policy"))
        // True means the listener consumed the long press, so the WebView's own long-press
        // handling does not run.
        assertTrue(shadowOf(webView).onLongClickListener.onLongClick(webView))
    }
}
