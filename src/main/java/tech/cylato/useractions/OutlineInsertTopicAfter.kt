/*
 * Adds a topic after the selected outline node, passing its id and floating flag; with no
 * selection it does nothing.
 */
package tech.cylato.useractions

import net.fenbevo.donut.snowdance.useraction.UserAction
import tech.cylato.ui.outline.OutlineViewModel
import tech.cylato.ui.viewer.SnowdanceExecutor

class OutlineInsertTopicAfter(
    private val executor: SnowdanceExecutor,
    private val outline: OutlineViewModel,
) : UserAction {
    override fun exec() {
        val node = outline.selectedNode ?: return
        // E.g. node "n3", not floating, gives {isOutline: true, isFloating: false, after: 'n3'}.
        executor.execute("AddTopicAfter", "{isOutline: true, isFloating: ${node.isFloating}, after: '${node.id}'}")
    }
}
