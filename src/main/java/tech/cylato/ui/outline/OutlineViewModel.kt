/*
 * Drives an outline list for a sheet: loadOutline takes grouped nodes and flattens them, and the
 * visible rows come from a focus path of drilled-into nodes plus a visible depth. Each sheet's
 * focus path and scroll state are kept by sheet id, so switching to another sheet and back
 * restores them. Every change to the path, the depth or the nodes goes through refreshItems, which
 * rebuilds items and reselects the stored selected id. Selecting a node recomputes which indent
 * and outdent actions are enabled, and the navigation helpers read the same node lists.
 */
package tech.cylato.ui.outline

import actions.toggleableActions
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import common.BaseViewModel
import net.fenbevo.donut.common.ActionEnum
import net.fenbevo.donut.common.utils.Logging
import net.fenbevo.donut.snowdance.useraction.TitleIconAction
import tech.cylato.useractions.OutlineNavigateType

class OutlineViewModel : BaseViewModel(), Logging {
    private var currentSheetId: String? = null

    /**
     * Nodes as passed to loadOutline, one list per group; sibling and previous-node searches stay
     * within one group.
     */
    private var nodeGroups = emptyList<List<OutlineNode>>()
    /**
     * The same nodes flattened in order; refreshItems, the indent checks and the parent lookups
     * all rely on this order.
     */
    private var allNodes = emptyList<OutlineNode>()
    var items by mutableStateOf<List<OutlineNode>>(emptyList())
        private set
    /**
     * Number of levels shown from the focus level down; with the default 8 and no focus, levels 0
     * to 7 are listed.
     */
    private var visibleDepth = 8
    /**
     * Saved focus path and scroll state per sheet id, filled by switchSheet.
     */
    private val sheetStates = mutableMapOf<String, OutlineSheetState>()

    var selectionPath by mutableStateOf<List<OutlineNode>>(emptyList())
        private set

    /**
     * Level of the deepest focused node, or 0 with no focus; the visible level range starts here.
     */
    val currentLevel: Int
        get() = selectionPath.lastOrNull()?.level ?: 0

    var listState by mutableStateOf(LazyListState())
        private set

    private var taskRecords by mutableStateOf(setOf<Int>())

    var selectedId by mutableStateOf("")
        private set

    var selectedNode by mutableStateOf<OutlineNode?>(null)
        private set

    private var enabledActions by mutableStateOf(buildSet { addAll(OutlineActions.getTitleActions()) })

    var isPanelVisible by mutableStateOf(false)
        private set

    var editingNodeId by mutableStateOf("")
        private set

    var pendingNode by mutableStateOf<OutlineNode?>(null)

    var isVisible by mutableStateOf(false)
        private set

    val focusPath: List<OutlineNode>
        get() = selectionPath

    val nodes: List<OutlineNode>
        get() = items

    val isEditing: Boolean
        get() = isPanelVisible

    /**
     * The page's selection is followed while the outline is shown and no title is being edited.
     */
    val isSelectionAllowed: Boolean
        get() = isVisible && !isPanelVisible

    /**
     * Called once the page shows the outline; the page then reports the model (loadOutline).
     */
    fun refresh() {
        // Marks the outline as shown, which isSelectionAllowed also reads, then rebuilds the rows
        // from the nodes already loaded.
        isVisible = true
        refreshItems()
    }

    fun reset() {
        isVisible = false
        selectionPath = emptyList()
        // Passing null also turns off every outline action.
        selectNode(null)
    }

    fun updateMaxVisibleLevel(level: Int) = setVisibleDepth(level)

    /**
     * A row on the deepest visible level opens its children as the new focus; any other row is
     * selected.
     */
    fun toggleFolded(node: OutlineNode) {
        if (isFoldable(node)) pushNode(node) else selectNode(node)
    }

    fun showPanel() {
        isPanelVisible = true
    }

    fun closeEditorIfOpen() {
        if (isPanelVisible) closeEditor()
    }

    private fun closeEditor() {
        isPanelVisible = false
        editingNodeId = ""
    }

    private fun switchSheet(sheetId: String) {
        // Stores the outgoing sheet's path and scroll state before they are replaced; nothing is
        // stored when the same sheet is reloaded.
        currentSheetId?.takeIf { it != sheetId }?.let {
            sheetStates[it] = OutlineSheetState(it, selectionPath, listState)
        }
        val cached = sheetStates[sheetId]
        if (cached != null) {
            // Reloading the same sheet keeps the live path and list state rather than the cached
            // copy.
            if (currentSheetId != sheetId) {
                selectionPath = cached.roots
                listState = cached.state
            }
        } else {
            val created = OutlineSheetState(sheetId, emptyList(), LazyListState())
            sheetStates[sheetId] = created
            selectionPath = created.roots
            listState = created.state
        }
        currentSheetId = sheetId
    }

    fun pushNode(node: OutlineNode) {
        selectionPath = selectionPath + node
        refreshItems()
    }

    fun clearPath() {
        selectionPath = emptyList()
        refreshItems()
    }

    fun popNode() {
        // Popping the only focused node returns to the unfocused view that starts at the first
        // node.
        selectionPath = selectionPath.dropLast(1)
        refreshItems()
    }

    private fun refreshItems() {
        // With no focus the first node is the base; with no nodes at all, items stay as they were.
        val base = selectionPath.lastOrNull() ?: allNodes.firstOrNull() ?: return
        val start = allNodes.dropWhile { it.id != base.id }
        // include base first, then the nodes below it within the visible depth
        val result = buildList {
            add(base)
            // stop at the first non-floating node at the same or a higher level than base
            val nextLevelNodes = start.drop(1).takeWhile {
                    // Example: with focus on a level-2 node and depth 8 the range is 2 to 9, so
                    // descendants at levels 3 to 9 are kept. Level-0 floating nodes pass the
                    // filter only when nothing is focused.
                    it.level > base.level || it.level == 0
                }.filter { it.level in (currentLevel..(currentLevel - 1 + visibleDepth)) }
            addAll(nextLevelNodes)
        }
        items = result

        // Re-resolves the selection against the new rows; a selected id that is no longer visible
        // leaves nothing selected.
        selectNode(items.firstOrNull { it.id == selectedId })
    }

    fun setVisibleDepth(depth: Int) {
        // An unchanged depth skips the rebuild and the reselect.
        if (depth != visibleDepth) {
            visibleDepth = depth
            refreshItems()
        }
    }

    override fun onCleared() {
        closeEditorIfOpen()
        selectNode(null)
        super.onCleared()
    }

    private fun siblingIds(): List<String> {
        // Returns the ids of nodes after the selection in its group that share its parent; the
        // list is empty when nothing is selected.
        return nodeGroups.firstOrNull { it.contains(selectedNode) }?.dropWhile { it != selectedNode }
            ?.drop(1)?.filter {
                it.parent == selectedNode?.parent
            }?.map { it.id } ?: emptyList()
    }

    fun removeAction(action: ActionEnum) {
        enabledActions -= action
    }

    fun startEditing(id: String = selectedId) {
        val node = items.firstOrNull { it.id == id }
        if (node != null) {
            selectNode(node)
            editingNodeId = id
        } else {
            // Only visible rows can be edited; an unknown or hidden id is only logged.
            logger.error("Can't find node with id: $id")
        }
    }

    fun addAction(action: ActionEnum) {
        enabledActions += action
    }

    fun isActionEnabled(action: ActionEnum): Boolean {
        // Edit actions are off while the panel is open; otherwise any action outside
        // toggleableActions is always enabled.
        if (action in OutlineActions.getEditActions() && isPanelVisible) return false
        return enabledActions.contains(action) || action !in toggleableActions
    }

    internal fun findAdjacentNode(type: OutlineNavigateType) : OutlineNode? {
        // With no selected row indexOf gives -1, so Up yields null and Down yields the first row.
        val index = items.indexOf(selectedNode)
        val newIndex = when (type) {
            OutlineNavigateType.Up -> if (index > 0) {
                index - 1
            } else {
                null
            }

            OutlineNavigateType.Down -> if (index < items.lastIndex) {
                index + 1
            } else {
                null
            }
        }
        return newIndex?.let { items[it] }
    }

    fun isFoldable(node: OutlineNode): Boolean {
        // Only rows on the deepest shown level with unfolded children qualify. With no focus and
        // depth 8 that is level 7, and pushing such a row then shows levels 7 to 14.
        return node.hasChildren && !node.isFolded && node.level == currentLevel - 1 + visibleDepth
    }

    fun isSelected(node: OutlineNode?): Boolean {
        if (node == null) return false
        return node == selectedNode
    }

    fun selectNodeById(id: String) {
        items.firstOrNull { it.id == id }?.let {
            selectNode(it)
        }
    }

    fun selectNode(node: OutlineNode?) {
        selectedNode = node
        selectedId = node?.id ?: ""
        // Clearing the selection turns off every outline action.
        if (node == null) {
            OutlineActions.getOutlineActions().forEach { removeAction(it) }
            return
        }

        // Outdent is offered below level 1, or when the parent is a floating node.
        if (node.level > 1) {
            addAction(TitleIconAction.OutlineOutdent)
        } else {
            removeAction(TitleIconAction.OutlineOutdent)
        }
        allNodes.firstOrNull { it.id == node.parent }?.let {
            if (it.isFloating) {
                addAction(TitleIconAction.OutlineOutdent)
            }
        }
        val index = allNodes.indexOf(node)
        val prevNode = allNodes.getOrNull(index - 1)
        if (prevNode != null) {
            // A floating node can indent if an earlier floating node exists or the row before it
            // is not at level 0.
            if (node.isFloating) {
                val firstFloatingNodeIndex = allNodes.indexOfFirst { it.isFloating }
                val couldBeIndented =
                    firstFloatingNodeIndex < allNodes.indexOf(node) || prevNode.level > 0
                if (couldBeIndented) {
                    addAction(TitleIconAction.OutlineIndent)
                } else {
                    removeAction(TitleIconAction.OutlineIndent)
                }
            } else {
                // Example: a level-2 node after a level-2 or level-3 row can indent; after a
                // level-1 row it cannot.
                val couldBeIndented = node.level > 0 && prevNode.level >= node.level
                if (couldBeIndented) {
                    addAction(TitleIconAction.OutlineIndent)
                } else {
                    removeAction(TitleIconAction.OutlineIndent)
                }
            }
        } else {
            // The first node has no row above it to indent under.
            removeAction(TitleIconAction.OutlineIndent)
        }
    }

    fun loadOutline(
        sheetId: String,
        nodes: List<List<OutlineNode>>,
        selected: String,
        taskRecords: List<Int>,
    ) {
        // An empty sheet id leaves all state unchanged.
        if (sheetId.isEmpty()) return
        switchSheet(sheetId)
        this.nodeGroups = nodes
        this.allNodes = nodes.flatten()
        // Set before refreshItems so that the rebuild reselects this id.
        selectedId = selected
        this.taskRecords = taskRecords.toSet()

        if (selectionPath.isNotEmpty()) {
            // Keeps the path up to its deepest node that still exists at the same level with
            // unfolded children. For example, path [A, B] with B now folded becomes [A]. If no
            // node qualifies, the focus is cleared below.
            for (index in selectionPath.indices.reversed()) {
                val node = selectionPath[index]
                val foundNode = allNodes.firstOrNull { it.id == node.id }
                if (foundNode != null &&
                    foundNode.level == node.level &&
                    foundNode.hasChildren &&
                    !foundNode.isFolded
                ) {
                    selectionPath = selectionPath.take(index + 1)
                    refreshItems()
                    return
                }
            }
        }
        selectionPath = emptyList()
        refreshItems()
    }

    fun findPreviousId(): String? {
        val node = selectedNode ?: return null
        // For a floating node the answer is the prior floating node. The first floating node falls
        // back to the last level-1 node of the first group, unless it sits at index 1 of all
        // nodes, in which case the answer is null.
        val previousNode = if (node.isFloating) {
            allNodes.filter { it.isFloating }.let { floatingNodes ->
                val isFirstFloatingNode = allNodes.indexOf(node) == 1
                if (floatingNodes.firstOrNull() == node) {
                    if (!isFirstFloatingNode) {
                        nodeGroups.firstOrNull()?.lastOrNull { it.level == 1 }
                    } else {
                        null
                    }
                } else {
                    floatingNodes.takeWhile { it != node }.lastOrNull()
                }
            }
        } else {
            // A non-floating node gets the nearest earlier node at the same level in its own
            // group.
            nodeGroups.firstOrNull { it.contains(node) }?.takeWhile {
                it != node
            }?.lastOrNull {
                it.level == node.level
            }
        }
        return previousNode?.id
    }

    fun findParentAndSiblings(): Pair<OutlineNode, List<String>>? {
        // Null when the parent id matches no node, which includes the case where nothing is
        // selected.
        val parent = allNodes.firstOrNull {
            it.id == selectedNode?.parent
        }
        return parent?.let { it to siblingIds() }
    }
}
