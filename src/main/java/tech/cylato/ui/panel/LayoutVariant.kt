/*
 * Pairs a skeleton Item with the layout it belongs to.
 */
package tech.cylato.ui.panel

import tech.cylato.api.model.MindmapLayout

data class LayoutVariant(
    val layout: MindmapLayout,
    val item: Item
)
