package net.fenbevo.donut.common.utils

import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import app.common.AppContext
import app.common.ResourceIds

/**
 * Set once when this file's top-level code is first touched, so calling getDensity also triggers
 * this resource read through AppContext.context. Any unrecognised string maps to PHONE.
 */
private val deviceType: DeviceType = when (
    AppContext.context.resources.getString(ResourceIds.device_screen_type)
) {
    "10-inch-tablet" -> DeviceType.TABLET_10
    "7-inch-tablet" -> DeviceType.TABLET_7
    else -> DeviceType.PHONE
}

/**
 * Reads the density from the default display's metrics through the WindowManager system service.
 */
fun Context.getDensity(): Float {
    return getDisplayMetrics(this).density
}

@Suppress("DEPRECATION")
private fun getDisplayMetrics(context: Context): DisplayMetrics {
    val displayMetrics = DisplayMetrics()
    // defaultDisplay and getMetrics are deprecated APIs, which is why the function suppresses
    // DEPRECATION.
    getWindowManager(context).defaultDisplay.getMetrics(displayMetrics)
    return displayMetrics
}

private fun getWindowManager(context: Context): WindowManager =
    context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

fun View.getViewDensity(): Float {
    return context.getDensity()
}
