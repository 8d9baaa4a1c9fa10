/*
 * Responds to a tap by calling closeEditorIfOpen, selecting the node fixed at construction and
 * then executing the OutlineTapNode action, in that order.
 */
package tech.cylato.ui.outline

import net.fenbevo.donut.snowdance.useraction.NoResAction
import net.fenbevo.donut.snowdance.useraction.UserActionExecutor

/**
 * Handler for node tap.
 */
internal class NodeTapHandler(
    private val viewModel: OutlineViewModel,
    private val node: OutlineNode,
    private val executor: UserActionExecutor,
) {
    fun onNodeTap(tapped: OutlineNode) {
        viewModel.closeEditorIfOpen()
        viewModel.selectNode(node)
        executor.exec(NoResAction.OutlineTapNode)
    }
}
