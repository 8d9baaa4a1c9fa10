/*
 * Robolectric tests of the vertical share card. Each test builds VerticalShareData for a mind map
 * in a new temp folder, sets VerticalShareCardGenerator as the Compose content, and checks what
 * comes back. The first test waits for the bitmap callback and checks the bitmap's size against
 * the screen density. The second test swaps the data through Compose state and checks that the new
 * link text is shown.
 */
package tech.cylato.ui.share

import android.graphics.Bitmap
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import app.mindmap.model.SourceType
import java.io.File
import java.nio.file.Files
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tech.cylato.ui.history.MindMap
import tech.cylato.ui.share.card.CardStyles
import tech.cylato.ui.share.card.ShareCard
import tech.cylato.ui.share.card.ShareCardTopic
import tech.cylato.ui.share.card.VerticalShareCardGenerator
import tech.cylato.ui.share.card.VerticalShareData
import tech.cylato.ui.share.card.qrCodeBitmap

@RunWith(RobolectricTestRunner::class)
class ShareCardTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun topicsCardIsDrawnOffScreen_390dpWide_andHandedOnAsABitmap() {
        val map = MindMap(File(Files.createTempDirectory("maps").toFile(), "map-trip"))
        // This is a three-level topic tree, Trip > Beach > Sand, at levels 0, 1 and 2. The other
        // three ShareCard arguments are null.
        val topics = ShareCard(ShareCardTopic("Trip", 0, listOf(ShareCardTopic("Beach", 1, listOf(ShareCardTopic("Sand", 2))))), null, null, null)
        val data = VerticalShareData(map, topics, CardStyles.darkStyle, null, qrCodeBitmap("http://localhost/share-link/7"), null)
        var drawn: Pair<Bitmap, VerticalShareData>? = null
        compose.setContent { VerticalShareCardGenerator(data) { bitmap, of -> drawn = bitmap to of } }

        // The bitmap arrives later through the callback, not during setContent, so the test polls
        // for up to 10 000 ms before reading it.
        compose.waitUntil(10_000) { drawn != null }
        val (bitmap, of) = drawn!!
        assertEquals(data, of)
        val density = compose.density.density
        // The width is checked in pixels as 390 dp times the density, truncated to Int. For
        // example, at density 2.0 it must be 780, and at 2.625 it must be 1023.
        assertEquals((390 * density).toInt(), bitmap.width)
        assertTrue(bitmap.height > 200 * density)
    }

    @Test
    fun newShareDataWithAnotherLinkShowsThatLink() {
        val map = MindMap(File(Files.createTempDirectory("maps").toFile(), "map-trip"))
        fun data(url: String) = VerticalShareData(map, ShareCard(ShareCardTopic("Trip", 0), null, url, null), CardStyles.darkStyle, SourceType.Website, null, null)
        // The data is held in mutableStateOf, so the assignment below recomposes the content that
        // is already set, with no second setContent call.
        var shareData by mutableStateOf(data("http://localhost/first"))
        compose.setContent { VerticalShareCardGenerator(shareData) { _, _ -> } }
        compose.onNodeWithText("http://localhost/first").assertExists()

        shareData = data("http://localhost/second")
        compose.onNodeWithText("http://localhost/second").assertExists()
    }
}
