/*
 * Supplies Material 3 color sets for text fields, buttons and icon buttons, plus modifiers that
 * draw gradient backgrounds. Each composable reads MaterialTheme or ExtendsTheme, so it must be
 * called during composition. The gradient button color sets leave their containers transparent, so
 * a button only shows a gradient when one of the gradient background modifiers is also applied to
 * it. The caller must pass the button's enabled state to that modifier as well, because these
 * color sets do not dim a transparent container.
 */
package app.ui.navbar

import androidx.compose.foundation.background
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.IconButtonColors
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.TileMode
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.unit.dp
import net.fenbevo.donut.common.ui.theme.ExtendsTheme


/**
 * By default the indicator color is the same as the container color, so the underline is
 * invisible. It only shows when a different contentColor is passed. Error and disabled colors keep
 * the TextFieldDefaults values.
 */
@Composable
fun TextFieldDefaults.donutColors(
    containerColor: Color = MaterialTheme.colorScheme.surfaceVariant,
    contentColor: Color = MaterialTheme.colorScheme.surfaceVariant,
): TextFieldColors {
    return colors(
        focusedContainerColor = containerColor,
        unfocusedContainerColor = containerColor,
        cursorColor = MaterialTheme.colorScheme.primary,
        focusedIndicatorColor = contentColor,
        unfocusedIndicatorColor = contentColor,
        focusedPlaceholderColor = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.6f),
        unfocusedPlaceholderColor = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.6f),
    )
}

/**
 * Only the disabled container is overridden. It is the primary color at 38% alpha, and the
 * disabled content color keeps the library default.
 */
@Composable
fun ButtonDefaults.primaryTextButtonColors(): ButtonColors {
    return buttonColors(
        containerColor = MaterialTheme.colorScheme.primary,
        contentColor = MaterialTheme.colorScheme.onPrimary,
        disabledContainerColor = MaterialTheme.colorScheme.primary.copy(alpha = 0.38f),
    )
}

/**
 * The container is translucent even when enabled: 38% alpha when enabled and 8% when disabled.
 */
@Composable
fun ButtonDefaults.inlineTextButtonColors(): ButtonColors {
    return buttonColors(
        containerColor = MaterialTheme.colorScheme.secondaryContainer.copy(alpha = 0.38f),
        contentColor = MaterialTheme.colorScheme.onSecondaryContainer,
        disabledContainerColor = MaterialTheme.colorScheme.secondaryContainer.copy(alpha = 0.08f),
    )
}

/**
 * When disabled, the container becomes an 8% onSurface tint drawn over whatever background lies
 * beneath.
 */
@Composable
fun IconButtonDefaults.primaryGradientIconButtonColors(): IconButtonColors {
    return iconButtonColors(
        containerColor = Color.Transparent,
        contentColor = MaterialTheme.colorScheme.onPrimary,
        disabledContainerColor = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.08f),
    )
}

/**
 * Both container states are transparent, so the disabled look depends on passing enabled = false
 * to primaryGradientBackground.
 */
@Composable
fun ButtonDefaults.primaryGradientTextButtonColors(): ButtonColors {
    return buttonColors(
        containerColor = Color.Transparent,
        contentColor = MaterialTheme.colorScheme.onPrimary,
        disabledContainerColor = Color.Transparent,
    )
}

// The gradient colors are dimmed to 38% alpha when disabled.
@Composable
fun Modifier.primaryGradientBackground(
    shape: Shape = MaterialTheme.shapes.small,
    enabled: Boolean = true,
): Modifier {
    // The horizontal gradient spans the full width, going from the first stop on the left to the
    // second on the right. It is then clipped to the given shape.
    return this.background(
        brush = Brush.horizontalGradient(
            listOf(
                Color(0xFFA628F3)
                    .copy(alpha = if (enabled) 1f else 0.38f),
                Color(0xFF7706BB)
                    .copy(alpha = if (enabled) 1f else 0.38f),
            ),
        ),
        shape = shape,
    )
}

/**
 * The gradient background lies under these colors, so the content uses inverseSurface rather than
 * onPrimary.
 */
@Composable
fun ButtonDefaults.yellowGradientTextButtonColors(): ButtonColors {
    return buttonColors(
        containerColor = Color.Transparent,
        contentColor = MaterialTheme.colorScheme.inverseSurface,
        disabledContainerColor = Color.Transparent,
    )
}

// The gradient colors are dimmed to 38% alpha when disabled.
@Composable
fun Modifier.yellowGradientBackground(
    shape: Shape = MaterialTheme.shapes.small,
    enabled: Boolean = true,
): Modifier {
    // The gradient runs diagonally from the top-left corner to the bottom-right corner of the
    // drawn area.
    return this.background(
        brush = Brush.linearGradient(
            listOf(
                Color(0xFFFBE081)
                    .copy(alpha = if (enabled) 1f else 0.38f),
                Color(0xFFFCCE2D)
                    .copy(alpha = if (enabled) 1f else 0.38f),
            ),
            start = Offset(0f, 0f),
            end = Offset.Infinite,
            tileMode = TileMode.Clamp,
        ),
        shape = shape,
    )
}

/**
 * Only the container and content colors are set, and disabled colors keep the library defaults.
 */
@Composable
fun ButtonDefaults.transparentOutlinedButtonColors(): ButtonColors {
    return outlinedButtonColors(
        containerColor = Color.Transparent,
        contentColor = MaterialTheme.colorScheme.onSurfaceVariant,
    )
}

// Used by the templates popup (app/ui/templates): the accent (brand secondary) button and its glow.
@Composable
fun ButtonDefaults.accentButtonColors(): ButtonColors {
    // When disabled, the container is the same brand color at 38% alpha.
    return buttonColors(
        containerColor = ExtendsTheme.brandSecondary,
        contentColor = MaterialTheme.colorScheme.onPrimary,
        disabledContainerColor = ExtendsTheme.brandSecondary.copy(alpha = 0.38f),
    )
}

/**
 * This is not composable, so it can be applied anywhere. When enabled, shadow also clips the
 * content to a circle because its elevation is above zero. When disabled, the receiver is returned
 * unchanged.
 */
fun Modifier.highlight(enabled: Boolean): Modifier =
    if (enabled) shadow(8.dp, CircleShape, spotColor = Color(0xFF7A5CFA)) else this
