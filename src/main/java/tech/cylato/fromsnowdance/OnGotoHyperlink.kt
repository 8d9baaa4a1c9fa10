package tech.cylato.fromsnowdance

import com.google.gson.Gson
import net.fenbevo.donut.common.exts.openUrl
import net.fenbevo.donut.common.utils.showLongToast
import resources.R
import tech.cylato.ui.ConversationActivity

class OnGotoHyperlink(private val activity: ConversationActivity, private val param: String) :
    FromSnowdance {
    override fun invoke() {
        val hyperlinkState = Gson().fromJson(param, HyperlinkState::class.java)
        val href = hyperlinkState.data?.href
        try {
            // A null href throws here, so it lands in the catch below and gets the same toast.
            check(href != null)
            if (!activity.openUrl(href)) {
                // href may miss http/https, so retry with a scheme
                if (!activity.openUrl("http://$href")) {
                    showLongToast(R.string.cannot_open_url)
                }
            }
        } catch (e: Exception) {
            showLongToast(R.string.cannot_open_url)
        }
    }
}
