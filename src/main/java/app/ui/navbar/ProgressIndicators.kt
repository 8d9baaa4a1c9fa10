/*
 * Shows a fading progress overlay, plus a layout helper that stacks that overlay above caller
 * content. ProgressIndicator wraps a filling Box that has a tinted background, a centered spinner
 * chosen by IndicatorStyle and an optional label. ProgressIndicatorLayout draws the caller's
 * content first and the overlay after it in the same Box, so the overlay sits on top whenever
 * visible is true. Both take the indicator color from LocalContentColor unless a color is passed.
 */
package app.ui.navbar

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import net.fenbevo.donut.common.exts.clickableNoOp

@Composable
fun ProgressIndicator(
  visible: Boolean,
  style: IndicatorStyle = IndicatorStyle.Circular,
  color: Color = LocalContentColor.current,
  backgroundColor: Color = Color(0x1E00_0000),
  label: String? = null,
) {
  // When visible turns false the overlay fades out rather than vanishing, and it leaves
  // composition once the fade ends.
  AnimatedVisibility(
    visible = visible,
    enter = fadeIn(),
    exit = fadeOut(),
  ) {
    // The box fills its parent, so the background tint and clickableNoOp cover the whole area the
    // overlay is placed in, not just the spinner.
    Box(
      modifier =
        Modifier
          .fillMaxSize()
          .background(backgroundColor)
          .clickableNoOp(),
      contentAlignment = Alignment.Center,
    ) {
      Column(horizontalAlignment = Alignment.CenterHorizontally) {
        when (style) {
          IndicatorStyle.Circular -> CircularProgressIndicator(color = color, strokeCap = StrokeCap.Round)
          // Cylato draws the same round-capped circular indicator as Circular.
          IndicatorStyle.Cylato -> CircularProgressIndicator(color = color, strokeCap = StrokeCap.Round)
        }
        // With a null label only the spinner is drawn. An empty string still adds a Text.
        if (label != null) {
          Text(
            text = label,
            style =
              LocalTextStyle.current.copy(
                color = color,
                fontSize = 20.sp,
                fontWeight = FontWeight.SemiBold,
                // Shadow contrasts with the indicator color to keep the label readable
                shadow =
                  Shadow(
                    color =
                      if (color.luminance() > 0.5) {
                        // A light indicator color, such as white with luminance 1.0, takes the
                        // onSurface shadow. A color at or below 0.5, such as black at 0.0, takes
                        // surface.
                        MaterialTheme.colorScheme.onSurface
                      } else {
                        MaterialTheme.colorScheme.surface
                      },
                    blurRadius = 10f,
                  ),
              ),
          )
        }
      }
    }
  }
}

/**
 * Draws content first and the overlay second, because later Box children are drawn above earlier
 * ones. The default backgroundColor has alpha 0x60, which is denser than the 0x1E default of
 * ProgressIndicator.
 */
@Composable
fun ProgressIndicatorLayout(
  modifier: Modifier = Modifier,
  visible: Boolean,
  style: IndicatorStyle = IndicatorStyle.Circular,
  alignment: Alignment = Alignment.Center,
  label: String? = null,
  color: Color = LocalContentColor.current,
  backgroundColor: Color = Color(0x6000_0000),
  content: @Composable BoxScope.() -> Unit,
) {
  // fillMaxSize follows the caller's modifier, so a size set there limits the area the box fills.
  Box(
    modifier = modifier.fillMaxSize(),
    contentAlignment = alignment,
  ) {
    content()
    // The alignment parameter only positions content. The overlay fills the box and centers its
    // own spinner.
    ProgressIndicator(
      visible = visible,
      style = style,
      color = color,
      backgroundColor = backgroundColor,
      label = label,
    )
  }
}
