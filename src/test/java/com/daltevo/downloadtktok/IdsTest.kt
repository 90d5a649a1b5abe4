/*
 * Checks resource ids by reflection. Every AppIds.ViewIds field must equal the R.id field of the
 * same name. The video library's controls layout must hold the ids listed, and each of its
 * drawables must resolve to its own name.
 */
package com.daltevo.downloadtktok

import android.view.LayoutInflater
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import com.github.rtoshiro.view.video.R as VideoR

@RunWith(RobolectricTestRunner::class)
class IdsTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun everyAppIdIsTheRIdOfTheSameName() {
        for (field in AppIds.ViewIds::class.java.fields) {
            // getField throws when R.id lacks that name, which also fails the test.
            assertEquals(field.name, field.getInt(null), R.id::class.java.getField(field.name).getInt(null))
        }
    }

    @Test
    fun videoLibraryRNamesRealResources() {
        val controls = LayoutInflater.from(app).inflate(VideoR.layout.view_videocontrols, null)
        assertEquals(VideoR.id.rel_videocontrols, controls.id)
        for (id in listOf(VideoR.id.vcv_img_play, VideoR.id.vcv_img_fullscreen, VideoR.id.vcv_seekbar,
                VideoR.id.vcv_txt_elapsed, VideoR.id.vcv_txt_total)) {
            assertNotNull(controls.findViewById<View>(id))
        }
        for (field in VideoR.drawable::class.java.fields) {
            // substringAfter(':') drops the package prefix, leaving type/entry.
            assertEquals("drawable/" + field.name, app.resources.getResourceName(field.getInt(null)).substringAfter(':'))
        }
    }
}
