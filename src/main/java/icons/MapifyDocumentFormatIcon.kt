/*
 * Builds a 12 by 13 dp vector image of a ring around a check mark, filled in one solid colour, and
 * exposes it as a read-only extension property on UiHolder. The getter returns the file-level
 * cache when it is set, and otherwise builds the ImageVector once and stores it there.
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
private var mapifyDocumentFormatIcon: ImageVector? = null

val UiHolder.mapifyDocumentFormat: ImageVector
    get() {
        // The receiver is never read, so every UiHolder gets the same cached vector.
        mapifyDocumentFormatIcon?.let { return it }
        val builder = ImageVector.Builder(
            name = "MapifyDocumentFormat",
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
            moveTo(6.0255F, 12.7461F)
            curveTo(2.7618F, 12.7461F, 0.049F, 10.0332F, 0.049F, 6.7695F)
            curveTo(0.049F, 3.5F, 2.756F, 0.793F, 6.0196F, 0.793F)
            curveTo(9.2892F, 0.793F, 12.0021F, 3.5F, 12.0021F, 6.7695F)
            curveTo(12.0021F, 10.0332F, 9.295F, 12.7461F, 6.0255F, 12.7461F)
            close()
            moveTo(6.0255F, 11.75F)
            curveTo(8.7911F, 11.75F, 11.006F, 9.5352F, 11.006F, 6.7695F)
            curveTo(11.006F, 4.0039F, 8.7853F, 1.7891F, 6.0196F, 1.7891F)
            curveTo(3.254F, 1.7891F, 1.0509F, 4.0039F, 1.0509F, 6.7695F)
            curveTo(1.0509F, 9.5352F, 3.2599F, 11.75F, 6.0255F, 11.75F)
            close()
            // The check mark is one closed outline: down from (3.32, 7.16) to the corner near
            // (5.38, 9.55), then up to (8.67, 4.69), with rounded ends traced by the curves.
            moveTo(5.381F, 9.5527F)
            curveTo(5.1876F, 9.5527F, 5.0294F, 9.4707F, 4.8829F, 9.2773F)
            lineTo(3.4532F, 7.5195F)
            curveTo(3.3712F, 7.4082F, 3.3185F, 7.2852F, 3.3185F, 7.1563F)
            curveTo(3.3185F, 6.8984F, 3.5177F, 6.6934F, 3.7696F, 6.6934F)
            curveTo(3.9337F, 6.6934F, 4.0626F, 6.7402F, 4.2032F, 6.9277F)
            lineTo(5.3575F, 8.4219F)
            lineTo(7.7892F, 4.5195F)
            curveTo(7.9005F, 4.3496F, 8.047F, 4.2559F, 8.1935F, 4.2559F)
            curveTo(8.4396F, 4.2559F, 8.674F, 4.4258F, 8.674F, 4.6894F)
            curveTo(8.674F, 4.8184F, 8.5978F, 4.9473F, 8.5333F, 5.0644F)
            lineTo(5.8556F, 9.2773F)
            curveTo(5.7384F, 9.459F, 5.5743F, 9.5527F, 5.381F, 9.5527F)
            close()
        }
        }.build().also { mapifyDocumentFormatIcon = it }
    }
