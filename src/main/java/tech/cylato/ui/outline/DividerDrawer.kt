package tech.cylato.ui.outline

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.DrawScope

/**
 * Draws a vertical line through the horizontal center of the canvas.
 */
internal object DividerDrawer {
    fun drawDividerLine(canvas: DrawScope) {
        // Centres the line: on a 48 px wide canvas it is drawn at x = 24, at full height.
        val lineX = canvas.size.width / 2f

        canvas.drawLine(
            color = getDividerColor(),
            start = Offset(lineX, 0f),
            end = Offset(lineX, canvas.size.height),
        )
    }
}
