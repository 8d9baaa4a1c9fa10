/*
 * Builds the main conversation screen in Compose: a mind map shown in a WebView, a dialogue panel,
 * overlay dialogs and effects that react to view-model state. MainScreen calls computeLayoutInfo,
 * which turns the window size class, fold state, status bar inset and window height into a
 * LayoutInfo. Conversation then uses that LayoutInfo to pad and place the map box and the dialogue
 * box. The remaining composables get their view models from Koin and read their state, so a state
 * change there recomposes the screen. The effect composables draw nothing of their own; they show
 * snackbars, sign the user out or finish the activity.
 */
package tech.cylato.ui

import android.app.Activity
import android.content.Context

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarResult
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.windowsizeclass.WindowHeightSizeClass
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.window.layout.FoldingFeature
import androidx.window.layout.WindowMetricsCalculator

import org.koin.androidx.compose.koinViewModel
import org.koin.compose.currentKoinScope
import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf

import net.fenbevo.donut.common.exts.calculateWindowSizeClass
import net.fenbevo.donut.common.exts.pickContrastingColor
import net.fenbevo.donut.common.utils.AnalyticsEvent
import net.fenbevo.donut.common.utils.Logging
import net.fenbevo.donut.snowdance.useraction.TitleAction
import net.fenbevo.donut.snowdance.useraction.TitleIconAction
import net.fenbevo.donut.snowdance.useraction.UserActionExecutor

import app.ui.navbar.IndicatorStyle
import app.ui.navbar.ProgressIndicatorLayout
import display.isSinglePaneForced
import resources.R

import chat.action.StopButton
import tech.cylato.ui.chat.ChatTopAppBar
import tech.cylato.ui.chat.ChatViewModel
import tech.cylato.ui.chat.DialogueContent
import tech.cylato.ui.chat.DialogueViewModel
import tech.cylato.ui.contextmenu.ContextMenu
import tech.cylato.ui.contextmenu.ContextMenuViewModel
import tech.cylato.ui.dev.DevSettingsViewModel
import tech.cylato.ui.dialogs.CreditConsumptionDialog
import tech.cylato.ui.dialogs.QuitingFailureDialogKt
import tech.cylato.ui.feedback.FeedbackViewModel
import tech.cylato.ui.genrationbar.GenerationBarScreen
import tech.cylato.ui.history.MindMapHistoryViewModel
import tech.cylato.ui.history.SavingIndicatorScreen
import tech.cylato.ui.login.WelcomeDialog as LoginGuide
import tech.cylato.ui.login.LoginViewModel
import tech.cylato.ui.login.LoginViewModel2
import tech.cylato.ui.outline.OutlineScreen
import tech.cylato.ui.outline.OutlineViewModel
import tech.cylato.ui.panel.PanelContainer
import tech.cylato.ui.preview.PreviewScreen
import tech.cylato.ui.share.ShareAndExportScreen
import tech.cylato.ui.share.ShareViewModel
import tech.cylato.ui.viewer.MindViewerViewModel
import tech.cylato.ui.viewer.ViewerWebView
import tech.cylato.ui.viewer.WebRequestInterceptor
import tech.cylato.useractions.GoToSignIn

import unnamed.CreditPurchaseDialog
import tech.cylato.ui.showActionSnackbar as showPaywallSnackbar

/**
 * Logger for the window size class and flip mode decisions made in computeLayoutInfo.
 */
private val logger = Logging.getLogger("Conversation")

@Composable
fun MainScreen() {
    Box {
        // Only the top bar, the conversation and the dialogs are inset by safeDrawingPadding; the
        // effect composables below sit outside this box.
        Box(modifier = Modifier.safeDrawingPadding()) {
            var topBarHeight by remember { mutableIntStateOf(0) }
            val bottomBarHeight by remember { mutableIntStateOf(0) }
            val layoutInfo = computeLayoutInfo()
            // The top bar gets true when the layout is not collapsable, which means a side panel
            // or flip mode; the callback stores the bar's measured height.
            ChatTopAppBar(!layoutInfo.isCollapsable) { topBarHeight = it }
            Conversation(
                layoutInfo = layoutInfo,
                bottomBarHeight = with(LocalDensity.current) { bottomBarHeight.toDp() }
            )
            Dialogs()
        }
        // PanelContainer is declared after the padded content, so it draws on top of it and is not
        // inset by safeDrawingPadding.
        PanelContainer(modifier = Modifier.align(Alignment.BottomEnd))
        LoginInvalidationEffects()
        GeneratingAndErrorEffects()
        SubscriptionStateSyncEffect()
    }
}

@Composable
private fun computeLayoutInfo(): LayoutInfo {
    val windowSizeClass = calculateWindowSizeClass()
    val isAtLeastMedium = windowSizeClass.widthSizeClass >= WindowWidthSizeClass.Medium
    val isExpanded = windowSizeClass.widthSizeClass == WindowWidthSizeClass.Expanded

    logger.info("window size: $windowSizeClass")

    // The side panel is shown only when single pane is not forced and the width is Expanded, or
    // the width is Medium and the height is below Expanded. For example, Medium width with Medium
    // height shows it, Medium width with Expanded height (a tall portrait tablet) does not, and
    // Compact width never does.
    val showSidePanel = !((!isExpanded &&
            (!isAtLeastMedium || windowSizeClass.heightSizeClass >= WindowHeightSizeClass.Expanded)) ||
            isSinglePaneForced())

    // With Expanded width the spacing is 16, so the reserved side panel strip is 356.dp; with
    // Medium width it is 8 and the strip is 348.dp. Compact width gets no horizontal padding at
    // all.
    val horizontalSpacing = if (isExpanded) 16 else 8
    val sidePanelSpace = (if (showSidePanel) horizontalSpacing + 340 else 0).dp
    val horizontalPadding =
        (if (windowSizeClass.widthSizeClass == WindowWidthSizeClass.Compact) 0 else horizontalSpacing).dp

    val layoutViewModel = koinViewModel<WindowLayoutViewModel>()
    // A half-opened foldable in single-pane layout is treated as flip (tabletop) mode
    val isFlipMode = !showSidePanel && layoutViewModel.flexMode == FoldingFeature.State.HALF_OPENED

    logger.info("isFlipMode: $isFlipMode\uff0c vm: $layoutViewModel")

    val density = LocalDensity.current
    val statusBarHeight = with(density) { WindowInsets.statusBars.getTop(density).toDp() }
    val windowHeight = with(LocalDensity.current) {
        WindowMetricsCalculator.getOrCreate()
            .computeCurrentWindowMetrics(LocalContext.current)
            .bounds.height().toDp()
    }
    // Both values split the window at half its height. With an 800.dp window and a 24.dp status
    // bar, the offset is 400 − 24 + 16 = 392.dp and the dialogue's maximum height is 400 − 24 − 16
    // = 360.dp, which leaves a 32.dp gap between map and dialogue.
    val offsetInFlipMode = if (isFlipMode) windowHeight / 2 - statusBarHeight + 16.dp else 0.dp
    val maxHeightInFlipMode = windowHeight / 2 - statusBarHeight - 16.dp

    // The 340.dp side panel width matches the 340 reserved in sidePanelSpace, so the dialogue
    // fills the strip that the map leaves free. In flip mode the dialogue spans the lower half,
    // and otherwise it is capped at 640 × 1000 dp.
    val messageModifier =
        if (showSidePanel) {
            Modifier.width(340.dp)
        } else if (isFlipMode) {
            Modifier.heightIn(max = maxHeightInFlipMode).fillMaxWidth()
        } else {
            Modifier.widthIn(max = 640.dp).heightIn(max = 1000.dp)
        }

    // The top padding is 64.dp only for Compact width with a height of at most Medium; every other
    // size gets 60.dp.
    val topPadding = (if (windowSizeClass.widthSizeClass == WindowWidthSizeClass.Compact &&
        windowSizeClass.heightSizeClass <= WindowHeightSizeClass.Medium
    ) 64 else 60).dp

    // When no status bar inset is reported, the outer box gets a 16.dp bottom padding instead of
    // 0. In flip mode the map's bottom padding equals the offset, which lifts the map into the
    // upper half and leaves the lower half to the dialogue. Only the plain single pane layout is
    // collapsable.
    return LayoutInfo(
        boxPaddingValues = PaddingValues(
            horizontalPadding,
            topPadding,
            horizontalPadding,
            if (statusBarHeight == 0.dp) 16.dp else 0.dp
        ),
        mapPaddingValues = PaddingValues(
            end = sidePanelSpace,
            bottom = if (!isFlipMode) 0.dp else offsetInFlipMode
        ),
        floatingToolbarAlignment = if (showSidePanel) Alignment.BottomCenter else Alignment.TopCenter,
        dialogueModifier = messageModifier,
        dialogueAlignment = if (showSidePanel) Alignment.BottomEnd else Alignment.BottomCenter,
        isCollapsable = !showSidePanel && !isFlipMode
    )
}

@Composable
fun Conversation(layoutInfo: LayoutInfo, bottomBarHeight: Dp) {
    // The outer padding applies to both children. The map box is padded again by mapPaddingValues,
    // so only the map gives up the side panel strip and the flip mode lower half.
    Box(modifier = Modifier.padding(layoutInfo.boxPaddingValues)) {
        Box(
            modifier = Modifier.padding(layoutInfo.mapPaddingValues).let {
                // The map is clipped to rounded corners only in the side panel and flip layouts.
                if (!layoutInfo.isCollapsable) it.clip(MaterialTheme.shapes.extraLarge) else it
            }
        ) {
            // Later children draw over earlier ones, so the stop button, saving indicator and
            // generation bar all lie over the map.
            MindMapScreen(modifier = Modifier.fillMaxSize().animateContentSize())
            MessageGenFloatButton()
            SavingIndicatorScreen()
            GenerationBarScreen()
        }
        // The dialogue box is declared after the map box, so it draws over the map; its size and
        // alignment come from computeLayoutInfo.
        Box(modifier = layoutInfo.dialogueModifier.align(layoutInfo.dialogueAlignment)) {
            DialogueScreen(enabled = layoutInfo.isCollapsable)
        }
    }
}

@Composable
private fun Dialogs() {
    // All dialogs share one full-size box and are centered within the safe-drawing area.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        LoginGuide()
        CreditPurchaseDialog()
        CreditConsumptionDialog()
        // The dialog exists only in compiled form, which takes the composer itself.
        QuitingFailureDialogKt.QuitingFailureDialog(currentComposer, 0)
    }
}

@Composable
private fun DialogueScreen(enabled: Boolean) {
    val dialogueViewModel = koinViewModel<DialogueViewModel>()
    val instructionExecutor = remember {
        dialogueViewModel.createInstructionExecutor()
    }
    val account = koinInject<LoginViewModel>()
    val loginViewModel = koinViewModel<LoginViewModel2>()
    // Returns whether an account exists. If none does, it sets showing on the second login model
    // so the login UI can appear, and it returns false so the message is not sent.
    val ensureLoggedIn = remember {
        {
            val isLoggedIn = account.hasAccount()
            if (!isLoggedIn) {
                loginViewModel.showing = true
            }
            isLoggedIn
        }
    }
    // The collapsable flag is passed as content, so the dialogue content differs between the plain
    // single pane layout and the side panel or flip layouts.
    DialogueContent(
        state = dialogueViewModel.defaultMessage,
        content = enabled,
        sections = dialogueViewModel.sections.messages,
        onPrompt = dialogueViewModel::onActionClick,
        onDialogQueryUpdate = {
            if (ensureLoggedIn()) {
                dialogueViewModel.sendMessage(it)
            }
        },
        isSearching = !dialogueViewModel.isIdle,
    )
}

@Composable
private fun LoadingScreen() {
    val mindViewerViewModel = koinViewModel<MindViewerViewModel>()
    val shareViewModel = koinViewModel<ShareViewModel>()
    val chatViewModel = koinViewModel<ChatViewModel>()
    val feedbackViewModel = koinViewModel<FeedbackViewModel>()
    val colors = arrayOf(MaterialTheme.colorScheme.surface, MaterialTheme.colorScheme.onSurface)
    // The colour is worked out again only when chatViewModel.modifier changes. It is picked from
    // surface and onSurface to contrast with modifier, and falls back to surface when modifier is
    // null.
    val backgroundColor = remember(chatViewModel.modifier) {
        chatViewModel.modifier?.pickContrastingColor(colors) ?: colors[0]
    }
    // The indicator stays up while the viewer is loading or while the share or feedback model has
    // a job running.
    ProgressIndicatorLayout(
        visible = mindViewerViewModel.isLoading ||
                shareViewModel.hasJob() ||
                feedbackViewModel.hasJob(),
        style = IndicatorStyle.Cylato,
        backgroundColor = backgroundColor,
    ) {
    }
}

@Composable
private fun MindMapScreen(modifier: Modifier) {
    Surface(
        modifier = modifier,
    ) {
        MindMapWebView(modifier = Modifier.padding(4.dp))
    }
}

@Composable
fun showOtherScreens() {
    // The overlays are stacked in declaration order, so LoadingScreen draws over every other
    // overlay here.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        OutlineScreen()
        ShareAndExportScreen()
        PreviewScreen()
        SavingScreen()
        // Shown once the page reports it cannot open the map file (OnUnarchiveFenbevoDocumentFailed).
        FenbevoArchiveDamagedContent()
        LoadingScreen()
    }
}

@Composable
private fun SavingScreen() {
    val mindMapHistoryViewModel = koinViewModel<MindMapHistoryViewModel>()
    val chatViewModel = koinViewModel<ChatViewModel>()
    val colors = arrayOf(MaterialTheme.colorScheme.surface, MaterialTheme.colorScheme.onSurface)
    val backgroundColor = remember(chatViewModel.modifier) {
        chatViewModel.modifier?.pickContrastingColor(colors) ?: colors[0]
    }
    ProgressIndicatorLayout(
        visible = mindMapHistoryViewModel.isSaving == true,
        style = IndicatorStyle.Cylato,
        label = stringResource(R.string.pro_settings_subscription_cardinfo_backing_up),
        backgroundColor = backgroundColor,
    ) {
    }
}

@Composable
private fun LoginInvalidationEffects() {
    val dialogueViewModel = koinViewModel<DialogueViewModel>()
    val account = koinInject<LoginViewModel>()
    val executor = koinInject<UserActionExecutor>()
    // The effect is keyed by the blocked flag. When it turns true, the user is signed out and sent
    // to sign-in, then the flag is cleared. Clearing it changes the key again, but the relaunched
    // run finds the flag false and does nothing.
    LaunchedEffect(dialogueViewModel.areCreditsBlocked()) {
        if (dialogueViewModel.areCreditsBlocked()) {
            account.signOut()
            executor.exec(GoToSignIn::class, parametersOf())
            dialogueViewModel.setCreditsBlocked(false)
        }
    }
}

@Composable
fun GeneratingAndErrorEffects(
    modifier: Modifier = Modifier,
) {
    val dialogues = koinViewModel<DialogueViewModel>()
    val launcher = koinInject<PaywallLauncher>()
    val context = LocalContext.current
    val ui = koinViewModel<ChatViewModel>()
    var generatedByStreaming by remember { mutableStateOf(false) }

    // Assumes the composition is hosted directly by an Activity; any other context makes the cast
    // throw. Dismissing ends the activity with RESULT_CANCELED.
    val onDismiss = remember {
        {
            val activity = context as Activity
            activity.setResult(Activity.RESULT_CANCELED)
            activity.finish()
        }
    }

    // Setting generatedByStreaming to true changes a key, so the effect restarts once while
    // generating and shows the generating bar again. Choosing the bar's action aborts the stream.
    LaunchedEffect(dialogues.isGenerating, generatedByStreaming) {
        if (dialogues.isGenerating) {
            generatedByStreaming = true
            val result = ui.generationBar.showGenerating()
            if (result == SnackbarResult.ActionPerformed) {
                Logging.getLogger("GenerationBarScreen")
                    .info("abort streaming markdown from generation bar")
                dialogues.abortStreaming()
            }
        } else {
            val error = dialogues.generatingError
            if (error != null) {
                val message = error.message
                val reason = error.upgradeReason
                // An error that carries an upgrade reason gets the paywall snackbar through the
                // launcher. Any other error gets a plain snackbar that ends the activity on
                // dismissal.
                if (reason != null) {
                    ui.snackbarHostState.showPaywallSnackbar(context, launcher, message, reason, onDismiss)
                } else {
                    ui.snackbarHostState.showSnackbar(message, onDismiss)
                }
            } else if (generatedByStreaming) {
                // Offer to leave once a streamed generation has finished
                val result = ui.generationBar.showGenerated(dialogues.generationPhase !is GenerationPhase.Initial)
                if (result == SnackbarResult.ActionPerformed) {
                    onDismiss()
                }
            }
        }
    }
}

/** The map's WebView, attached to the editor and viewer models, with the map's context menu over it. */
@Composable
private fun MindMapWebView(modifier: Modifier) {
    // In inspection mode (previews) no Koin lookups happen, and a labelled placeholder is drawn
    // instead of the WebView.
    if (!LocalInspectionMode.current) {
        val viewerModel = koinViewModel<MindViewerViewModel>()
        val editorModel = koinViewModel<SnowdanceViewModel>()
        val devSettingsViewModel = koinViewModel<DevSettingsViewModel>()
        val dialogModel = koinViewModel<DialogueViewModel>()
        val scope = currentKoinScope()
        // The same ViewerWebView survives recomposition; the interceptor follows the current map.
        val webView = remember(scope) { scope.get<ViewerWebView>() }
        val mindMap = dialogModel.mindmap
        val webRequestInterceptor = remember(scope, mindMap) {
            scope.get<WebRequestInterceptor> { parametersOf(mindMap) }
        }
        // The factory gives the view to the editor model and then to the viewer model with the
        // interceptor, and only after that loads the index asset URL built by the dev settings
        // model.
        AndroidView(
            factory = {
                editorModel.attachWebView(webView)
                viewerModel.setupWebView(webView, webRequestInterceptor)
                webView.loadUrl(devSettingsViewModel.buildAssetUrl("index"))
                webView
            },
            modifier = modifier.fillMaxSize(),
        )
    } else {
        Box(modifier, contentAlignment = Alignment.Center) { Text("WebView") }
    }
    val contextMenuViewModel = koinViewModel<ContextMenuViewModel>()
    val outlineViewModel = koinViewModel<OutlineViewModel>()
    val executor = koinInject<UserActionExecutor>()
    // The context menu is enabled only while the outline is hidden. The menu is hidden before the
    // chosen action runs through the shared UserActionExecutor.
    ContextMenu(!outlineViewModel.isVisible) { action ->
        // Only delete, add-subtopic and add-sibling-topic are tracked.
        when (action) {
            TitleAction.Delete -> AnalyticsEvent.Contextmenu_delete.track()
            TitleIconAction.AddSubTopic -> AnalyticsEvent.Contextmenu_subtopic.track()
            TitleIconAction.AddTopicAfter -> AnalyticsEvent.Contextmenu_siblingtopic.track()
        }
        contextMenuViewModel.hide()
        executor.exec(action)
    }
}

/** The stop button over the map while an answer is being written into it. */
@Composable
private fun BoxScope.MessageGenFloatButton() {
    val dialogues = koinViewModel<DialogueViewModel>()
    // The button exists only while generating, and it aborts the stream through the same call used
    // by the generation bar's action.
    if (dialogues.isGenerating) {
        StopButton(Modifier.align(Alignment.BottomEnd).padding(16.dp)) { dialogues.abortStreaming() }
    }
}
