package tech.cylato.ui.history

import android.content.Context
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import android.app.Activity
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import net.fenbevo.donut.common.ui.isTablet
import net.fenbevo.donut.common.utils.AnalyticsEvent
import org.koin.androidx.compose.koinViewModel
import app.common.ResourceIds
import tech.cylato.api.requester.Metadata
import tech.cylato.api.server.UserFile
import tech.cylato.ui.FlagState
import tech.cylato.ui.PaywallLauncher
import tech.cylato.ui.credits.CreditsManager
import tech.cylato.ui.summarytask.SummaryTaskViewModel
import tech.cylato.ui.summarytask.TaskItemData
import tech.cylato.ui.summarytask.addTaskItems

/**
 * Used as the content lambda of a Box, so children can be aligned through the BoxScope passed in.
 */
internal class HistoryContentBody(
    private val historyViewModel: HistoryViewModel,
    private val paywallLauncher: PaywallLauncher,
    private val context: Context,
    private val onNewFileDismissed: (() -> Unit)?
) : @Composable (BoxScope) -> Unit {
    @Composable
    override fun invoke(scope: BoxScope) {
        // A null value means the history has not loaded, so the grid is skipped and only the
        // sign-in or error branch below can show.
        val groupedFiles = historyViewModel.files
        val isMindmapList = historyViewModel.viewMode == ViewMode.List
        if (groupedFiles != null) {
            @OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
            val windowSize = calculateWindowSizeClass(context as Activity)
            // List mode is always one column. Medium-width tablets get two fixed columns.
            // Otherwise columns of at least 240dp fill the width, e.g. 800dp of width gives three.
            val columns = if (isMindmapList) {
                GridCells.Fixed(1)
            } else if (isTablet() && windowSize.widthSizeClass == WindowWidthSizeClass.Medium) {
                GridCells.Fixed(2)
            } else {
                GridCells.Adaptive(240.dp)
            }
            // The flag widens spacing in both modes. List mode without the flag has no outer
            // padding.
            val spacing = if (isMindmapList) {
                if (FlagState.getState().current) 12.dp else 0.dp
            } else {
                if (FlagState.getState().current) {
                    20.dp
                } else 16.dp
            }
            // Bottom padding leaves room for the navigation bar
            val contentPadding = PaddingValues(
                spacing,
                spacing,
                spacing,
                WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding() + spacing,
            )

            // Keyed so the same lambda instance survives recompositions until one of the keys
            // changes.
            val onFileClick = remember(historyViewModel, paywallLauncher, context) {
                { metadata: UserFile, metadata_: Metadata? ->
                    AnalyticsEvent.click_map_list_item.track("existing_file")
                    // The editor opens only after the download callback. Mode and background stay
                    // null when metadata_ is null.
                    historyViewModel.downloadAndOpen(metadata) { mindmap ->
                        paywallLauncher.openMindmap(
                            context,
                            mindmap,
                            metadata_?.generateInfo?.actualMode,
                            null,
                            metadata_?.getBackgroundColor()?.toArgb()
                        )
                    }
                }
            }

            val taskViewModel: SummaryTaskViewModel = koinViewModel()

            // After opening a task, reloads both the task list and the history so the opened item
            // shows its new state.
            val onTaskClick = remember(taskViewModel, context, historyViewModel) {
                { taskData: TaskItemData ->
                    AnalyticsEvent.click_map_list_item.track("new_file")
                    taskViewModel.openTask(context, taskData)
                    taskViewModel.refreshTasks()
                    historyViewModel.startLoading()
                }
            }

            LazyVerticalGrid(
                columns = columns,
                modifier = with(scope) {
                    Modifier.align(Alignment.TopCenter)
                }.animateContentSize(),
                contentPadding = contentPadding,
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalArrangement = Arrangement.spacedBy(0.dp),
            ) {
                // Tasks without a group come before every history group.
                addTaskItems(
                    taskViewModel.tasks,
                    isMindmapList,
                    onTaskClick,
                    SummaryTaskDeleteReference(taskViewModel)
                )
                // Groups appear in enum declaration order. A group is shown only if it has files
                // or grouped tasks.
                HistoryGroup.entries.forEach { group ->
                    val generatedFiles = groupedFiles[group] ?: emptyList()
                    val hiddenFiles = taskViewModel.taskGroups[group] ?: emptyList()
                    if (generatedFiles.isNotEmpty() || hiddenFiles.isNotEmpty()) {
                        // Only the Earlier group on a free plan gets false here.
                        val showLimited = group != HistoryGroup.Earlier || CreditsManager.isPaidPlan
                        addHistoryItems(
                            content = SectionHeader(group, showLimited)
                        )
                        val hiddenTasks = taskViewModel.taskGroups[group] ?: emptyList()
                        addTaskItems(
                            hiddenTasks,
                            isMindmapList,
                            onTaskClick,
                            SummaryTaskDeleteReferenceAlt(taskViewModel)
                        )
                        // Ids must be unique across all groups, because lazy grid keys must be
                        // unique within the whole grid.
                        items(
                            count = generatedFiles.size,
                            key = { generatedFiles[it].id },
                            contentType = { UserFile::class },
                            itemContent = UserFileGridItems(
                                generatedFiles,
                                isMindmapList,
                                showLimited,
                                onFileClick
                            )
                        )
                    }
                }
            }
            // The empty state shows only when files, ungrouped tasks and grouped tasks are all
            // empty.
            if (groupedFiles.isEmpty() && taskViewModel.tasks.isEmpty() && taskViewModel.taskGroups.isEmpty()) {
                showEmptyState(
                    modifier = with(scope) {
                        Modifier.align(Alignment.Center)
                    }.padding(bottom = 96.dp)
                )
            }
        }
        // Also runs when nothing has loaded (null). Sign-out is checked first, so a signed-out
        // user sees the sign-in button even if loading failed.
        if (groupedFiles.isNullOrEmpty()) {
            if (historyViewModel.signedOut) {
                val paddingValues = PaddingValues(24.dp, 16.dp)
                Button(
                    onClick = {
                        onNewFileDismissed?.invoke()
                        paywallLauncher.launchSignIn(context)
                    },
                    modifier = with(scope) { Modifier.align(Alignment.Center) },
                    colors = ButtonDefaults.buttonColors(),
                    shape = MaterialTheme.shapes.large,
                    contentPadding = paddingValues,
                    content = SignInLabel
                )
            } else if (historyViewModel.error != null) {
                showCenterHintText(
                    scope,
                    hintText = stringResource(ResourceIds.loadFailed),
                )
            }
        }
    }
}
