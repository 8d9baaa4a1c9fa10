// Shim under a minified library name used by compiled-form files (MapifySettingsScreen.java): MaterialTheme's
// colour scheme, whose colour getters Java cannot call by their JVM names; colours come as their packed Long.
package androidx.compose.material3

import androidx.compose.runtime.Composable

class V_2 private constructor() {
    class Colors(private val scheme: ColorScheme) {
        fun a() = scheme.background.value.toLong()
        fun t() = scheme.surface.value.toLong()
    }

    @Composable
    fun a() = Colors(MaterialTheme.colorScheme)

    companion object {
        @JvmField
        val a = V_2()
        const val b = 0
    }
}
