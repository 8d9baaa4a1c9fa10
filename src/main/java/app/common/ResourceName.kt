/*
 * Names a resource; for example, "DARK_MODE" becomes "dark_mode", "dark-mode", and prefix_resName.
 */
package app.common

import java.util.Locale

interface ResourceName {
    val name: String
    val prefix: String
    val resName: String

    fun toLowerName() = name.lowercase(Locale.ENGLISH)
    fun toKebabCase() = name.lowercase(Locale.ENGLISH).replace("_", "-")
    fun qualifiedResName() = "${prefix}_$resName"
}
