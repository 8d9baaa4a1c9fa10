package tech.cylato.ui.share.card

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import app.common.Domains
import tech.cylato.ui.history.MindMap
import tech.cylato.ui.JobViewModel
import tech.cylato.ui.share.ShareTarget
import tech.cylato.ui.viewer.SnowdanceExecutor

/**
 * State of the share-card tab (written from its callers): the chosen card background, the background sheet's
 * open/close requests, and whether the long-image control is shown. The ShareTarget is the map's ShareViewModel.
 */
class ShareCardController(
    private val activity: android.app.Activity,
    private val executor: SnowdanceExecutor,
    private val shareTarget: ShareTarget,
) : JobViewModel() {
    /** (time of the request, open): a new pair per request, so asking twice for the same state still runs. */
    var bottomSheetEffect by mutableStateOf<Pair<Long, Boolean>?>(null)
        private set

    var displayLongImageControlView by mutableStateOf(false)

    /** The card's background; starts on the first solid colour. */
    var template by mutableStateOf<BackgroundOption>(solidColors.first())
        private set

    /** Asks the background sheet to open (true) or close (false). */
    fun recordTimestamp(open: Boolean) {
        bottomSheetEffect = System.currentTimeMillis() to open
    }

    fun changeBackground(option: BackgroundOption) {
        template = option
    }

    /** The cards to render (VerticalShareCardGenerator / HorizontalShareCardGenerator); set by the prepare calls. */
    var verticalShareData by mutableStateOf<VerticalShareData?>(null)
        private set
    var horizontalShareData by mutableStateOf<HorizontalShareData?>(null)
        private set

    /** The map's share link as a QR image; turns sharing on first when it is off. Null when no link can be had. */
    private suspend fun qrCode(): android.graphics.Bitmap? {
        if (shareTarget.getLabel() == null) shareTarget.share()
        return shareTarget.getLabel()?.let { qrCodeBitmap(Domains.getShareLink(it)) }
    }

    /** The topics card: the page's share-card nodes in the first template's style on the chosen background. */
    fun prepareVerticalCard(mindMap: MindMap) = launchJob {
        val card = executor.fetchShareCardNodes() ?: return@launchJob
        val style = ShareCardTemplate.Template1.style.copy(containerBackground = template)
        verticalShareData = VerticalShareData(mindMap, card, style, null, qrCode(), null)
    }

    /** The picture card: the page's bitmap of the map on its background colour. */
    fun prepareHorizontalCard() = launchJob {
        val page = executor.fetchFenbevoBitmap() ?: return@launchJob
        val image = BitmapAndColor(page.decodeBitmap() ?: return@launchJob, page.getBackgroundColor() ?: Color.White)
        horizontalShareData = HorizontalShareData(image.bitmap, qrCode(), image.color, image.isDarkColor)
    }
}
