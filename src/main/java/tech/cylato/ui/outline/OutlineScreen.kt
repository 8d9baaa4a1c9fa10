/*
 * Renders the outline view of topics as a faded-in full-screen layer, with toolbars, a scrolling
 * list of nodes and an optional pill of level buttons, placed by one ConstraintSet whose refs are
 * matched through layoutId strings. OutlineViewModel and ContextMenuViewModel are fetched from
 * Koin in several composables and hold the shared state: visibility, editing, focusPath, nodes and
 * the selected node. Taps become UserActionExecutor actions or view-model calls, and the context
 * menu is hidden whenever the outline's visibility, focus path, editing state or selection
 * changes. Each node row draws its own indent lines and fold indicator on a Canvas, and an effect
 * scrolls the selected node into view.
 */
package tech.cylato.ui.outline

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.layoutId
import kotlinx.coroutines.launch
import app.common.IconProvider as ToolbarAction
import app.common.IconTitleProvider as TitledIconAction
import net.fenbevo.donut.common.exts.clearFocusOnTap
import net.fenbevo.donut.common.exts.contentInsets
import net.fenbevo.donut.common.exts.clickableWithoutRipple
import net.fenbevo.donut.common.exts.parseColorLong
import net.fenbevo.donut.common.ui.theme.isDarkTheme
import net.fenbevo.donut.snowdance.useraction.IconAction
import net.fenbevo.donut.snowdance.useraction.NoResAction
import net.fenbevo.donut.snowdance.useraction.TitleIconAction
import net.fenbevo.donut.snowdance.useraction.UserActionExecutor
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject
import resources.R
import screen.isLargeScreen
import tech.cylato.ui.contextmenu.ContextMenuViewModel

/**
 * Width of one indent column; NodeLines and NodeIndicator both size by it, and the 24 divisor in
 * OutlineScreen's level calculation uses the same value.
 */
private val indentWidth = 24.dp
private val padding = 16.dp
/**
 * Counts every center, start and end action plus one, then multiplies by 48, the same per-bar
 * height in dp that the bottom bar gets.
 */
private val contentHeight =
    (outlineCenterActions.size + outlineStartActions.size + outlineEndActions.size + 1) * 48

/**
 * Shared colour for the indent lines, the image connector line and the light-mode divider between
 * level buttons.
 */
private val dividerColor = "#cccccc".parseColorLong()

@Composable
fun OutlineScreen() {
    // Both view models come from Koin rather than parameters, so every composable here that calls
    // koinViewModel reads the same state.
    val outlineViewModel = koinViewModel<OutlineViewModel>()
    val contextMenuViewModel = koinViewModel<ContextMenuViewModel>()
    // An open context menu would point at a row that may have moved, so it closes whenever the
    // outline is shown, hidden or refocused.
    LaunchedEffect(outlineViewModel.isVisible, outlineViewModel.focusPath) {
        if (contextMenuViewModel.isVisible) {
            contextMenuViewModel.hide()
        }
    }
    // Closes the menu only once the selection is cleared; moving to another node leaves it open.
    LaunchedEffect(outlineViewModel.selectedNode) {
        if (contextMenuViewModel.isVisible && outlineViewModel.selectedNode == null) {
            contextMenuViewModel.hide()
        }
    }
    val screenWidth = LocalConfiguration.current.screenWidthDp
    // Re-runs on rotation or resize. Example: 360 dp gives (360 - 132) / 24 = 9 by integer
    // division.
    LaunchedEffect(screenWidth) {
        // How many indent levels fit next to the fixed parts of a row
        outlineViewModel.updateMaxVisibleLevel((screenWidth - 132) / 24)
    }
    AnimatedVisibility(
        visible = outlineViewModel.isVisible,
        enter = fadeIn(),
        exit = fadeOut(),
    ) {
        val userActionExecutor = koinInject<UserActionExecutor>()
        val scope = rememberCoroutineScope()
        // Entering or leaving title editing also dismisses the context menu.
        LaunchedEffect(outlineViewModel.isEditing) {
            if (contextMenuViewModel.isVisible) {
                contextMenuViewModel.hide()
            }
        }
        // Back first closes an open editor; only a second back press leaves the outline through
        // the ShowMap action.
        BackHandler {
            if (outlineViewModel.isEditing) {
                outlineViewModel.closeEditorIfOpen()
            } else {
                userActionExecutor.exec(IconAction.ShowMap)
            }
        }
        // Large screens have no top bar, so the constraints attach content and level buttons to
        // the parent top instead.
        ConstraintLayout(
            constraintSet = outlineConstraints(!isLargeScreen(), isLargeScreen()),
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.surfaceVariant)
                .navigationBarsPadding()
                .then(if (outlineViewModel.isEditing) Modifier.clearFocusOnTap() else Modifier),
        ) {
            OutlineToolbar(
                wide = isLargeScreen(),
                onActionClick = { action -> userActionExecutor.exec(action) },
                onMoreClick = { contextMenuViewModel.hide() },
                onActionLongClick = { action -> scope.launch { userActionExecutor.exec(action) } },
            )
            OutlineContent()
            // The level buttons exist only while the outline is focused on a sub-path;
            // OutlineContent adds top padding for them in that case.
            if (outlineViewModel.focusPath.isNotEmpty()) {
                LevelButtons(Modifier.layoutId("levelButtons"))
            }
        }
    }
}

@Composable
private fun ShowMoreTopics(level: Int, onShowAll: () -> Unit) {
    // IntrinsicSize.Min makes the row as tall as its tallest child, so NodeLines with
    // fillMaxHeight stretches to the button's height instead of expanding.
    Row(
        modifier = Modifier
            .height(IntrinsicSize.Min)
            .padding(horizontal = padding),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Level 1 needs no connecting lines, and NodeLines draws level - 1 columns, so it is
        // skipped below 2.
        if (level > 1) {
            NodeLines(level)
        }
        LevelButton(text = stringResource(R.string.show_all), onClick = onShowAll)
    }
}

@Composable
private fun LevelButtons(modifier: Modifier = Modifier) {
    // Preview rendering has no app theme state, so the system dark setting is used there instead
    // of isDarkTheme().
    val isDarkMode = if (LocalInspectionMode.current) {
        isSystemInDarkTheme()
    } else {
        isDarkTheme()
    }
    // The pill inverts the surface: white in dark mode, onSurface otherwise, with the action
    // labels drawn in a contrasting colour.
    val bg = if (isDarkMode) Color.White else MaterialTheme.colorScheme.onSurface
    val lineColor = if (isDarkMode) Color.Gray else dividerColor
    Row(
        modifier = modifier
            .clip(MaterialTheme.shapes.extraLarge)
            .background(bg)
            .padding(horizontal = 12.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        LevelButton(TitleIconAction.OutlineShowUpLevel)
        VerticalDivider(
            modifier = Modifier
                .width(1.dp)
                .height(16.dp),
            color = lineColor,
        )
        // The root action is tinted with the primary colour so it stands apart from the up-level
        // action.
        LevelButton(TitleIconAction.OutlineShowRoot, MaterialTheme.colorScheme.primary)
    }
}

@Composable
private fun LevelButton(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit,
) {
    // The 28 dp minimum height and single-line ellipsis keep the button compact however long the
    // translated label is.
    Button(
        onClick = onClick,
        modifier = modifier.defaultMinSize(minHeight = 28.dp),
        contentPadding = PaddingValues(horizontal = padding, vertical = 4.dp),
    ) {
        Text(
            text = text,
            fontSize = 12.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}

@Composable
private fun LevelButton(
    action: TitledIconAction,
    color: Color = MaterialTheme.colorScheme.surface,
) {
    // Each button resolves the executor itself and runs its action directly, without a ripple,
    // when tapped.
    val userActionExecutor = koinInject<UserActionExecutor>()
    // The default surface colour contrasts with the onSurface or white background set by
    // LevelButtons.
    Row(
        modifier = Modifier.clickableWithoutRipple(onClick = { userActionExecutor.exec(action) }),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(action.iconRes),
            contentDescription = "",
            tint = color,
        )
        Text(
            text = stringResource(action.title),
            color = color,
            style = MaterialTheme.typography.labelMedium,
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun OutlineBottomBar(
    wide: Boolean,
    onActionClick: (ToolbarAction) -> Unit,
    onMoreClick: () -> Unit,
    onActionLongClick: (ToolbarAction) -> Unit,
) {
    val outlineViewModel = koinViewModel<OutlineViewModel>()
    // When wide, this single bar carries the start, center and end actions and is raised above
    // siblings with zIndex 1; when narrow it shows only the center actions.
    Toolbar(
        Modifier
            .layoutId("bottomBar")
            .zIndex(if (wide) 1f else 0f)
            .height(48.dp),
        if (wide) outlineStartActions else emptyArray(),
        outlineCenterActions,
        if (wide) outlineEndActions else emptyArray(),
        isExpanded = wide,
        isEnabled = outlineViewModel::isActionEnabled,
        onBlankClick = onMoreClick,
        onActionClick = onActionClick,
    )
}

@Composable
private fun OutlineToolbar(
    wide: Boolean,
    onActionClick: (ToolbarAction) -> Unit,
    onMoreClick: () -> Unit,
    onActionLongClick: (ToolbarAction) -> Unit,
) {
    // Wide layouts use one combined bottom bar; narrow ones split the actions between a top bar
    // and a bottom bar.
    if (wide) {
        OutlineBottomBar(true, onActionClick, onMoreClick, onActionLongClick)
    } else {
        OutlineTopBar(onActionClick, onMoreClick, onActionLongClick)
        OutlineBottomBar(false, onActionClick, onMoreClick, onActionLongClick)
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun OutlineTopBar(
    onActionClick: (ToolbarAction) -> Unit,
    onMoreClick: () -> Unit,
    onActionLongClick: (ToolbarAction) -> Unit,
) {
    val outlineViewModel = koinViewModel<OutlineViewModel>()
    // Transparent so the surfaceVariant background of the screen shows through, with status-bar
    // padding keeping actions below the system bar.
    Toolbar(
        modifier = Modifier
            .layoutId("topBar")
            .statusBarsPadding(),
        startActions = outlineStartActions,
        endActions = outlineTopBarEndActions,
        isExpanded = false,
        colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.Transparent),
        isEnabled = outlineViewModel::isActionEnabled,
        onBlankClick = onMoreClick,
        onActionClick = onActionClick,
    )
}

@Composable
private fun OutlineContent(state: LazyListState = rememberLazyListState()) {
    val outlineViewModel = koinViewModel<OutlineViewModel>()
    // 64 dp leaves room for the level buttons, which sit 16 dp below the top anchor, and 24 dp is
    // used otherwise.
    val topPadding = if (outlineViewModel.focusPath.isNotEmpty()) 64 else 24
    // Lets the last rows scroll up to the middle of a large screen
    val bottomPadding = if (isLargeScreen()) {
        LocalConfiguration.current.screenHeightDp / 2
    } else {
        24
    }
    // Started before the list so it shares the same LazyListState.
    LaunchedRevealSelectedNodeEffect(state)
    LazyColumn(
        modifier = Modifier
            .layoutId("content")
            .contentInsets(),
        state = state,
        contentPadding = PaddingValues(top = topPadding.dp, bottom = bottomPadding.dp),
    ) {
        val nodes = outlineViewModel.nodes
        // Stable keys let the list keep each row's state and scroll position when nodes fold,
        // unfold or reorder.
        items(nodes, key = { it.key }) { node ->
            OutlineNodeItem(
                node = node,
                level = node.level,
                selected = node.id == outlineViewModel.selectedNode?.id,
                onClick = outlineViewModel::toggleFolded,
            )
        }
    }
}

@Composable
private fun LaunchedRevealSelectedNodeEffect(state: LazyListState) {
    val outlineViewModel = koinViewModel<OutlineViewModel>()
    // The constant false key adds nothing, so the effect restarts only when the selected node
    // changes.
    LaunchedEffect(outlineViewModel.selectedNode, false) {
        val selected = outlineViewModel.selectedNode ?: return@LaunchedEffect
        // The selection may be folded away or outside the current focus path; then it is absent
        // from nodes and nothing scrolls.
        val index = outlineViewModel.nodes.indexOfFirst { it.id == selected.id }
        if (index < 0) {
            return@LaunchedEffect
        }
        // A row that is not laid out at all is brought to the top with a jump.
        val itemInfo = state.layoutInfo.visibleItemsInfo.firstOrNull { it.index == index }
        if (itemInfo == null) {
            state.scrollToItem(index)
            return@LaunchedEffect
        }
        val firstInfo = state.layoutInfo.visibleItemsInfo.firstOrNull() ?: return@LaunchedEffect
        // The first visible row may be partly scrolled off the top, so it is snapped fully into
        // view as well.
        if (firstInfo == itemInfo) {
            state.scrollToItem(index)
            return@LaunchedEffect
        }
        // Position of the row's top inside the viewport, in pixels, measured from the first
        // visible row and shifted by the top content padding.
        val itemTop = itemInfo.offset - firstInfo.offset + state.layoutInfo.beforeContentPadding
        // Part of the item (plus a 48px margin) hidden below the viewport
        val overflow = -(state.layoutInfo.viewportSize.height - itemTop - itemInfo.size - 48)
        if (overflow > 0) {
            state.scroll { scrollBy(overflow.toFloat()) }
        }
    }
}

@Composable
private fun OutlineNodeItem(
    node: OutlineNode,
    level: Int = 0,
    selected: Boolean,
    onClick: (OutlineNode) -> Unit,
) {
    val isHighlighted by remember { mutableStateOf(false) }
    val nodeBackground = if (isHighlighted || selected) {
        MaterialTheme.colorScheme.onSurface.copy(alpha = 0.1f)
    } else {
        MaterialTheme.colorScheme.surfaceVariant
    }
    val contextMenuViewModel = koinViewModel<ContextMenuViewModel>()
    val largeScreen = isLargeScreen()
    // Keyed on screen size, so a size change creates a new source and restarts the collector
    // below.
    val interactionSource = remember(largeScreen) { MutableInteractionSource() }
    val density = LocalDensity.current
    // Each press records where it landed, converted from pixels to whole dp, as the context menu's
    // anchor, so a menu opened from this row can appear at the touch point.
    LaunchedEffect(interactionSource) {
        interactionSource.interactions.collect { interaction ->
            if (interaction is PressInteraction.Press) {
                with(density) { contextMenuViewModel.setAnchorPosition(interaction.pressPosition.x.toDp().value.toInt(), interaction.pressPosition.y.toDp().value.toInt()) }
            }
        }
    }
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .background(nodeBackground)
            .clickable(
                interactionSource = interactionSource,
                indication = LocalIndication.current,
                onClick = { onClick(node) },
            )
            .padding(horizontal = padding),
    ) {
        // bottomAnchor is used only as a line endpoint, and imageLine is used only when the node
        // has an image.
        val (lines, indicator, title, bottomAnchor, imageLine) = createRefs()
        if (level > 1) {
            NodeLines(
                level,
                Modifier.constrainAs(lines) {
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                    // With an image source, the indent lines stop at bottomAnchor's top instead of
                    // running to the row's bottom.
                    bottom.linkTo(if (node.imageSource != null) bottomAnchor.top else parent.bottom)
                    // fillToConstraints stretches the line canvas over the row's full constrained
                    // height, so the lines of consecutive rows join.
                    height = Dimension.fillToConstraints
                },
            )
        }
        // Level 0 has no fold indicator, and level 1 has an indicator but no indent lines, so the
        // indicator then starts at the parent edge.
        if (level > 0) {
            NodeIndicator(
                node,
                Modifier.constrainAs(indicator) {
                    start.linkTo(if (level > 1) lines.end else parent.start)
                    centerVerticallyTo(title)
                },
            )
        }
        OutlineTitleEditor(
            node,
            Modifier
                .defaultMinSize(minHeight = 24.dp)
                .constrainAs(title) {
                    start.linkTo(indicator.end)
                    end.linkTo(parent.end)
                    // The title takes all remaining width after the indicator, which lets long
                    // titles wrap instead of pushing past the row.
                    width = Dimension.fillToConstraints
                },
        )
        val imageSource = node.imageSource
        if (imageSource != null) {
            // For a parent with an image, a vertical connector runs from below the indicator to
            // the row's bottom, centred in the indicator's width.
            if (node.hasChildren && level > 0) {
                Canvas(
                    Modifier.constrainAs(imageLine) {
                        start.linkTo(indicator.start)
                        end.linkTo(indicator.end)
                        top.linkTo(indicator.bottom)
                        bottom.linkTo(parent.bottom)
                        width = Dimension.fillToConstraints
                        height = Dimension.fillToConstraints
                    },
                ) {
                    drawLine(dividerColor, Offset(center.x, 0f), Offset(center.x, size.height))
                }
            }
        }
    }
}

@Composable
private fun NodeLines(level: Int, modifier: Modifier = Modifier) {
    // One column per ancestor level below this node; callers pass level > 1, so count is at least
    // 1 and the division below never divides by zero.
    val count = level - 1
    Canvas(
        modifier
            .width(indentWidth * count)
            .fillMaxHeight(),
    ) {
        val halfColumn = size.width / count / 2
        for (column in 0 until count) {
            // Each line sits in the middle of its column. Example: level 3 gives 2 columns over 48
            // dp, and halfColumn is 12 dp, so lines fall at 12 dp and 36 dp.
            val x = (column * 2 + 1) * halfColumn
            drawLine(dividerColor, Offset(x, 0f), Offset(x, size.height))
        }
    }
}

@Composable
private fun NodeIndicator(node: OutlineNode, modifier: Modifier = Modifier) {
    val outlineViewModel = koinViewModel<OutlineViewModel>()
    val userActionExecutor = koinInject<UserActionExecutor>()
    val scope = rememberCoroutineScope()
    // Full opacity marks an expanded parent; folded parents and leaves are drawn dimmed at 0.38.
    val alpha = if (node.hasChildren && !node.isFolded) 1f else 0.38f
    val color = MaterialTheme.colorScheme.onSurface.copy(alpha = alpha)
    // The triangle is drawn pointing down, and -90 degrees turns it to point sideways when folded.
    val rotation = if (node.isFolded) -90f else 0f
    Canvas(
        modifier = modifier
            .width(indentWidth)
            .aspectRatio(1f)
            .clip(CircleShape)
            .rotate(rotation)
            .focusProperties { canFocus = false }
            .clickable {
                // Order matters: any open editor is closed and the node is selected before the
                // fold is toggled, so ToggleFold acts on this node.
                outlineViewModel.closeEditorIfOpen()
                userActionExecutor.exec(NoResAction.SelectTopic, node.id)
                if (node.hasChildren) {
                    scope.launch {
                        userActionExecutor.exec(NoResAction.ToggleFold)
                    }
                }
                // The local fold state flips on every tap, including leaf nodes, with no
                // ToggleFold action for those.
                outlineViewModel.toggleFolded(node)
            },
    ) {
        if (node.hasChildren) {
            // Downward triangle; the rotation turns it sideways for folded nodes
            val x = size.width / 3
            val y = size.height / 5
            val path = Path().apply {
                moveTo(x, y * 2)
                lineTo(x * 2, y * 2)
                lineTo(center.x, y * 3)
                close()
            }
            drawOutline(Outline.Generic(path), color)
        } else {
            // Leaves get a dot of radius width / 14, about 1.7 dp in a 24 dp indicator.
            drawCircle(color, radius = size.width / 7 / 2, center = center)
        }
    }
}

/**
 * Reference ids here must match the layoutId strings set on the toolbar, list and level-button
 * composables, or those children go unconstrained.
 */
private fun outlineConstraints(linkToTopBar: Boolean, largeScreen: Boolean): ConstraintSet =
    constraintSet(linkToTopBar, largeScreen) {
        val topBar = createRefFor("topBar")
        val bottomBar = createRefFor("bottomBar")
        val content = createRefFor("content")
        val contextMenu = createRefFor("contextMenu")
        constrain(createRefFor("levelButtons")) {
            // The level buttons float 16 dp below the top bar, or below the screen top when no top
            // bar is shown.
            top.linkTo(if (linkToTopBar) topBar.bottom else parent.top, margin = 16.dp)
        }
        constrain(content) {
            // The list fills the space between the top anchor and the bottom bar and scrolls
            // within it.
            height = Dimension.fillToConstraints
            top.linkTo(if (linkToTopBar) topBar.bottom else parent.top)
            bottom.linkTo(bottomBar.top)
        }
        // The context menu's reference is pinned to the list's top-left corner.
        constrain(contextMenu) {
            start.linkTo(content.start)
            top.linkTo(content.top)
        }
    }
