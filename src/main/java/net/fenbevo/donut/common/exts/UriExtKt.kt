/*
 * Uri helpers that copy content and work out file names through the shared contentResolver;
 * failures are logged and passed to CrashUtils with decoded URIs, and callers get false or a
 * fallback name instead of an exception.
 */
package net.fenbevo.donut.common.exts

import app.common.contentResolver
import com.google.firebase.crashlytics.KeyValueBuilder
import android.net.Uri
import android.provider.OpenableColumns
import java.net.URLDecoder
import net.fenbevo.donut.common.utils.CrashUtils
import net.fenbevo.donut.common.utils.Logging

fun Uri.copyTo(dest: Uri): Boolean {
    Logging.getLogger("UriExt").info("copyTo: $this -> $dest")
    return try {
        // Mode wt truncates the destination; a null output or input stream returns false without
        // copying.
        contentResolver.openOutputStream(dest, "wt").use { output ->
            if (output == null) return false
            val input = contentResolver.openInputStream(this)
            if (input == null) return false
            input.use {
                it.copyTo(output)
            }
        }
        true
    } catch (e: Exception) {
        Logging.getLogger("UriExt").error("Failed to copy ${toDecodedString()} to ${dest.toDecodedString()}", e)
        CrashUtils.recordException(e) {
            key("src", toDecodedString())
            key("dest", dest.toDecodedString())
        }
        false
    }
}

private fun Uri.addUriExtra(it: KeyValueBuilder) {
    it.key("uri", toDecodedString())
}

/**
 * Keeps what follows the first colon, minus leading slashes: path /document/primary:Docs/a.txt
 * gives Docs/a.txt; with no colon the whole path is used.
 */
fun Uri.getRawFileName() = path!!.substringAfter(":").trimStart('/')

fun Uri.getDisplayName(): String {
    // The fallback drops only the first segment, so Docs/a.txt gives a.txt but a/b/c.txt gives
    // b/c.txt.
    var result = getRawFileName().substringAfter("/")
    if (isContentUri()) {
        try {
            contentResolver.query(this, arrayOf(OpenableColumns.DISPLAY_NAME), null, null).use {
                if (it == null) return result
                if (it.moveToFirst()) result = it.getString(0)
            }
        } catch (e: Exception) {
            Logging.getLogger("UriExt").warn("Failed to get display name of ${toDecodedString()}", e)
            CrashUtils.recordException(e) {
                addUriExtra(this)
            }
        }
    }
    return result
}

fun Uri.isContentUri() = "content" == scheme

/**
 * URLDecoder also turns + into a space.
 */
fun Uri.toDecodedString(): String = URLDecoder.decode(toString(), "UTF-8")
