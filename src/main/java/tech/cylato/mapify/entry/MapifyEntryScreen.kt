/*
 * Builds the Mapify entry screen as an adaptive list/detail layout. The list pane offers sources
 * to pick from, and the detail pane shows either history or a prompt sheet for the picked source.
 * MapifyPromptViewModel is resolved in several composables from the same owner, so they share one
 * instance. Its sheet state drives which pane the navigator shows, and its credits flag drives the
 * warning dialog. A single top bar is placed above both panes on large screens, or inside the list
 * pane otherwise.
 */
package tech.cylato.mapify.entry

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionLayout
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.LocalMinimumInteractiveComponentSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.adaptive.ExperimentalMaterial3AdaptiveApi
import androidx.compose.material3.adaptive.currentWindowAdaptiveInfo
import androidx.compose.material3.adaptive.layout.AnimatedPane
import androidx.compose.material3.adaptive.layout.ListDetailPaneScaffold
import androidx.compose.material3.adaptive.layout.ListDetailPaneScaffoldRole
import androidx.compose.material3.adaptive.layout.PaneAdaptedValue
import androidx.compose.material3.adaptive.layout.calculatePaneScaffoldDirective
import androidx.compose.material3.adaptive.navigation.rememberListDetailPaneScaffoldNavigator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import faq.openFaqDetailPage
import kotlin.math.roundToInt
import app.mindmap.model.SourceType
import net.fenbevo.donut.common.exts.windowInsetsPaddingWithoutBottom
import net.fenbevo.donut.common.ui.theme.ExtendsTheme
import net.fenbevo.donut.common.utils.AnalyticsEvent
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject
import resources.Strings
import tech.cylato.mapify.prompt.MapifyPromptViewModel
import tech.cylato.mapify.prompt.PromptSheetContent
import tech.cylato.ui.PaywallLauncher
import tech.cylato.ui.history.HistoryScreen
import tech.cylato.ui.preview.UpdateSettingsAndQuotaEffects
import tech.cylato.ui.summarytask.SummaryTaskViewModel

/**
 * Mapify 入口：列表 Pane（[ListContent]）+ 详情 Pane（[DetailContent]），
 * 列表与详情同时展开时视为大屏。
 */
@OptIn(ExperimentalMaterial3AdaptiveApi::class, ExperimentalSharedTransitionApi::class)
@Composable
private fun MapifyEntryContent() {
    // The directive comes from the current window size class, so rotation or resizing recomputes
    // pane count; only the spacer and preferred width are overridden.
    val scaffoldDirective = calculatePaneScaffoldDirective(currentWindowAdaptiveInfo())
    val navigator = rememberListDetailPaneScaffoldNavigator<Any>(
        scaffoldDirective = scaffoldDirective.copy(
            horizontalPartitionSpacerSize = 8.dp,
            defaultPanePreferredWidth = 320.dp,
        ),
    )
    val isListExpanded =
        navigator.scaffoldValue[ListDetailPaneScaffoldRole.List] == PaneAdaptedValue.Expanded
    val isDetailExpanded =
        navigator.scaffoldValue[ListDetailPaneScaffoldRole.Detail] == PaneAdaptedValue.Expanded
    // Large screen means both panes are expanded at once, i.e. a two-pane layout; a single-pane
    // layout has at most one of them expanded.
    val isLargeScreen = isListExpanded && isDetailExpanded
    val promptViewModel: MapifyPromptViewModel = koinViewModel()

    // 单 Pane 只显示详情时，返回键重置选择。
    BackHandler(enabled = isDetailExpanded && !isListExpanded) {
        promptViewModel.resetPicker()
    }
    // Keyed on the sheetState reference, so the effect reruns when the view model swaps in a new
    // state object. A null state leaves navigation untouched. An open sheet moves to Detail, and a
    // closed one moves back to List.
    LaunchedEffect(promptViewModel.sheetState) {
        promptViewModel.sheetState?.let { state ->
            if (state.isOpen) {
                navigator.navigateTo(ListDetailPaneScaffoldRole.Detail)
            } else {
                navigator.navigateTo(ListDetailPaneScaffoldRole.List)
            }
        }
    }
    SharedTransitionLayout {
        // The 16dp side padding applies only in the two-pane layout. Safe-drawing insets are
        // applied without the bottom edge, and imePadding then lifts content above the keyboard.
        Column(
            modifier = Modifier
                .background(MaterialTheme.colorScheme.background)
                .padding(horizontal = if (isLargeScreen) 16.dp else 0.dp)
                .windowInsetsPaddingWithoutBottom(WindowInsets.safeDrawing)
                .imePadding(),
        ) {
            if (isLargeScreen) {
                // 大屏：顶栏返回键收起列表 Pane，再次点击恢复。
                // adaptive-layout 1.0 has no pane expansion state, so the list pane stays as laid out.
                MapifyEntryTopBar()
            }
            // Directive and value come from the navigator, so the navigateTo calls above decide
            // which pane or panes are laid out.
            ListDetailPaneScaffold(
                directive = navigator.scaffoldDirective,
                value = navigator.scaffoldValue,
                listPane = {
                    AnimatedPane {
                        ListContent(isLargeScreen = isLargeScreen)
                    }
                },
                detailPane = {
                    AnimatedContent(targetState = promptViewModel.generateMode, label = "detail") { sourceType ->
                        AnimatedPane {
                            DetailContent(
                                isLargeScreen = isLargeScreen,
                                sourceType = sourceType,
                                // 只有小屏提供返回：重置选择。
                                onBack = if (isLargeScreen) null else promptViewModel::resetPicker,
                            )
                        }
                    }
                },
            )
        }
    }
}

/**
 * 列表 Pane：小屏带顶栏，下方为 [EntryContainer]。
 */
@Composable
fun ListContent(modifier: Modifier = Modifier, isLargeScreen: Boolean) {
    // Resolved from the same owner as the entry screen, so showGenerateSheet here updates the
    // sheet state observed there.
    val promptViewModel: MapifyPromptViewModel = koinViewModel()
    // 大屏才给列表 Pane 上底色。
    val paneBackground = ExtendsTheme.sidebarContainer.takeIf { isLargeScreen }
    Column(
        modifier = modifier.background(paneBackground ?: Color.Transparent, MaterialTheme.shapes.medium),
    ) {
        // On small screens the top bar lives inside the list pane; large screens draw it above the
        // scaffold instead, so only one bar appears.
        if (!isLargeScreen) {
            MapifyEntryTopBar()
        }
        // The analytics event is tracked before the sheet is requested, using the selected
        // source's feature name as the property.
        EntryContainer(
            isLargeScreen = isLargeScreen,
            onSourceSelected = {
                AnalyticsEvent.homepage_click.track(it.eventPropertyFeatureName)
                promptViewModel.showGenerateSheet(it)
            },
        )
    }
}

/**
 * 详情 Pane：未选择来源时显示 History 列表，否则显示 [PromptSheetContent]。
 */
@Composable
fun DetailContent(
    modifier: Modifier = Modifier,
    isLargeScreen: Boolean,
    sourceType: SourceType?,
    onBack: (() -> Unit)?,
) {
    // 大屏与小屏使用不同底色；小屏只有上方两角为圆角。
    val paneBackground = if (isLargeScreen) {
        MaterialTheme.colorScheme.surface
    } else {
        ExtendsTheme.surfaceBrand
    }
    val paneShape = if (isLargeScreen) {
        MaterialTheme.shapes.medium
    } else {
        RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp)
    }
    Surface(
        modifier = modifier,
        shape = paneShape,
        color = paneBackground,
    ) {
        Column {
            // Adds a 12dp gap under the rounded top corners on small screens only.
            if (isLargeScreen.not()) {
                Spacer(modifier = Modifier.height(12.dp))
            }
            // With no source selected, the detail pane falls back to the history list.
            if (sourceType == null) {
                HistoryScreen(null)
            } else {
                PromptSheetContent(sourceType, onBack)
            }
        }
    }
}

@Composable
fun MapifyEntryScreen() {
    // Content, settings/quota effects and the dialog are siblings, so the dialog overlays
    // whichever layout is active.
    MapifyEntryContent()
    UpdateSettingsAndQuotaEffects()
    val promptViewModel: MapifyPromptViewModel = koinViewModel()
    // creditsSheetShown is nullable, so both null and false keep the dialog hidden.
    if (promptViewModel.creditsSheetShown == true) CreditWarningDialog()
}

@Composable
private fun MapifyEntryTopBar(modifier: Modifier = Modifier, onBack: (() -> Unit)? = null) {
    // Resolves its dependencies and delegates to the overload that takes the summary state and
    // callbacks positionally: history, upgrade, settings, then back.
    val paywallLauncher: PaywallLauncher = koinInject()
    val context = LocalContext.current
    val taskViewModel: SummaryTaskViewModel = koinViewModel()
    MapifyEntryTopBar(
        modifier,
        taskViewModel.getSummaryState(),
        {
            // Only the history and settings clicks are tracked; the upgrade click opens the
            // paywall without an event.
            AnalyticsEvent.homepage_click.track("all_maps")
            paywallLauncher.openHistory(context)
        },
        { paywallLauncher.openUpgrade(context) },
        {
            AnalyticsEvent.homepage_click.track("settings")
            paywallLauncher.openSettings(context)
        },
        onBack,
    )
}

@Composable
private fun CreditWarningDialog() {
    val context = LocalContext.current
    val promptViewModel: MapifyPromptViewModel = koinViewModel()
    // Every exit path calls dismissCreditWarningPop: an outside tap or system back, the dismiss
    // button, and the confirm button after it opens the FAQ page. The flag is therefore cleared
    // whichever way the dialog closes.
    AlertDialog(
        text = { Text(text = stringResource(Strings.dialogTitle)) },
        onDismissRequest = promptViewModel::dismissCreditWarningPop,
        confirmButton = {
            Button(onClick = {
                openFaqDetailPage(context, "faq")
                promptViewModel.dismissCreditWarningPop()
            }) {
                Text(text = stringResource(Strings.dialogConfirm))
            }
        },
        dismissButton = {
            Button(onClick = promptViewModel::dismissCreditWarningPop) {
                Text(text = stringResource(Strings.dialogDismiss))
            }
        },
        shape = MaterialTheme.shapes.large,
    )
}
