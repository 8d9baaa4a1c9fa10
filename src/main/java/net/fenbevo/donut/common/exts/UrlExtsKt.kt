/*
 * Starts an activity for a URL or intent URI string. Returns false when no activity handles it;
 * other exceptions reach the caller.
 */
package net.fenbevo.donut.common.exts

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent

fun Context.openUrl(url: String): Boolean {
    try {
        startActivity(Intent.parseUri(url, Intent.URI_INTENT_SCHEME))
    } catch (e: ActivityNotFoundException) {
        e.printStackTrace()
        return false
    }
    return true
}
