/*
 * String, list and date helpers for JavaScript literals, asset and storage paths, colors and
 * timestamped file names; every quoting helper ends in quote, which escapes through escapeJs.
 */
package net.fenbevo.donut.common.exts

import android.graphics.Color
import android.util.Patterns
import org.apache.commons.io.FilenameUtils
import org.apache.commons.text.StringEscapeUtils
import androidx.compose.ui.graphics.Color as ComposeColor
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

fun String.assetUrl() = "file:///android_asset/$this"

/**
 * A null list gives the unquoted text null; otherwise items join with commas and no spaces, so a
 * list of a and b becomes [a,b].
 */
fun <T> List<T>?.toString(toString: (value: T) -> CharSequence = { it.toString() }) =
    this?.joinToString(",", "[", "]", transform = toString) ?: "null"

fun List<String>?.quotedJoinToString() = toString { it.quote() }

fun <T> List<T>?.listToString() = toString()

fun <T> List<T>?.quotedListToString() = toString { it.toString().quote() }

fun String.escapeJs(): String = StringEscapeUtils.escapeEcmaScript(normalizeLineSeparators())

fun String.parseColorLong() = try {
    // An empty string or any value parseColor rejects gives Transparent instead of an exception.
    if (isEmpty()) ComposeColor.Transparent else ComposeColor(Color.parseColor(this))
} catch (e: IllegalArgumentException) {
    ComposeColor.Transparent
}

fun String.appendTimestamp(): String {
    val timestamp = SimpleDateFormat("yyMMddHHmmss", Locale.ENGLISH).format(Date())
    val suffixPattern = ".*-[\\d]{12}$"
    // An existing suffix of a dash and 12 digits is replaced, not stacked: report-123456789012
    // keeps only report before the new stamp.
    val raw = if (suffixPattern.toRegex().matches(this)) this.substringBeforeLast("-") else this
    return "$raw-$timestamp"
}

fun String.withoutFenbevoExtension() = removeSuffix(".fenbevo")

fun String.isWebUrl(): Boolean = Patterns.WEB_URL.matcher(this).matches()

/**
 * null yields the bare word null, so the result can be used directly as a JavaScript value.
 */
fun String?.quote() = if (this != null) "'${escapeJs()}'" else "null"

fun String.normalizeLineSeparators() = replace("[\u2028\u2029]".toRegex(), "\n")

fun String.snowballPath() = "snowball/$this"

fun String.snowbirdPath() = "snowbird/$this"

fun String.toSafeFileName(uniqueByTimestamp: Boolean = true): String {
    // Drops any directory and the extension, then cuts the base name to 64 characters before the
    // timestamp is added.
    val safeName = FilenameUtils.getBaseName(this).take(64).let {
        if (uniqueByTimestamp) it.appendTimestamp() else it
    }
    val extension = FilenameUtils.getExtension(this)!!.let {
        if (it.isNotEmpty()) ".$it" else ""
    }
    return "$safeName$extension"
}

fun Date.toIsoUtcString(): String {
    val df = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH)
    // A new formatter per call keeps SimpleDateFormat, which is not thread-safe, unshared; output
    // is UTC with a literal Z.
    df.timeZone = TimeZone.getTimeZone("UTC")
    return df.format(this)
}

/** Call form of [String.quote] used by the viewer commands. */
@JvmName("quoteValue")
fun quote(value: String?) = value.quote()

/** Call form of [quotedJoinToString] used by the viewer commands. */
@JvmName("quotedListOf")
fun quotedListToString(list: List<String>?) = list.quotedJoinToString()
