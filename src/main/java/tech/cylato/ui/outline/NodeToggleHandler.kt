/*
 * Binds one node so a toggle passes it to the view model's pushNode.
 */
package tech.cylato.ui.outline

/**
 * Handler for node toggle.
 */
internal class NodeToggleHandler(
    private val viewModel: OutlineViewModel,
    private val node: OutlineNode,
) {
    fun toggleNode() {
        viewModel.pushNode(node)
    }
}
