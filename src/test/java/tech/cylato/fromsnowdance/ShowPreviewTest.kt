/*
 * Tests ShowPreview, which takes a page's JSON request for an attachment, downloads it through
 * HistoryApi into the mind map's folder and reports the outcome as a snackbar on the
 * ChatViewModel. mapAtServer uploads a minimal map under an id and returns a MindMap in a fresh
 * temp folder. showPreview runs the request, waits for a DownloadResultSnackbar, performs its
 * action and waits for it to close. A file found at the server opens an image preview and can be
 * saved to downloads, while a missing one leaves neither file nor preview.
 */
package tech.cylato.fromsnowdance

import androidx.activity.ComponentActivity
import androidx.test.core.app.ApplicationProvider
import app.common.AppContext
import app.network.ApiClientFactory
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.runBlocking
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import server.signIn
import snackbars.DownloadResultSnackbar
import tech.cylato.api.requester.HistoryFileRepository
import tech.cylato.api.server.HistoryApi
import tech.cylato.ui.chat.ChatViewModel
import tech.cylato.ui.history.MindMap
import tech.cylato.ui.history.waitFor
import tech.cylato.ui.preview.DownloadsStandIn
import tech.cylato.ui.preview.PreviewType
import tech.cylato.ui.preview.PreviewViewModel

@RunWith(RobolectricTestRunner::class)
class ShowPreviewTest {
    /**
     * lazy delays creating the client until its first use, which in both tests comes after signIn.
     */
    private val api by lazy { ApiClientFactory.create(HistoryApi::class.java) as HistoryApi }

    private fun mapAtServer(id: String) = runBlocking {
        HistoryFileRepository(api).uploadAll(id, """{"rootTopic":{"title":"Trip"}}""".toByteArray(), "{}".toByteArray(), """{"title":"Trip"}""".toByteArray(), null)
        MindMap(File(Files.createTempDirectory("maps").toFile(), id))
    }

    /** The page asks for a preview; the app downloads the attachment, the user taps Open on the result. */
    private fun showPreview(mindMap: MindMap, preview: PreviewViewModel, fileId: String): DownloadResultSnackbar {
        // A ComponentActivity taken through create, start and resume by setup hosts the
        // ShowPreview call.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val chat = ChatViewModel()
        // res names the attachment to fetch, and title, Beach, is the name the saved copy starts
        // with.
        ShowPreview(activity, mindMap, preview, api, chat, """{"res":"$fileId","title":"Beach"}""").invoke()
        waitFor { chat.snackbarHostState.currentSnackbarData?.visuals is DownloadResultSnackbar }
        val result = chat.snackbarHostState.currentSnackbarData!!
        // Performing the action is the user's tap on Open. The wait after it returns only once the
        // snackbar has gone.
        result.performAction()
        waitFor { chat.snackbarHostState.currentSnackbarData == null }
        return result.visuals as DownloadResultSnackbar
    }

    @Test
    fun anAttachmentIsDownloadedFromTheServer_opensInThePreview_andIsSaved() {
        // AppContext is set before signIn and before any download.
        AppContext.context = ApplicationProvider.getApplicationContext()
        AppContext.appContext = AppContext.context
        signIn()
        val map = mapAtServer("map-trip")
        val picture = byteArrayOf(9, 8, 7, 6)
        // The picture is stored at the server under the map's id, sent as the multipart part data
        // with the file name beach.png.
        runBlocking { api.putFile(map.id, "beach.png", MultipartBody.Part.createFormData("data", "beach.png", picture.toRequestBody())) }
        val preview = PreviewViewModel()

        assertEquals("Open", showPreview(map, preview, "beach.png").actionLabel)
        assertTrue(preview.isVisible)
        assertEquals(PreviewType.Image, preview.previewType)
        // The downloaded bytes end up in the map's resource file of the same name.
        assertArrayEquals(picture, map.resourceFile("beach.png").readBytes())

        // DownloadsStandIn is registered under the media authority. The single entry in its names
        // afterwards shows that saveToDownloads wrote exactly one file, named from the title and
        // holding the same bytes.
        val downloads = Robolectric.setupContentProvider(DownloadsStandIn::class.java, "media")
        preview.saveToDownloads()
        val (id, name) = downloads.names.entries.single()
        assertTrue(name, name.startsWith("Beach"))
        assertArrayEquals(picture, File(downloads.dir, id).readBytes())
    }

    @Test
    fun anAttachmentMissingAtTheServer_leavesNoFileAndNoPreview() {
        AppContext.context = ApplicationProvider.getApplicationContext()
        AppContext.appContext = AppContext.context
        signIn()
        val map = mapAtServer("map-empty")
        val preview = PreviewViewModel()

        // When the file is missing, the snackbar has no action label, and no preview or file is
        // left behind.
        assertNull(showPreview(map, preview, "gone.png").actionLabel)
        assertFalse(preview.isVisible)
        assertFalse(map.resourceFile("gone.png").exists())
    }
}
