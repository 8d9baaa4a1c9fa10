package tech.cylato.ui.share

import android.content.Intent
import android.content.pm.ProviderInfo
import android.os.Bundle
import android.os.CancellationSignal
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintDocumentInfo
import android.util.Base64
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.core.content.FileProvider
import androidx.test.core.app.ApplicationProvider
import app.common.AppContext
import app.common.Domains
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.util.zip.GZIPOutputStream
import java.nio.file.Files
import net.fenbevo.donut.common.ui.ActivityStateOwner
import net.fenbevo.donut.common.ui.OrientationListener
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.bind
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tech.cylato.R
import tech.cylato.ui.share.card.ShareCardController
import tech.cylato.ui.history.MindMap
import tech.cylato.ui.history.waitFor
import tech.cylato.ui.preview.DownloadsStandIn
import tech.cylato.ui.viewer.InterceptorChain
import tech.cylato.ui.viewer.MindViewerViewModel
import tech.cylato.ui.viewer.SnowdanceExecutor

/**
 * Export from the editor's viewer: the page's side is played where the app talks to it, answering the
 * `toSnowdance(name, param, token)` scripts the WebView evaluates with the token's reply.
 */
@RunWith(RobolectricTestRunner::class)
class ExportTest {
    private lateinit var webView: WebView
    private lateinit var viewer: MindViewerViewModel
    private lateinit var scope: Scope
    private lateinit var downloads: DownloadsStandIn
    /**
     * The map's content file gets its parent directory first, since writeText does not create
     * directories. The JSON gives a root "Trip" with one child "Beach".
     */
    private val map = MindMap(File(Files.createTempDirectory("maps").toFile(), "map-trip")).apply {
        content.parentFile!!.mkdirs()
        content.writeText("""[{"rootTopic":{"title":"Trip","children":[{"title":"Beach"}]}}]""")
    }

    @Before
    fun setUp() {
        AppContext.context = ApplicationProvider.getApplicationContext()
        AppContext.appContext = AppContext.context
        // The app's FileProvider, as the manifest declares it (Robolectric installs no manifest providers).
        Robolectric.buildContentProvider(FileProvider::class.java).create(ProviderInfo().apply {
            authority = "tech.cylato.contentprovider"
            grantUriPermissions = true
            metaData = Bundle().apply { putInt("android.support.FILE_PROVIDER_PATHS", R.xml.file_paths) }
        })
        downloads = Robolectric.setupContentProvider(DownloadsStandIn::class.java, "media")
        // setup() takes the activity to resumed, so the WebView and the viewer have a live
        // context.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        webView = printingWebView(activity)
        viewer = MindViewerViewModel(activity, activity)
        // The activity-state owner ignores orientation listeners, and an empty Intent carries no
        // launch data.
        viewer.bindActivity(object : ActivityStateOwner {
            override fun addOrientationListener(listener: OrientationListener) {}
        }, Intent())
        viewer.setupWebView(webView, InterceptorChain())
        // The viewer is told the page's index finished loading, as a device's client would be. The
        // shadow WebView loads nothing itself.
        shadowOf(webView).webViewClient.onPageFinished(webView, "http://appassets.androidplatform.net/snowdance/index.html")
        val editor = named("editor")
        // The scope holds the viewer as the editor's SnowdanceExecutor. Each get() of
        // ShareExporter builds a new one on this web view and map, and ExportController and the
        // card controller receive this scope or the viewer.
        scope = startKoin {
            modules(module {
                scope(editor) {
                    scoped { viewer } bind SnowdanceExecutor::class
                    factory { ShareExporter(get(), viewer.viewerState(), webView, map) }
                }
            })
        }.koin.createScope("editor-1", editor)
    }

    @After
    fun tearDown() = stopKoin()

    /**
     * The WebView's print renderer, played as the host does it: lays out one page of the size asked and writes a
     * PDF of that page (its header and the page size in mils; no drawing engine runs here). It shows the page at
     * scale 1, as a device does (Robolectric's reports 0, and the viewer's zoom restore after printing divides by it).
     */
    private fun printingWebView(activity: ComponentActivity) = object : WebView(activity) {
        @Deprecated("as WebView's")
        override fun getScale() = 1f
        override fun createPrintDocumentAdapter(documentName: String) = object : PrintDocumentAdapter() {
            // Set in onLayout and read in onWrite, so layout must come first or the lateinit
            // access throws.
            lateinit var size: PrintAttributes.MediaSize
            override fun onLayout(old: PrintAttributes?, new: PrintAttributes, cancel: CancellationSignal?, callback: LayoutResultCallback, extras: Bundle?) {
                size = new.mediaSize!!
                // Always reports exactly one page, and true marks the content as changed.
                callback.onLayoutFinished(PrintDocumentInfo.Builder(documentName).setPageCount(1).build(), true)
            }
            override fun onWrite(pages: Array<out PageRange>, out: ParcelFileDescriptor, cancel: CancellationSignal?, callback: WriteResultCallback) {
                // Writes only a header and the page size in mils, so a 10 by 5 inch page gives
                // "%PDF-1.4 10000x5000".
                FileOutputStream(out.fileDescriptor).write("%PDF-1.4 ${size.widthMils}x${size.heightMils}".toByteArray())
                callback.onWriteFinished(pages)
            }
        }
    }

    /** Waits for the page to be asked [name] and answers it. */
    private fun page(name: String, answer: String) {
        // Matches the whole script for the named call and captures its last quoted argument, a
        // 36-character token of hex digits and dashes. DOT_MATCHES_ALL lets the parameter span
        // lines.
        val call = Regex("^javascript:toSnowdance\\('$name', .*'([0-9a-f-]{36})'\\)$", RegexOption.DOT_MATCHES_ALL)
        // Only the last evaluated script is seen, so a call that a later script replaces before
        // this check would be missed.
        waitFor { shadowOf(webView).lastEvaluatedJavascript?.let { call.matches(it) } == true }
        // The token ties the answer to the app's waiting request; the reply text goes back as the
        // page's answer.
        viewer.resolveCallback(call.find(shadowOf(webView).lastEvaluatedJavascript)!!.groupValues[1], answer)
    }

    /** The file the share sheet was opened for, read back through its content URI. */
    private fun sharedBytes(): ByteArray {
        // Peeks first so the wait does not consume the intent, then takes the chooser with
        // nextStartedActivity.
        waitFor { shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).peekNextStartedActivity() != null }
        val chooser = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val uri = send.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!
        // The stream URI is read through the content resolver, which passes through the
        // FileProvider registered in setUp.
        return AppContext.context.contentResolver.openInputStream(uri)!!.use { it.readBytes() }
    }

    @Test
    fun markdownExportWritesTheMapsText_toDownloads_andSharesIt() {
        val controller = ExportController(scope, viewer, map)
        controller.export(ExportKind.Markdown)
        // The answer is a JSON string literal, so the escaped newlines arrive as real ones in "#
        // Trip\n- Beach\n".
        page("ExportMarkdown", "\"# Trip\\n- Beach\\n\"")

        val shared = String(sharedBytes())
        assertEquals("# Trip\n- Beach\n", shared)
        val (id, name) = downloads.names.entries.single()
        // The saved name comes from the root title Trip and ends with .md.
        assertTrue(name, name.startsWith("Trip") && name.endsWith(".md"))
        assertEquals(shared, File(downloads.dir, id).readText())
    }

    @Test
    fun imageExportWritesThePagesPicture_thenClearsPrinting() {
        // Starts with the PNG signature bytes, followed by arbitrary data. The bytes must come
        // back unchanged after the Base64 round trip.
        val png = byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 1, 2, 3)
        val controller = ExportController(scope, viewer, map)
        controller.export(ExportKind.Png, withWatermark = true)
        // NO_WRAP keeps the Base64 free of line breaks, which would break the JSON string.
        page("PreparePrinting", """{"width":800,"height":600,"image":"${Base64.encodeToString(png, Base64.NO_WRAP)}"}""")

        assertArrayEquals(png, sharedBytes())
        // After the file is shared, the page is told with an empty parameter to clear its printing
        // state.
        waitFor { shadowOf(webView).lastEvaluatedJavascript == "javascript:toSnowdance('ClearPrinting', {})" }
    }

    @Test
    fun pdfExportPrintsTheMapOnOnePageOfItsSize_andSharesIt() {
        ExportController(scope, viewer, map).export(ExportKind.Pdf)
        // The reply carries only a size and no image, since the PDF comes from the WebView's print
        // adapter.
        page("PreparePrinting", """{"width":920,"height":440}""")

        // 40 px are added to each side, at 96 px an inch: 10 x 5 inches.
        assertEquals("%PDF-1.4 10000x5000", String(sharedBytes()))
        waitFor { shadowOf(webView).lastEvaluatedJavascript == "javascript:toSnowdance('ClearPrinting', {})" }
    }

    @Test
    fun svgExportUnzipsThePagesDrawing_andTheMapFileIsDecodedToDownloads() {
        val svg = """<svg><text>Trip</text><text>Beach</text></svg>"""
        // The SVG is gzip-compressed and then Base64-encoded, and the shared file must be the
        // plain SVG.
        val zipped = ByteArrayOutputStream().also { GZIPOutputStream(it).use { z -> z.write(svg.toByteArray()) } }.toByteArray()
        ExportController(scope, viewer, map).export(ExportKind.Svg)
        page("PreparePrinting", """{"width":800,"height":600,"svg":"${Base64.encodeToString(zipped, Base64.NO_WRAP)}"}""")
        assertEquals(svg, String(sharedBytes()))

        val archive = "PK map of Trip".toByteArray()
        ExportController(scope, viewer, map).export(ExportKind.Fenbevo)
        page("ArchiveFenbevo", """{"filename":"Trip.fenbevo","data":"${Base64.encodeToString(archive, Base64.NO_WRAP)}"}""")
        assertArrayEquals(archive, sharedBytes())
        // single() holds because the SVG export saved nothing to Downloads; only the map file
        // arrives there.
        val (id, name) = downloads.names.entries.single()
        assertTrue(name, name.startsWith("Trip") && name.endsWith(".fenbevo"))
        assertArrayEquals(archive, File(downloads.dir, id).readBytes())
    }

    @Test
    fun topicsCardTakesThePagesTopics_andTheShareLinkAsQrCode_turningSharingOn() {
        // The link stays null until share() runs. The QR check below therefore proves that the
        // card turned sharing on.
        val target = object : ShareTarget {
            var link: String? = null
            override suspend fun share() { link = "share-7" }
            override fun getLabel() = link
        }
        val controller = ShareCardController(Robolectric.buildActivity(ComponentActivity::class.java).get(), viewer, target)
        controller.prepareVerticalCard(map)
        // The page's reply gives the topics and a url.
        page("QueryShareCardNodes", """{"rootTopic":{"title":"Trip","level":0,"children":[{"title":"Beach","level":1}]},"url":"https://example.org/trip"}""")
        waitFor { controller.verticalShareData != null }

        val card = controller.verticalShareData!!
        assertEquals("Trip", card.data.rootTopic.title)
        assertEquals(listOf("Beach"), card.data.rootTopic.children.map { it.title })
        // The card's container background equals the controller's template.
        assertEquals(controller.template, card.style.containerBackground)
        val qr = card.qrCode!!
        val pixels = IntArray(qr.width * qr.height).also { qr.getPixels(it, 0, qr.width, 0, 0, qr.width, qr.height) }
        val text = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(qr.width, qr.height, pixels)))).text
        // The QR encodes the app's share link for the target's label, not the url from the page's
        // reply.
        assertEquals(Domains.getShareLink("share-7"), text)
    }
}
