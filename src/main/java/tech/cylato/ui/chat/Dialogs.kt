/*
 * Builds dialog containers that adapt to the window size class. ResponsiveDialog decides once
 * between dialog and full-screen mode, using showAsDialog or, when that is null, isShowAsDialog.
 * It then uses that single flag to choose its animation, outer padding, corner shape and top bar
 * style, and passes it as the isDialog argument to topBarContent and buttons. DialogBox is a
 * simpler wrapper that overlays a close button and hands its content a padding that depends on the
 * window height class. That padding is built with addPaddingValues.
 */
package tech.cylato.ui.chat

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.windowsizeclass.WindowHeightSizeClass
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import screen.isLargeScreen
import net.fenbevo.donut.common.exts.calculateWindowSizeClass
import net.fenbevo.donut.common.exts.clickableNoOp
import widgets.BackButton

/**
 * Every tween in ResponsiveDialog's dialog-mode enter and exit transitions uses this curve, so the
 * slides and fades move together.
 */
private val dialogEasing = FastOutSlowInEasing

/**
 * Limits the height of a dialog, shrinking it on large screens.
 */
@Composable
fun Modifier.dialogSize(): Modifier =
    fillMaxHeight(if (isLargeScreen()) 0.7f else 1f)
        .heightIn(max = 600.dp)

/**
 * Centres a box sized by modifier and draws content with a close button in its top-end corner. The
 * inner Box adds no padding, so content must apply the padding it receives. onClick fires only
 * from the close button, and its default does nothing.
 */
@Composable
fun DialogBox(
    modifier: Modifier = Modifier.dialogSize(),
    onClick: () -> Unit = {},
    content: @Composable BoxScope.(PaddingValues) -> Unit,
) {
    Box(modifier, contentAlignment = Alignment.Center) {
        Box {
            // With a Compact height class the top padding is 16 + 12 = 28.dp, start and end are
            // 24.dp, bottom is 12.dp, and the button padding is 4.dp. Otherwise the top is 16 + 24
            // = 40.dp, the other three sides are 24.dp, and the button padding is 8.dp.
            val (contentPadding, closeButtonPadding) =
                if (calculateWindowSizeClass().heightSizeClass == WindowHeightSizeClass.Compact) {
                    PaddingValues(top = 16.dp).addPaddingValues(PaddingValues(24.dp, 12.dp)) to 4.dp
                } else {
                    PaddingValues(top = 16.dp).addPaddingValues(PaddingValues(24.dp)) to 8.dp
                }
            // Content is composed before the IconButton, so the button is drawn above it in the
            // Box.
            content(contentPadding)
            IconButton(
                onClick = onClick,
                modifier = Modifier.align(Alignment.TopEnd).padding(closeButtonPadding),
            ) {
                Icon(Icons.Default.Close, contentDescription = null)
            }
        }
    }
}

/**
 * showAsDialog defaults to false, so callers get full-screen mode unless they pass true, or pass
 * null to let the window size decide. maxHeight caps the outer Box and, in dialog mode, also the
 * buttons Column.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ResponsiveDialog(
    title: String? = null,
    topBarContent: @Composable RowScope.(isDialog: Boolean) -> Unit = {},
    visible: Boolean = true,
    showAsDialog: Boolean? = false,
    onClose: () -> Unit = {},
    maxHeight: Dp = 540.dp,
    header: @Composable () -> Unit = {},
    footer: @Composable () -> Unit = {},
    buttons: (@Composable (isDialog: Boolean) -> Unit)? = null
) {
    val isDialog = showAsDialog ?: isShowAsDialog()

    // A dialog slides in from a bit below; a full-screen page only fades.
    val enter = if (isDialog) {
        // The slide starts 30% of the content height below its resting place, for example 120 px
        // for 400 px of content. The fade starts at alpha 0.5, and both run for 150 ms.
        slideInVertically(tween(150, easing = dialogEasing)) { (it * 0.3f).toInt() } +
            fadeIn(tween(150, easing = dialogEasing), 0.5f)
    } else {
        fadeIn()
    }
    val exit = if (isDialog) {
        // The exit slides down by the same 30% but fades all the way to 0.
        slideOutVertically(tween(150, easing = dialogEasing)) { (it * 0.3f).toInt() } +
            fadeOut(tween(150, easing = dialogEasing))
    } else {
        fadeOut()
    }
    AnimatedVisibility(
        visible = visible,
        enter = enter,
        exit = exit
    ) {
        // This sits inside AnimatedVisibility, so back presses reach onClose only while the
        // content is composed, which includes the exit animation.
        BackHandler(onBack = onClose)

        // safeDrawingPadding is applied only in dialog mode; the full-screen page does not get it.
        // In both modes the top corners are clipped at 20.dp.
        Box(
            (if (isDialog) Modifier.safeDrawingPadding() else Modifier)
                .heightIn(max = maxHeight)
                .clickableNoOp()
                .clip(RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)),
            contentAlignment = Alignment.Center,
        ) {
            if (isDialog) {
                // On Compact widths the bottom corners of the medium shape are set to 0. Wider
                // windows keep all four medium corners.
                val shape = if (calculateWindowSizeClass().widthSizeClass == WindowWidthSizeClass.Compact) {
                    MaterialTheme.shapes.medium.copy(
                        bottomStart = CornerSize(0),
                        bottomEnd = CornerSize(0),
                    )
                } else {
                    MaterialTheme.shapes.medium
                }
                Surface(
                    shape = shape,
                    shadowElevation = 8.dp,
                ) {
                    header()

                    // When buttons is null, neither mode shows title or topBarContent. Only the
                    // header, the footer and, in dialog mode, the close button remain.
                    if (buttons != null) {
                        Column(
                            modifier = Modifier.padding(24.dp).heightIn(max = maxHeight),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // The 32.dp spacer after topBarContent leaves empty space at the end
                            // of the bar, which is the top-end corner where the close button below
                            // is aligned.
                            CenterAlignedTopAppBar(
                                title = {
                                    if (title != null) {
                                        Text(title, style = MaterialTheme.typography.titleLarge)
                                    }
                                },
                                actions = {
                                    topBarContent(true)
                                    Spacer(Modifier.width(32.dp))
                                },
                                colors = TopAppBarDefaults.centerAlignedTopAppBarColors(
                                    containerColor = Color.Transparent,
                                ),
                            )
                            buttons(true)
                        }
                    }
                    // The button is drawn after the Column, so it sits above it. Its container is
                    // onSurface at 20% alpha.
                    IconButton(
                        onClick = onClose,
                        modifier = Modifier.align(Alignment.TopEnd).padding(8.dp),
                        colors = IconButtonDefaults.iconButtonColors(
                            contentColor = MaterialTheme.colorScheme.onSurface,
                            containerColor = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.2f),
                        ),
                    ) {
                        Icon(Icons.Default.Close, contentDescription = null)
                    }
                }
            } else {
                // Full-screen mode uses a plain TopAppBar with BackButton wired to onClose instead
                // of a close icon. The isDialog value it passes to topBarContent and buttons is
                // always false here.
                header()
                if (buttons != null) {
                    Column(
                        Modifier
                            .fillMaxWidth()
                            .background(MaterialTheme.colorScheme.surface)
                    ) {
                        TopAppBar(
                            title = {
                                if (title != null) {
                                    Text(title)
                                }
                            },
                            navigationIcon = { BackButton(onClose) },
                            actions = { topBarContent(isDialog) },
                        )
                        buttons(isDialog)
                    }
                }
            }
            // In both modes footer is the last child of the outer Box and sits outside the dialog
            // Surface.
            footer()
        }
    }
}

/**
 * Dialog mode needs at least Medium in both width and height. For example, a window with Medium
 * width but Compact height gets the full-screen page. The check relies on the size classes
 * comparing by their order.
 */
@Composable
private fun isShowAsDialog(): Boolean {
    val windowSizeClass = calculateWindowSizeClass()
    return windowSizeClass.widthSizeClass >= WindowWidthSizeClass.Medium &&
        windowSizeClass.heightSizeClass >= WindowHeightSizeClass.Medium
}

/**
 * Adds two paddings side by side, resolving start and end for a left-to-right layout.
 */
private fun PaddingValues.addPaddingValues(other: PaddingValues): PaddingValues {
    val top = calculateTopPadding() + other.calculateTopPadding()
    val bottom = calculateBottomPadding() + other.calculateBottomPadding()
    // There is no layout direction available here, so Ltr is assumed. For relative inputs, start
    // maps to start and end to end, and each side's sum survives intact. For example, 24.dp plus
    // 0.dp stays 24.dp at start.
    val layoutDirection = LayoutDirection.Ltr
    return PaddingValues(
        start = calculateStartPadding(layoutDirection) + other.calculateStartPadding(layoutDirection),
        top = top,
        end = calculateEndPadding(layoutDirection) + other.calculateEndPadding(layoutDirection),
        bottom = bottom,
    )
}
