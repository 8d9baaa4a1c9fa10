/*
 * Converts dp to pixels with the display density, which is read once from the app context,
 * rounding the result.
 */
package net.fenbevo.donut.common.exts

import app.common.AppContext
import kotlin.math.round

private val density = AppContext.context.resources.displayMetrics.density

fun Number.dpToPxFloat(): Float {
    return round(toFloat() * density)
}

fun Int.dpToPx(): Int {
    return dpToPxFloat().toInt()
}
