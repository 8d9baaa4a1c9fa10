package faq

import android.content.Context
import app.common.Domains
import net.fenbevo.donut.common.exts.openUrl

/**
 * Opens the help page [page] of the app's site in the browser.
 */
fun openFaqDetailPage(context: Context, page: String) {
    context.openUrl("${Domains.baseUrl}/$page")
}
