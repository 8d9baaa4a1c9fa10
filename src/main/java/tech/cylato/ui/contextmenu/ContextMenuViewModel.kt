/*
 * Keeps the context menu's visibility, anchor rectangle, action list and hidden action names in
 * Compose state, so a composable reading them redraws when a show or hide call changes them. The
 * show methods filter an action group against the hidden names, store the result and the anchor,
 * and then open the menu.
 */
package tech.cylato.ui.contextmenu

import action.ContextAction
import actiongroup.ActionGroup
import actiongroup.ActionGroups
import androidx.annotation.Keep
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import net.fenbevo.donut.common.ActionEnum

class ContextMenuViewModel : ViewModel() {
    private val visible = mutableStateOf(false)
    private val anchorRect = mutableStateOf(Rect.empty)
    private val actionNames = mutableStateOf(arrayOf<String>())
    private val actions = mutableStateOf(emptyList<ContextAction>())

    private fun setActions(actions: List<ContextAction>) {
        this.actions.value = actions
    }

    private fun getActionNames() = actionNames.value

    private fun setAnchorRect(rect: Rect) {
        anchorRect.value = rect
    }

    private fun setActionNames(actionNames: Array<String>) {
        this.actionNames.value = actionNames
    }

    private fun setVisible(visible: Boolean) {
        this.visible.value = visible
    }

    fun hide() = setVisible(false)

    fun getActions() = actions.value

    fun getAnchorRect() = anchorRect.value

    // Actions whose names were registered through updateActionNames are hidden.
    fun isAllowed(action: ActionEnum) = !getActionNames().contains(action.name)

    val isVisible get() = visible.value

    /**
     * A null rect keeps the previous anchor, and when filtering leaves nothing the visibility is
     * left as it was, so an already open menu stays open with an empty list.
     */
    fun showActions(group: ActionGroup, rect: Rect?) {
        if (rect != null) setAnchorRect(rect)
        val allowedActions = group.actions.filter { isAllowed(it) }
        setActions(allowedActions)
        if (getActions().isNotEmpty()) setVisible(true)
    }

    fun showDefaultMenu(rect: Rect) {
        showActions(ActionGroups.defaultGroup(), rect)
    }

    fun showAltMenu(rect: Rect) {
        showActions(ActionGroups.altGroup(), rect)
    }

    fun showOutlineMenu(rect: Rect, isOutlineOnlyEnabled: (ContextAction) -> Boolean) {
        // Only y changes: the anchor moves below the given rect and keeps its old x, so a rect
        // with y=100 and height=20 puts it at y=120 whatever rect.x is.
        setAnchorRect(getAnchorRect().copy(y = rect.y + rect.height))
        val allowedActions = ActionGroups.outlineGroup().actions
            .filter { isAllowed(it) }
            .filter { !ActionGroups.outlineOnlyActions().contains(it) || isOutlineOnlyEnabled(it) }
        setActions(allowedActions)
        setVisible(true)
    }

    fun updateActionNames(actions: Array<String>) {
        setActionNames(actions)
    }

    /**
     * Uses a zero-size rectangle and leaves visibility and actions untouched.
     */
    fun setAnchorPosition(x: Int, y: Int) {
        setAnchorRect(Rect(x, y, 0, 0))
    }

    @Keep
    data class Rect(val x: Int, val y: Int, val width: Int, val height: Int) {
        companion object {
            val empty = Rect(0, 0, 0, 0)
        }
    }
}
