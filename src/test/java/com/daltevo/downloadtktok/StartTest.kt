/*
 * Checks the app's start under Robolectric. The splash must open MainActivity after two seconds
 * with or without a network, and open nothing if left early. Each main button must start its
 * screen, which then stays open.
 */
package com.daltevo.downloadtktok

import android.app.Activity
import android.net.ConnectivityManager
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit.MILLISECONDS

@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun splashOpensMainAfterTwoSecondsWithAndWithoutNetwork() {
        for (online in listOf(true, false)) {
            if (!online) {
                // Only the second pass clears the active network, so the first runs with
                // Robolectric's default connected one.
                shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
            }
            val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
            // Idling 1900 ms and then 100 ms pins the delay: nothing may start before two seconds,
            // and MainActivity must start right at two.
            ShadowLooper.idleMainLooper(1900, MILLISECONDS)
            // nextStartedActivity also removes the intent it returns, so each pass starts from an
            // empty queue.
            assertNull(shadowOf(app).nextStartedActivity)
            assertFalse(splash.isFinishing)
            ShadowLooper.idleMainLooper(100, MILLISECONDS)
            assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
            assertTrue(splash.isFinishing)
        }
    }

    @Test
    fun backDuringTheSplashOpensNothing() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
        ShadowLooper.idleMainLooper(1000, MILLISECONDS)
        splash.get().onBackPressed()
        // Tearing the activity down before the delay ends, then idling well past two seconds,
        // checks that no start is still pending.
        splash.pause().stop().destroy()
        ShadowLooper.idleMainLooper(2000, MILLISECONDS)
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun mainButtonsOpenTheirScreens() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val screens = mapOf(
            R.id.nav_myGallery to GalleryActivity::class.java,
            R.id.nav_howToUse to GuideActivity::class.java,
            R.id.nav_policy to PolicyActivity::class.java
        )
        for ((button, screen) in screens) {
            main.findViewById<View>(button).performClick()
            val intent = shadowOf(main).nextStartedActivity
            assertEquals(screen.name, intent.component!!.className)
            val opened: Activity = Robolectric.buildActivity(screen, intent).setup().get()
            assertFalse(opened.isFinishing)
        }
    }
}
