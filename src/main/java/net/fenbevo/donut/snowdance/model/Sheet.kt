/*
 * Identifies a sheet by id and title, and provides an empty placeholder instance.
 */
package net.fenbevo.donut.snowdance.model

data class Sheet(
    val id: String,
    val title: String,
    val hasRemoved: Boolean = false,
) {
    companion object {
        val EMPTY = Sheet("-1", "")
    }
}
