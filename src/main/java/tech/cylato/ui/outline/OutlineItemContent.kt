/*
 * Renders one outline row from the node at the given index: a divider above floating nodes, the
 * node item indented relative to the view model's base level and marked when selected, and a
 * show-more control one level deeper when the view model allows it. Tap and toggle callbacks come
 * from handler objects cached with remember.
 */
package tech.cylato.ui.outline

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.unit.dp
import net.fenbevo.donut.snowdance.useraction.UserActionExecutor
import org.koin.compose.koinInject

/**
 * Composable for individual outline list item with dependency injection.
 */
internal class OutlineItemContent(
    private val items: List<OutlineNode>,
    private val viewModel: OutlineViewModel,
) {
    @Composable
    fun LazyItemScope.itemContent(index: Int) {
        // The index must lie within items, otherwise the lookup throws.
        val node = items[index]
        Column(
            modifier = Modifier.focusProperties(NoFocusProperties::disableFocus).fillMaxWidth(),
        ) {
            if (node.isFloating) {
                HorizontalDivider(Modifier.padding(vertical = 24.dp))
            }
            val executor: UserActionExecutor = koinInject()
            // Indent is relative: node level 3 with baseLevel 1 gives 2.
            val level = node.level - viewModel.baseLevel
            val selected = viewModel.selectedNodeId == node.id

            // A new handler is made only when viewModel, node or executor changes, so the callback
            // keeps its identity across recompositions.
            val onNodeTap =
                remember(viewModel, node, executor) {
                    NodeTapHandler(viewModel, node, executor)::onNodeTap
                }

            showOutlineNodeItem(
                node = node,
                level = level,
                isSelectedNode = selected,
                onTapNode = onNodeTap,
            )

            if (viewModel.canShowMore(node)) {
                val toggleNode =
                    remember(viewModel, node) {
                        NodeToggleHandler(viewModel, node)::toggleNode
                    }

                showShowMoreTopics(
                    level = node.level + 1 - viewModel.baseLevel,
                    onToggleNode = toggleNode,
                )
            }
        }
    }
}
