/*
 * Builds a 7 by 10 dp right-pointing chevron from one closed filled path, and exposes it as a
 * read-only extension property on UiHolder. The getter returns the cached vector when present, and
 * otherwise builds it and stores it in the file-level variable for every later read.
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
private var optionsNextIcon: ImageVector? = null

val UiHolder.optionsNext: ImageVector
    get() {
        optionsNextIcon?.let { return it }
        val builder = ImageVector.Builder(
            name = "OptionsNext",
            defaultWidth = Dp(7.0f),
            defaultHeight = Dp(10.0f),
            viewportWidth = 7F,
            viewportHeight = 10F)
        
        return builder.apply {
        path(
            fill = SolidColor(Color(4289639869)),
            fillAlpha = 1F,
            stroke = null,
            strokeAlpha = 1F,
            strokeLineJoin = StrokeJoin.Miter,
            strokeLineCap = StrokeCap.Butt,
            pathFillType = PathFillType.NonZero
        ) {
            // The path starts at the outer tip, (6.082, 5.0644), and traces the lower arm. It then
            // goes round the rounded end near (1.16, 9.97) and in to the notch.
            moveTo(6.082F, 5.0644F)
            curveTo(6.082F, 5.1829F, 6.0592F, 5.2923F, 6.0137F, 5.3926F)
            curveTo(5.9681F, 5.4928F, 5.8975F, 5.5908F, 5.8018F, 5.6865F)
            lineTo(1.707F, 9.7402F)
            curveTo(1.5566F, 9.8906F, 1.3743F, 9.9658F, 1.1602F, 9.9658F)
            curveTo(0.9368F, 9.9658F, 0.7477F, 9.8906F, 0.5928F, 9.7402F)
            curveTo(0.4378F, 9.5853F, 0.3604F, 9.3984F, 0.3604F, 9.1797F)
            curveTo(0.3604F, 8.9609F, 0.4447F, 8.7673F, 0.6133F, 8.5986F)
            // The inner notch at x 4.2021 makes each arm about 1.88 units thick along the
            // horizontal through the tip (6.082 minus 4.2021).
            lineTo(4.2021F, 5.0644F)
            // The upper arm mirrors the lower one about y 5.0644, with its rounded end near (1.16,
            // 0.16).
            lineTo(0.6133F, 1.5303F)
            curveTo(0.4447F, 1.3616F, 0.3604F, 1.168F, 0.3604F, 0.9492F)
            curveTo(0.3604F, 0.7305F, 0.4378F, 0.5459F, 0.5928F, 0.3955F)
            curveTo(0.7477F, 0.2406F, 0.9368F, 0.1631F, 1.1602F, 0.1631F)
            curveTo(1.3743F, 0.1631F, 1.5566F, 0.2383F, 1.707F, 0.3887F)
            lineTo(5.8018F, 4.4424F)
            curveTo(5.9886F, 4.6201F, 6.082F, 4.8275F, 6.082F, 5.0644F)
            close()
        }
        }.build().also { optionsNextIcon = it }
    }
