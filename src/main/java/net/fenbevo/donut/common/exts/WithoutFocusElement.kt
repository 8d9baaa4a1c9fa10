/*
 * A modifier element whose node sets canFocus to false, so focus search and focus requests skip
 * the element it modifies.
 */
package net.fenbevo.donut.common.exts

import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusPropertiesModifierNode
import androidx.compose.ui.node.ModifierNodeElement

/**
 * Makes the modified element unable to take focus.
 */
class WithoutFocusElement : ModifierNodeElement<WithoutFocusElement.Node>() {
    override fun create() = Node()

    override fun update(node: Node) = Unit

    /**
     * Every instance hashes alike and compares equal, so Compose sees no change on recomposition
     * and keeps the existing node; update has nothing to copy because the element has no
     * parameters.
     */
    override fun hashCode() = javaClass.hashCode()

    override fun equals(other: Any?) = other is WithoutFocusElement

    class Node : Modifier.Node(), FocusPropertiesModifierNode {
        override fun applyFocusProperties(focusProperties: FocusProperties) {
            focusProperties.canFocus = false
        }
    }
}
