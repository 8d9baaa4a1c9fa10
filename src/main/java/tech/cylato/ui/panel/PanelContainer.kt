/*
 * Shows one shared panel from the Koin-provided PanelStateHolder, as a bottom sheet in portrait or
 * a side column in landscape. PanelContainer wires the back button and picks the layout, and both
 * layouts host PanelWrapper. PanelWrapper cross-slides from the holder's activeKind to its
 * pendingKind, and Panel maps each mode to its content. In portrait an AnchoredDraggableState's
 * offset sets the sheet height: isOpen animates it to Half or Collapsed, and a drag to Collapsed
 * calls onDismiss. Each layout calls reset once the panel has settled closed.
 */
package tech.cylato.ui.panel

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.exponentialDecay
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.anchoredDraggable
import androidx.compose.foundation.gestures.animateTo
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.dp
import net.fenbevo.donut.common.exts.clickableNoOp
import net.fenbevo.donut.common.ui.isPortrait
import org.koin.androidx.compose.koinViewModel
import tech.cylato.ui.feedback.FeedbackPanel
import app.ui.navbar.SlideHorizontallyAndFade

/**
 * Passed to shadow as the elevation; the shapes use their own 20.dp corners.
 */
private val cornerRadius = 8.dp

/**
 * composed is needed because reading the insets and LocalLayoutDirection requires composition.
 * With a 48dp navigation bar on the end side, the width is 368dp; with none, 320dp.
 */
fun Modifier.landscapePanelWidth(): Modifier =
    composed {
        val endPadding =
            WindowInsets.navigationBars.asPaddingValues().calculateEndPadding(LocalLayoutDirection.current)
        this.width(320.dp + endPadding)
    }

// Portrait rounds both top corners, landscape only the top-start one.
fun Modifier.withPanelShadow(roundBothTopCorners: Boolean): Modifier {
    val shape =
        if (roundBothTopCorners) {
            RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)
        } else {
            RoundedCornerShape(topStart = 20.dp)
        }
    return this.then(Modifier.shadow(cornerRadius, shape))
}

@Composable
private fun LandscapePanel(modifier: Modifier = Modifier) {
    // koinViewModel gives the instance held by the current ViewModelStoreOwner, so every
    // composable here shares one state.
    val panelVm = koinViewModel<PanelStateHolder>()
    SlideHorizontallyAndFade(
        panelVm.isOpen,
        modifier.landscapePanelWidth(),
    ) {
        Box(Modifier.fillMaxSize().withPanelShadow(false)) {
            PanelWrapper()
        }
        // onDispose runs when the isOpen key changes or the block leaves composition. It reads
        // isOpen at that moment, so a switch to open keeps the state and only a closed panel is
        // reset.
        DisposableEffect(panelVm.isOpen) {
            onDispose {
                if (!panelVm.isOpen) panelVm.reset()
            }
        }
    }
}

@Composable
private fun Panel(mode: PanelMode) {
    Box(
        modifier =
            Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.surface)
                .clickableNoOp()
    ) {
        when (mode) {
            PanelMode.Format -> FormatPanel()
            PanelMode.Feedback -> FeedbackPanel()
            // None draws just the empty surface.
            PanelMode.None -> {}
        }
    }
}

@Composable
fun PanelContainer(modifier: Modifier = Modifier) {
    val panelVm = koinViewModel<PanelStateHolder>()
    val isOpen = panelVm.isOpen
    // While closed, back presses pass through to other handlers.
    BackHandler(enabled = isOpen, onBack = { panelVm.close() })

    // Switching orientation swaps the subtree, so state remembered inside the other layout is
    // lost.
    if (isPortrait()) PortraitPanel(modifier) else LandscapePanel(modifier)
}

@Composable
private fun PanelWrapper() {
    val panelVm = koinViewModel<PanelStateHolder>()
    // Same panel kind and nothing being shown: render it directly without transitions.
    if (panelVm.activeKind == panelVm.pendingKind && !panelVm.visibleState.currentState) {
        Panel(panelVm.activeKind)
    } else {
        // Outgoing content slides left by its full width and incoming content enters from the
        // right. Each one's other direction uses tween(0), so it appears or vanishes at once.
        AnimatedVisibility(
            visibleState = panelVm.hiddenState,
            enter = fadeIn(tween(0)),
            exit = slideOutHorizontally { -it },
        ) {
            Panel(panelVm.activeKind)
        }
        AnimatedVisibility(
            visibleState = panelVm.visibleState,
            enter = slideInHorizontally { it },
            exit = fadeOut(tween(0)),
        ) {
            Panel(panelVm.pendingKind)
        }
    }
    // Keyed on both states so it runs again as the slide-in settles. dismiss is called only when
    // both current and target are true, meaning the pending panel is fully shown.
    LaunchedEffect(panelVm.visibleState.targetState, panelVm.visibleState.currentState) {
        val visibleState = panelVm.visibleState
        if (visibleState.currentState && visibleState.targetState) {
            panelVm.dismiss()
        }
    }
    val subPanelState = remember { ChildPanelTracker() }
    FormatSubPanels(subPanelState)
}

/**
 * Used as confirmValueChange. It returns true, so every anchor change is accepted, and a move to
 * Collapsed while open calls onDismiss.
 */
private fun onSheetStateChanged(
    panelVm: PanelStateHolder,
    it: PanelHeight,
): Boolean {
    if (panelVm.isOpen && it == PanelHeight.Collapsed) {
        panelVm.onDismiss()
    }
    return true
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun PortraitPanel(modifier: Modifier = Modifier) {
    val panelVm = koinViewModel<PanelStateHolder>()

    // Created once, so the lambdas keep the first panelVm they captured.
    val anchoredDraggableState =
        remember {
            AnchoredDraggableState(
                initialValue = PanelHeight.Collapsed,
                positionalThreshold = { totalDistance ->
                    totalDistance * 0.5f
                },
                velocityThreshold = { 125f },
                snapAnimationSpec = tween(),
                decayAnimationSpec = exponentialDecay(),
                confirmValueChange = { onSheetStateChanged(panelVm, it) },
            )
        }
    val isOpen = panelVm.isOpen
    // Re-runs on every change of isOpen, animating to Half when open and Collapsed when closed.
    LaunchedEffect(isOpen) {
        anchoredDraggableState.animateTo(if (panelVm.isOpen) PanelHeight.Half else PanelHeight.Collapsed)
    }
    val isLongScreen = isLongScreen()
    val draggableHeight = draggableHeight()
    // Runs once. It points onDismiss at close and sets the first anchors.
    LaunchedEffect(Unit) {
        panelVm.onDismiss = panelVm::close
        anchoredDraggableState.updateAnchors(draggableAnchors(isLongScreen, draggableHeight))
    }
    // Anchors are refreshed on a height change only while open.
    LaunchedEffect(draggableHeight) {
        if (panelVm.isOpen) {
            anchoredDraggableState.updateAnchors(draggableAnchors(isLongScreen, draggableHeight))
        }
    }
    // Fires whenever an animation starts or stops. The first pass sees Collapsed with no animation
    // and resets at once; later, reset follows each settle on Collapsed.
    LaunchedEffect(anchoredDraggableState.isAnimationRunning) {
        if (anchoredDraggableState.isAnimationRunning) return@LaunchedEffect
        if (anchoredDraggableState.currentValue == PanelHeight.Collapsed) {
            panelVm.reset()
        }
    }

    // The sheet's height follows the drag offset.
    Box(
        modifier =
            modifier
                .fillMaxWidth()
                .clickableNoOp()
                .windowInsetsPadding(WindowInsets.systemBars)
                .withPanelShadow(true)
                .background(MaterialTheme.colorScheme.background)
                .height(with(LocalDensity.current) { anchoredDraggableState.offset.toDp() })
                .anchoredDraggable(
                    anchoredDraggableState,
                    true,
                    Orientation.Vertical,
                ),
    ) {
        PanelWrapper()
    }
}
