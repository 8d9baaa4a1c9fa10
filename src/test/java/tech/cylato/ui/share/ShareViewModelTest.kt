/*
 * Robolectric tests that drive ShareViewModel against the test server after signIn, and check the
 * shared page over plain HTTP. The first test uploads a small map, turns sharing on, and expects
 * status 200 with the child topic in the HTML at the share link. It then turns sharing off and
 * expects 404 at the same link. The second test points at a map id the server does not have, and
 * expects the switch to end up off with no label.
 */
package tech.cylato.ui.share

import androidx.test.core.app.ApplicationProvider
import app.common.AppContext
import app.common.Domains
import app.network.ApiClientFactory
import java.io.File
import kotlinx.coroutines.runBlocking
import network.HttpClients
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.signIn
import tech.cylato.api.requester.HistoryFileRepository
import tech.cylato.api.requester.ShareCreator
import tech.cylato.api.requester.SharingInfo
import tech.cylato.api.server.FileSharingApi
import tech.cylato.api.server.HistoryApi
import tech.cylato.ui.history.idle
import tech.cylato.ui.history.waitFor

@RunWith(RobolectricTestRunner::class)
class ShareViewModelTest {
    /**
     * This fetches a URL with the app's default HTTP client and returns the status code paired
     * with the body text. The use block closes the response, and body!! throws if the response has
     * none.
     */
    private fun page(url: String) = HttpClients.defaultHttpClient().newCall(Request.Builder().url(url).build()).execute()
        .use { it.code to it.body!!.string() }

    @Test
    fun sharingTurnsTheLinkOnAtTheServer_andOffAgain() {
        AppContext.context = ApplicationProvider.getApplicationContext()
        signIn()
        val files = HistoryFileRepository(ApiClientFactory.create(HistoryApi::class.java) as HistoryApi)
        val content = """{"rootTopic":{"title":"Stars","children":[{"title":"Sun"}]}}"""
        // This uploads the map JSON, an empty JSON object and the sheet's title and background
        // under the id map-stars. The share request below needs that id to exist at the server.
        runBlocking { files.uploadAll("map-stars", content.toByteArray(), "{}".toByteArray(), """{"title":"Stars","backgroundColor":"#FFFFFF"}""".toByteArray(), null) }
        val vm = ShareViewModel(ShareCreator(ApiClientFactory.create(FileSharingApi::class.java) as FileSharingApi))
        // Without the map's sharing info the switch does nothing.
        assertFalse(vm.hasSharingInfo())
        vm.updateSharingInfo(SharingInfo("map-stars", File.createTempFile("thumb", ".png"), "Stars", 1, null))

        vm.startSharing(true)
        waitFor { vm.getLabel() != null }
        assertTrue(vm.isSharing())
        val (code, html) = page(Domains.getShareLink(vm.getLabel()))
        assertEquals(200, code)
        assertTrue(html.contains("<li>Sun</li>"))
        // The link is built now because getLabel turns null once sharing is off, and the link
        // could then no longer be rebuilt from it.
        val link = Domains.getShareLink(vm.getLabel())

        vm.startSharing(false)
        // The test waits both for the label to clear and for the job to end, so the 404 check does
        // not run while the server request is still in flight.
        waitFor { vm.getLabel() == null && !vm.hasJob() }
        assertFalse(vm.isSharing())
        assertEquals(404, page(link).first)
    }

    @Test
    fun aFailedRequestPutsTheSwitchBack() {
        AppContext.context = ApplicationProvider.getApplicationContext()
        signIn()
        val vm = ShareViewModel(ShareCreator(ApiClientFactory.create(FileSharingApi::class.java) as FileSharingApi))
        // No such map at the server.
        vm.updateSharingInfo(SharingInfo("missing", File.createTempFile("thumb", ".png"), "X", 0, null))
        vm.startSharing(true)
        idle(2000)
        waitFor { !vm.hasJob() }
        // The failed request must leave both isSharing false and the label null.
        assertFalse(vm.isSharing())
        assertNull(vm.getLabel())
    }
}
