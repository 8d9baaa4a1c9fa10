package net.fenbevo.donut.common.exts

import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusPropertiesModifierNode
import androidx.compose.ui.node.ModifierNodeElement

/** Keeps the modified element from taking focus. */
internal class WithoutFocusElement : ModifierNodeElement<WithoutFocusNode>() {
    override fun create() = WithoutFocusNode()

    override fun update(node: WithoutFocusNode) = Unit

    override fun equals(other: Any?) = other is WithoutFocusElement

    override fun hashCode() = javaClass.hashCode()
}

internal class WithoutFocusNode : Modifier.Node(), FocusPropertiesModifierNode {
    override fun applyFocusProperties(focusProperties: FocusProperties) {
        focusProperties.canFocus = false
    }
}
