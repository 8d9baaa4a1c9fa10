/*
 * Builds a full-screen sub panel that slides in from the right with a fade, covers the screen with
 * an opaque background and shows a top bar whose back control leads out of the panel. The
 * string-title SubPanel wraps its title in SubTitleText and delegates to the composable-title
 * overload. That overload keeps a transition state in step with the visible flag, routes the
 * system back press and ParentCloseHandler to onClose, and stacks SubPanelTopBar above the
 * caller's content. SubPanelTopBar centers the title and hands its navigation slot to BackIcon,
 * which shows the parent title as a tappable row when given one and a plain arrow button
 * otherwise.
 */
package tech.cylato.ui.panel

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.spring
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import icon.IconGlyph
import net.fenbevo.donut.common.exts.clickableNoOp
import net.fenbevo.donut.common.exts.donutImePadding

/**
 * Shared by SubTitleText: medium weight at 14sp on a 16sp line height, so single-line titles stay
 * compact inside the 44dp top bar.
 */
private val subTitleStyle = TextStyle(
    fontFamily = FontFamily.Default,
    fontWeight = FontWeight.Medium,
    fontSize = 14.sp,
    lineHeight = 16.sp,
    letterSpacing = .5.sp,
    textAlign = TextAlign.Start,
)

@Composable
fun ScrollableColumn(
    modifier: Modifier = Modifier,
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    content: @Composable ColumnScope.() -> Unit,
) {
    // The scroll is added after the caller's modifier, so any size the caller sets bounds the
    // viewport; the scroll position is remembered across recompositions.
    Column(
        modifier = modifier
            .verticalScroll(rememberScrollState()),
        verticalArrangement = verticalArrangement,
        horizontalAlignment = horizontalAlignment,
    ) {
        content()
        // Appends 48dp of empty space inside the scrolled area, so the scroll range always extends
        // 48dp past the end of the content.
        Spacer(Modifier.size(48.dp))
    }
}

@Composable
private fun SlideHorizontallyAndFade(
    visibleState: MutableTransitionState<Boolean>,
    modifier: Modifier = Modifier,
    content: @Composable AnimatedVisibilityScope.() -> Unit,
) {
    // An offset lambda of { it } returns the full content width, so entering starts one width off
    // to the right and exiting ends there, each combined with a fade.
    AnimatedVisibility(
        visibleState,
        modifier = modifier,
        enter = slideInHorizontally(initialOffsetX = { it }) + fadeIn(),
        exit = slideOutHorizontally(targetOffsetX = { it }) + fadeOut(),
        content = content,
    )
}

@Composable
fun SubTitleText(text: String) {

    // One line with an ellipsis keeps a long title from growing the top bar's height.
    Text(
        text,
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = subTitleStyle,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis
    )
}

@Composable
fun SubPanel(
    title: String,
    parentTitle: String,
    visible: Boolean,
    onClose: () -> Unit,
    content: @Composable ColumnScope.() -> Unit,
) {
    // Plain-string titles get subTitleStyle and single-line truncation by way of SubTitleText.
    SubPanel(
        title = { SubTitleText(title) },
        parentTitle = parentTitle,
        visible = visible,
        onClose = onClose,
        content = content)
}

@Composable
fun SubPanel(
    title: @Composable () -> Unit,
    parentTitle: String,
    visible: Boolean,
    onClose: () -> Unit,
    content: @Composable ColumnScope.() -> Unit,
) {
    // Enabled only while visible, so a hidden panel never consumes back presses; the back press
    // and ParentCloseHandler both end in the same onClose.
    BackHandler(enabled = visible) { onClose() }
    ParentCloseHandler(visible, onClose)

    val inspectionMode = LocalInspectionMode.current
    // In inspection mode the panel starts out visible instead of animating in
    val visibleState = remember { MutableTransitionState(inspectionMode) }
    // Keyed on visible, so the effect reruns on every flip; AnimatedVisibility then animates from
    // wherever it is toward the new target, reversing mid-animation if the flag flips back.
    // Because the target is set inside an effect, a change takes effect after the composition that
    // saw it.
    LaunchedEffect(visible) {
        visibleState.targetState = visible
    }
    // When the scheme's background color changes, the panel blends to it with a spring of
    // stiffness 400 rather than switching at once.
    val background by animateColorAsState(
        MaterialTheme.colorScheme.background,
        spring(stiffness = 400f),
        label = "sub-panel-background"
    )
    SlideHorizontallyAndFade(visibleState) {
        // The background is drawn before the clip, so it fills the full rectangle; the
        // medium-shape clip applies only to what the later modifiers and the children draw.
        Column(
            Modifier
                .fillMaxSize()
                .background(background)
                .clip(MaterialTheme.shapes.medium)
                .statusBarsPadding()
                .donutImePadding()
                .clickableNoOp()) {
            // The back control shares onClose with the system back press, giving the panel one
            // exit path.
            SubPanelTopBar(
                title = title,
                subTitle = parentTitle,
                onNavClick = onClose)
            content()
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SubPanelTopBar(
    modifier: Modifier = Modifier,
    title: @Composable () -> Unit,
    subTitle: String? = null,
    height: Dp = 44.dp,
    actions: @Composable RowScope.() -> Unit = { },
    onNavClick: () -> Unit,
) {

    // The centered Box fills the title slot, so the title is centered between the navigation icon
    // and the actions rather than across the whole screen.
    TopAppBar(
        title = {
            Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                title()
            }
        },
        modifier = modifier.height(height).padding(top = 8.dp, bottom = 0.dp),
        navigationIcon = {
            BackIcon(onNavClick, subTitle)
        },
        actions = actions,
        windowInsets = WindowInsets(0.dp),
        colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.Transparent),
    )
}

@Composable
private fun BackIcon(onClick: () -> Unit, title: String?) {
    // Sets onSurface as the default content color, so the Icon and Text in both branches use it.
    CompositionLocalProvider(LocalContentColor provides MaterialTheme.colorScheme.onSurface) {
        if (title != null) {
            // The clip comes before clickable, so the press ripple is confined to the circle
            // shape, while the tap target spans the whole row.
            Row(
                Modifier.fillMaxWidth().clip(CircleShape).clickable(onClick = onClick),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The 16dp start padding and 2dp end padding place the glyph right next to the
                // parent title that follows.
                IconGlyph("\ue000", Modifier.padding(start = 16.dp, end = 2.dp), MaterialTheme.colorScheme.onSurface)
                Text(
                    title,
                    modifier = Modifier.padding(start = 0.dp, end = 8.dp),
                    style = MaterialTheme.typography.titleMedium.copy(
                        fontWeight = FontWeight.Normal
                    ),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        } else {
            // Without a parent title, only a standard icon button is shown, with its own bounded
            // touch target.
            IconButton(onClick = onClick) {
                Icon(Icons.Default.ArrowBack, contentDescription = null)
            }
        }
    }
}
