package tech.cylato.ui.share.card

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import tech.cylato.ui.ConversationActivity
import tech.cylato.ui.JobViewModel
import tech.cylato.ui.share.ShareTarget
import tech.cylato.ui.viewer.SnowdanceExecutor

/**
 * State of the share-card tab (written from its callers): the chosen card background, the background sheet's
 * open/close requests, and whether the long-image control is shown. The ShareTarget is the map's ShareViewModel.
 */
class ShareCardController(
    private val activity: ConversationActivity,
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
}
