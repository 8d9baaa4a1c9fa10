/*
 * Opens the outline context menu over the selected node's visible row. It hides any menu already
 * shown, loads action names from a JSON string array, and passes a rectangle in dp plus outline's
 * isActionEnabled to decide which actions are enabled.
 */
package tech.cylato.fromsnowdance

import com.google.gson.Gson

import kotlin.math.roundToInt

import net.fenbevo.donut.common.utils.getDensity

import tech.cylato.ui.ConversationActivity
import tech.cylato.ui.contextmenu.ContextMenuViewModel
import tech.cylato.ui.outline.OutlineViewModel

class ShowContextMenuInOutline(
    private val activity: ConversationActivity,
    private val contextMenu: ContextMenuViewModel,
    private val outline: OutlineViewModel,
    private val param: String
) : FromSnowdance {

    // Converts a pixel value to dp using the screen density.
    private fun Int.toDp(): Int = (this / activity.getDensity()).roundToInt()

    override fun invoke() {
        // Nothing happens if no node is selected or its row is scrolled out of view.
        val treeSelection = outline.selectedNode ?: return
        val lazyItem = outline.listState.layoutInfo.visibleItemsInfo
            .find { it.key == treeSelection.key } ?: return
        if (contextMenu.isVisible) {
            contextMenu.hide()
        }
        // For floating nodes, 48 dp is added to the row offset and taken from its size: offset 200
        // and size 100 give 248 and 52.
        val margin = if (treeSelection.isFloating) 48 else 0
        contextMenu.updateActionNames(Gson().fromJson(param, Array<String>::class.java))
        contextMenu.showOutlineMenu(
            ContextMenuViewModel.Rect(
                0,
                lazyItem.offset.toDp() + margin,
                activity.resources.displayMetrics.widthPixels.toDp(),
                lazyItem.size.toDp() - margin
            ),
            outline::isActionEnabled
        )
    }
}
