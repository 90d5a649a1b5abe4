/*
 * Tests the profile screen against a local HTTP server that serves a bundled drawable's bytes at
 * one path and nothing at any other. The screen is opened with the picture URL, user name and name
 * as extras. waitFor lets background downloads finish while the main looper runs the callbacks
 * they post. Saving must write the exact bytes under the name plus digits, toast and broadcast a
 * media scan. A failed download must toast an error and leave no file and no scan.
 */
package com.daltevo.downloadtktok

import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.support.v7.app.ActionBar
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class UserProfileTest {
    private val app = RuntimeEnvironment.getApplication()
    private val picture = File("src/main/res/drawable/guide_img1.png").readBytes()
    private val folder = File(Environment.getExternalStorageDirectory(), app.getString(R.string.folderNameImage))
    private lateinit var server: HttpServer

    @Before
    fun serve() {
        // Port 0 lets the system pick a free loopback port; open reads it back from
        // server.address.
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        // Only this path has a handler; any other path gets the server's 404, which drives the
        // failure test.
        server.createContext("/picture.png") { exchange ->
            exchange.sendResponseHeaders(200, picture.size.toLong())
            exchange.responseBody.use { it.write(picture) }
        }
        server.start()
    }

    @After
    fun stop() = server.stop(0)

    /** Opens the profile with the intent the README names. */
    private fun open(path: String) = Robolectric.buildActivity(UserProfileActivity::class.java,
        Intent(app, UserProfileActivity::class.java)
            .putExtra("imgUrl", "http://127.0.0.1:${server.address.port}$path")
            .putExtra("username", "someone")
            .putExtra("name", "Some One")).setup().get()

    /** Runs the main looper until check holds, while background work goes on. */
    private fun waitFor(check: () -> Boolean) {
        // A ten-second cap ends the loop, after which the caller's assertion reports any failure.
        val deadline = System.currentTimeMillis() + 10_000
        while (!check() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            // Idling runs what the worker thread posted to the main looper, such as setting the
            // image or showing the toast.
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private fun scans() = shadowOf(app).broadcastIntents.filter { it.action == Intent.ACTION_MEDIA_SCANNER_SCAN_FILE }

    @Test
    fun showsTheProfileAndSavesItsPicture() {
        val profile = open("/picture.png")
        assertTrue(profile.supportActionBar!!.displayOptions and ActionBar.DISPLAY_HOME_AS_UP != 0)
        assertEquals("Some One", profile.findViewById<TextView>(R.id.nameTV).text.toString())
        assertEquals("someone", profile.findViewById<TextView>(R.id.usernameTV).text.toString())
        val picture = profile.findViewById<ImageView>(R.id.userProfilePic)
        waitFor { picture.drawable != null }
        assertNotNull(picture.drawable)

        profile.findViewById<View>(R.id.downloadBTN).performClick()
        waitFor { ShadowToast.getLatestToast() != null }
        assertEquals("Image Saved Please check your Gallery..", ShadowToast.getTextOfLatestToast())
        val saved = folder.listFiles()!!.single()
        // The digits after the name vary, so only the pattern is checked.
        assertTrue(saved.name, saved.name.matches(Regex("Some One\\d+\\.jpeg")))
        assertArrayEquals(this.picture, saved.readBytes())
        assertEquals(Uri.fromFile(saved), scans().single().data)
    }

    @Test
    fun aFailedDownloadSaysSoAndSavesNothing() {
        val profile = open("/missing.png")
        profile.findViewById<View>(R.id.downloadBTN).performClick()
        waitFor { ShadowToast.getLatestToast() != null }
        assertEquals("Error! Image Not Saved!", ShadowToast.getTextOfLatestToast())
        assertTrue(folder.listFiles().isNullOrEmpty())
        assertTrue(scans().isEmpty())
    }
}
