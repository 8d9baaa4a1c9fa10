package tech.cylato.ui.preview

import android.content.ContentProvider
import android.content.ContentValues
import android.net.Uri
import android.os.ParcelFileDescriptor
import androidx.test.core.app.ApplicationProvider
import app.common.AppContext
import java.io.File
import java.nio.file.Files
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The device's Downloads collection, as far as the app writes to it: rows by display name, each backed by a file. */
class DownloadsStandIn : ContentProvider() {
    /**
     * Each provider instance gets its own temp directory, so tests never see each other's files.
     */
    val dir: File = Files.createTempDirectory("downloads").toFile()
    /**
     * Maps each row id to the display name given at insert.
     */
    val names = mutableMapOf<String, String>()

    override fun onCreate() = true
    override fun insert(uri: Uri, values: ContentValues?): Uri {
        // Ids count up from 1 by the number of rows, so the first insert gets "1". The returned
        // URI ends in that id, which openFile then uses as the file name. Null values throw.
        val id = (names.size + 1).toString()
        names[id] = values!!.getAsString("_display_name")
        return Uri.withAppendedPath(uri, id)
    }
    /**
     * The mode string, such as "w" or "r", is parsed into the open mode for the file named by the
     * URI's last segment.
     */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(File(dir, uri.lastPathSegment!!), ParcelFileDescriptor.parseMode(mode))
    /**
     * Every update reports one changed row but stores nothing. Calls from the app that only flip a
     * row's state therefore succeed.
     */
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 1
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    /**
     * Query, delete and getType answer with nothing, so no rows can be listed or removed.
     */
    override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?) = null
    override fun getType(uri: Uri): String? = null
}

@RunWith(RobolectricTestRunner::class)
class PreviewViewModelTest {
    @Test
    fun anImageAttachmentOpensInThePreview_andIsSavedToDownloadsUnderItsTitle() {
        AppContext.context = ApplicationProvider.getApplicationContext()
        AppContext.appContext = AppContext.context
        val downloads = Robolectric.setupContentProvider(DownloadsStandIn::class.java, "media")
        val attachment = File.createTempFile("res", ".png").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }
        val vm = PreviewViewModel()

        // The path's .png extension gives the Image preview type, and loading makes the preview
        // visible.
        vm.load("resources/beach.png", "Beach", attachment)
        assertTrue(vm.isVisible)
        assertEquals(PreviewType.Image, vm.previewType)

        // The saved bytes must match the attachment exactly: 1, 2, 3, 4.
        vm.saveToDownloads()
        val (id, name) = downloads.names.entries.single()
        // The saved name is the title made safe, with the app's time stamp, and the attachment's extension.
        assertTrue(name, Regex("Beach-\\d+\\.png").matches(name))
        assertArrayEquals(byteArrayOf(1, 2, 3, 4), File(downloads.dir, id).readBytes())
    }

    @Test
    fun videoAndAudioGoToAnotherApp_otherKindsAreNotSupported() {
        // typeOf is an extension in PreviewViewModel's companion. "clip.MP4" giving Video shows
        // that the extension is matched regardless of case.
        with(PreviewViewModel) {
            assertEquals(PreviewType.Video, "clip.MP4".typeOf())
            assertEquals(PreviewType.Audio, "talk.mp3".typeOf())
            assertEquals(PreviewType.Fenbevo, "map.fenbevo".typeOf())
            assertEquals(PreviewType.NotSupported, "notes.txt".typeOf())
        }
    }
}
