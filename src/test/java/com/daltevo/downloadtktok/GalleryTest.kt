/*
 * Drives the gallery under Robolectric: listing the video folder, asking for the storage
 * permission, playing a tapped video, and sharing or deleting through an item's context menu.
 * Helpers write files into the folder, open the gallery with the intent MainActivity starts, and
 * idle the main looper before reading the grid. Touches are dispatched as real MotionEvents at an
 * item's centre, so the adapter's touch listener handles them.
 */
package com.daltevo.downloadtktok

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Environment
import android.os.SystemClock
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.SurfaceView
import android.view.View
import android.view.ViewConfiguration
import android.widget.TextView
import com.android.internal.view.menu.ContextMenuBuilder
import com.github.rtoshiro.view.video.FullscreenVideoLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.util.concurrent.TimeUnit.MILLISECONDS

@RunWith(RobolectricTestRunner::class)
class GalleryTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Built from the app's folderName string under the emulated external storage; files written
     * here are the ones the grid is expected to list.
     */
    private val folder = File(Environment.getExternalStorageDirectory(), app.getString(R.string.folderName))

    /** Opens the gallery from MainActivity's button, the storage permission granted. */
    private fun openGallery(vararg files: String): GalleryActivity {
        // Granted before the activity is built, unlike the permission test, which builds the
        // gallery without it.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        for (name in files) {
            // mkdirs sits inside the loop, so openGallery() with no names leaves a deleted folder
            // absent, as the missing-folder case needs.
            folder.mkdirs()
            File(folder, name).writeText(name)
        }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.nav_myGallery).performClick()
        // Robolectric only records the started intent, so it is replayed into a new controller.
        return Robolectric.buildActivity(GalleryActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
    }

    private fun GalleryActivity.grid(): RecyclerView {
        // Lets posted work, such as layout, run before the grid's children are read.
        ShadowLooper.idleMainLooper(100, MILLISECONDS)
        return findViewById(R.id.recycler_view)
    }

    private fun GalleryActivity.names(): List<String> {
        val grid = grid()
        return (0 until grid.childCount).map { grid.getChildAt(it).findViewById<TextView>(R.id.title).text.toString() }
    }

    private fun touch(grid: RecyclerView, item: View, action: Int) {
        val now = SystemClock.uptimeMillis()
        // Down time equals event time, and the point is the item's centre in grid coordinates, so
        // findChildViewUnder resolves to that item.
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, action, item.x + item.width / 2, item.y + item.height / 2, 0))
    }

    /** Long-presses the item at position, then picks title in the context menu it opens. */
    private fun GalleryActivity.choose(position: Int, title: String) {
        val grid = grid()
        val item = grid.getChildAt(position)
        touch(grid, item, MotionEvent.ACTION_DOWN)
        // Idling past the long-press timeout lets the detector's delayed message fire onLongPress
        // before the up event.
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 100L, MILLISECONDS)
        touch(grid, item, MotionEvent.ACTION_UP)
        // createContextMenu on the item reaches the holder's onCreateContextMenu. The item whose
        // title matches is then handed to onContextItemSelected; first throws if none matches.
        val menu = ContextMenuBuilder(this)
        item.createContextMenu(menu)
        onContextItemSelected((0 until menu.size()).map { menu.getItem(it) }.first { it.title == title })
    }

    @Test
    fun listsEveryFileInTwoColumnsOrSaysThereIsNone() {
        val gallery = openGallery("a.mp4", "b.mp4")
        assertEquals(setOf("a.mp4", "b.mp4"), gallery.names().toSet())
        assertEquals(2, (gallery.grid().layoutManager as GridLayoutManager).spanCount)

        // The folder is emptied here and deleted later, so both the empty and the missing folder
        // must show the toast.
        folder.listFiles()!!.forEach { it.delete() }
        assertTrue(openGallery().names().isEmpty())
        assertEquals("No Videos found", ShadowToast.getTextOfLatestToast())
        // Clearing the earlier toast means the next assertion passes only if the missing-folder
        // open shows its own.
        ShadowToast.reset()
        folder.delete()
        openGallery()
        assertEquals("No Videos found", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun withoutThePermissionAsksForItThenListsOnceGranted() {
        folder.mkdirs()
        File(folder, "a.mp4").writeText("a")
        val gallery = Robolectric.buildActivity(GalleryActivity::class.java).setup().get()
        val request = shadowOf(gallery).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.READ_EXTERNAL_STORAGE), request.requestedPermissions.toList())
        assertTrue(gallery.names().isEmpty())
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        gallery.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertEquals(listOf("a.mp4"), gallery.names())
    }

    @Test
    fun tapPlaysTheVideoUntilThePlayerPauses() {
        val gallery = openGallery("clip.mp4")
        val grid = gallery.grid()
        touch(grid, grid.getChildAt(0), MotionEvent.ACTION_DOWN)
        touch(grid, grid.getChildAt(0), MotionEvent.ACTION_UP)
        val intent = shadowOf(gallery).nextStartedActivity
        val path = File(folder, "clip.mp4").absolutePath
        assertEquals(VideoPlayerActivity::class.java.name, intent.component!!.className)
        assertEquals(path, intent.getStringExtra("uri"))

        // Registers a 1000 ms duration at that path so the shadow media player has media to
        // prepare.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), ShadowMediaPlayer.MediaInfo(1000, 0))
        val player = Robolectric.buildActivity(VideoPlayerActivity::class.java, intent).setup()
        val video = player.get().findViewById<FullscreenVideoLayout>(R.id.player)
        val surface = (0 until video.childCount).map { video.getChildAt(it) }.first { it is SurfaceView } as SurfaceView
        // The surface callback is invoked by hand before idling, so the layout sees a ready
        // surface.
        video.surfaceCreated(surface.holder)
        ShadowLooper.idleMainLooper(100, MILLISECONDS)
        assertTrue(video.isPlaying)
        player.pause()
        assertFalse(video.isPlaying)
    }

    @Test
    fun shareSendsTheLongPressedVideo() {
        val gallery = openGallery("a.mp4", "b.mp4")
        // The file is taken from the name shown at position 1, since display order need not match
        // the order the files were written.
        val second = File(folder, gallery.names()[1])
        gallery.choose(1, "Share")
        val share = shadowOf(gallery).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("video/*", share.type)
        assertEquals(Uri.fromFile(second), share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
    }

    @Test
    fun deleteRemovesTheFileAndSaysWhenNoneIsLeft() {
        val gallery = openGallery("a.mp4", "b.mp4")
        // Names are read before deleting, so the survivor is known whatever the display order.
        val (first, second) = gallery.names()
        gallery.choose(0, "Delete")
        assertFalse(File(folder, first).exists())
        assertEquals(listOf(second), gallery.names())
        gallery.choose(0, "Delete")
        assertTrue(folder.list()!!.isEmpty())
        assertTrue(gallery.names().isEmpty())
        assertEquals("No Videos found", ShadowToast.getTextOfLatestToast())
    }
}
