// Shim under a minified library name used by compiled-form files (MapifySettingsScreen.java): Color.copy, whose
// JVM name Java cannot call; colours come as their packed Long.
@file:JvmName("t0_2")

package androidx.compose.ui.graphics

@JvmName("n")
fun colorCopyShim(color: Long, alpha: Float, red: Float, green: Float, blue: Float, mask: Int, unused: Any?): Long {
    val c = Color(color.toULong())
    return c.copy(
        alpha = if (mask and 1 != 0) c.alpha else alpha,
        red = if (mask and 2 != 0) c.red else red,
        green = if (mask and 4 != 0) c.green else green,
        blue = if (mask and 8 != 0) c.blue else blue,
    ).value.toLong()
}
