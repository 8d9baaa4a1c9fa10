/*
 * Builds a 12 by 13 dp vector image of a solid disc with an exclamation mark cut through it, and
 * exposes it as a read-only extension property on UiHolder. The vector is built on the first read
 * and cached in a file-level variable, which later reads return.
 */
package icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.Dp
import tech.cylato.ui.UiHolder

// Built on first access, then reused.
private var mapifyDocumentSizeIcon: ImageVector? = null

val UiHolder.mapifyDocumentSize: ImageVector
    get() {
        // Any UiHolder returns the same instance, since the receiver is not read.
        mapifyDocumentSizeIcon?.let { return it }
        val builder = ImageVector.Builder(
            name = "MapifyDocumentSize",
            defaultWidth = Dp(12.0f),
            defaultHeight = Dp(13.0f),
            viewportWidth = 12F,
            viewportHeight = 13F)
        
        return builder.apply {
        path(
            fill = SolidColor(Color(4285429116)),
            fillAlpha = 1F,
            stroke = null,
            strokeAlpha = 1F,
            strokeLineJoin = StrokeJoin.Miter,
            strokeLineCap = StrokeCap.Butt,
            pathFillType = PathFillType.NonZero
        ) {
            // Clockwise outer disc with radius about 5.98 around (6.03, 6.77). Unlike the
            // check-mark icon, it has no inner ring loop, so the whole disc is filled.
            moveTo(6.0254F, 12.7461F)
            curveTo(2.7617F, 12.7461F, 0.0488F, 10.0332F, 0.0488F, 6.7695F)
            curveTo(0.0488F, 3.5F, 2.7559F, 0.793F, 6.0195F, 0.793F)
            curveTo(9.2891F, 0.793F, 12.002F, 3.5F, 12.002F, 6.7695F)
            curveTo(12.002F, 10.0332F, 9.2949F, 12.7461F, 6.0254F, 12.7461F)
            close()
            // The bar, spanning x 5.46 to 6.58 and y 3.65 to 7.86, runs counterclockwise, so
            // NonZero winding cancels and leaves a slot.
            moveTo(6.0254F, 7.8594F)
            curveTo(6.3184F, 7.8594F, 6.4883F, 7.6953F, 6.4941F, 7.3789F)
            lineTo(6.5762F, 4.1914F)
            curveTo(6.582F, 3.8809F, 6.3418F, 3.6523F, 6.0195F, 3.6523F)
            curveTo(5.6914F, 3.6523F, 5.4629F, 3.875F, 5.4688F, 4.1856F)
            lineTo(5.5449F, 7.3789F)
            curveTo(5.5508F, 7.6894F, 5.7207F, 7.8594F, 6.0254F, 7.8594F)
            close()
            // The dot has radius about 0.66 at (6.03, 9.19), also counterclockwise, which makes a
            // round hole below the bar.
            moveTo(6.0254F, 9.8223F)
            curveTo(6.3769F, 9.8223F, 6.6816F, 9.5469F, 6.6816F, 9.1953F)
            curveTo(6.6816F, 8.8438F, 6.3828F, 8.5625F, 6.0254F, 8.5625F)
            curveTo(5.668F, 8.5625F, 5.3691F, 8.8496F, 5.3691F, 9.1953F)
            curveTo(5.3691F, 9.541F, 5.6738F, 9.8223F, 6.0254F, 9.8223F)
            close()
        }
        }.build().also { mapifyDocumentSizeIcon = it }
    }
