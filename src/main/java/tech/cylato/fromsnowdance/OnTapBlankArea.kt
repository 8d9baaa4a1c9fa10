/*
 * Handles a tap on a blank area; invoke has an empty body.
 */
package tech.cylato.fromsnowdance

import androidx.annotation.Keep
import com.google.gson.Gson
import tech.cylato.ui.contextmenu.ContextMenuViewModel
import tech.cylato.ui.contextmenu.ContextMenuViewModel.Rect

internal class OnTapBlankArea(
    private val contextMenu: ContextMenuViewModel,
    private val param: String
) : FromSnowdance {

    @Keep
    data class Point(val x: Int, val y: Int)

    override fun invoke() {
    }

    @Suppress("unused")
    private fun toggleContextMenu() {
        // A visible menu is hidden; otherwise the param is parsed as a JSON point and the
        // alternate menu opens anchored there.
        if (contextMenu.isVisible) {
            contextMenu.hide()
        } else {
            contextMenu.showAltMenu(Gson().fromJson(param, Point::class.java).asZeroSizeRect())
        }
    }

    /**
     * Zeros fill the last two values, so point (40, 120) becomes Rect(40, 120, 0, 0).
     */
    private fun Point.asZeroSizeRect() = Rect(x, y, 0, 0)
}
