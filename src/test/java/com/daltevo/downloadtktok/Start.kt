package com.daltevo.downloadtktok

import android.app.Activity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * Not a test: the app's start, with Robolectric as the host. It starts the activity of the
 * manifest's MAIN/LAUNCHER intent as a launcher does, lets the splash delay pass, starts each
 * activity that asks to be started, and prints the activity then in front.
 * Run it alone: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner::class)
class Start {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        var intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
        var front: Activity? = null
        while (intent != null) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<Activity>
            front = Robolectric.buildActivity(type, intent).setup().get()
            println("started " + type.simpleName)
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
            intent = shadowOf(app).nextStartedActivity
        }
        println("in front: " + front!!.javaClass.simpleName)
    }
}
