/*
 * Backs a screen that lists summarization tasks: it loads them from the task repository, splits
 * them into unfinished items and completed items grouped by recency, and exposes both as Compose
 * state. All refresh requests go through one shared flow, which is debounced and loads only when
 * an account exists. Polling, manual refresh and the lifecycle-bound loop all feed that flow,
 * while deleting a task reloads the list directly. Opening a completed task fetches its full info,
 * converts it, deletes the server task and only then launches the next screen. Failed queries or
 * deletions set an error message for the UI.
 */
package tech.cylato.ui.summarytask

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import app.common.AppContext
import app.common.ResourceIds
import app.mindmap.model.SourceType
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import net.fenbevo.donut.common.utils.AnalyticsEvent
import net.fenbevo.donut.common.utils.DiskCoroutines
import tech.cylato.api.aigc.SummarizeTaskRepository
import tech.cylato.api.aigc.TaskStatus
import tech.cylato.ui.JobViewModel
import tech.cylato.ui.PaywallLauncher
import tech.cylato.ui.dev.DevMarker
import tech.cylato.ui.history.HistoryError
import tech.cylato.ui.history.HistoryGroup
import tech.cylato.ui.history.groupByRecency
import tech.cylato.ui.history.MindMapRepository
import tech.cylato.ui.history.ResourceStoreFactory
import tech.cylato.ui.login.LoginActions
import java.time.Instant
import java.util.Date
import kotlin.time.Duration.Companion.seconds

class SummaryTaskViewModel(
    requester: SummarizeTaskRepository,
    mindMapResourceStorageFactory: ResourceStoreFactory,
    private val activityLauncher: PaywallLauncher,
    private val account: LoginActions,
    private val devOptions: DevMarker,
) : JobViewModel() {
    private val taskApi: SummarizeTaskRepository = requester
    /**
     * Converts queried task info into the item passed to the launcher when a completed task is
     * opened.
     */
    private val taskStore =
        TaskInfoMapper(MindMapRepository(AppContext.context), mindMapResourceStorageFactory)

    private val resourceStorage = MindMapRepository(AppContext.context)

    /**
     * Holds only non-completed tasks, newest first, as set by loadTasks.
     */
    var tasks by mutableStateOf(emptyList<TaskItemData>())
        private set
    /**
     * Holds completed tasks only, bucketed by groupByRecency using an ISO-8601 instant string of
     * each creation time.
     */
    var taskGroups by mutableStateOf(emptyMap<HistoryGroup, List<TaskItemData>>())
        private set

    private val refreshFlow = MutableSharedFlow<Unit>()

    /**
     * Set when a query or deletion fails; nothing in this class resets it to null.
     */
    var errorMessage by mutableStateOf<HistoryError?>(null)
        private set

    init {
        // Emissions less than 2 seconds apart collapse into one load. For example, a manual
        // refresh and a poll tick 1 second later produce a single loadTasks call once 2 quiet
        // seconds pass. Without an account, the signal is dropped.
        val loginAwareRefreshFlow =
            refreshFlow
                .debounce(2.seconds)
                .onEach {
                    if (account.hasAccount()) {
                        loadTasks()
                    }
                }.launchIn(viewModelScope)
    }

    fun openTask(
        context: Context,
        item: TaskItemData,
    ) {
        logger.info("Open task: ${item.taskId}")
        // Unfinished or failed items cannot be opened, so the call returns without side effects.
        if (item.state != TaskState.COMPLETED) {
            return
        }
        launchJob {
            val taskInfo =
                DiskCoroutines.withDisk {
                    taskApi.queryTaskInfo(item.taskId)
                } ?: run {
                    logger.error("Failed to query task info")
                    errorMessage =
                        HistoryError(context.getString(ResourceIds.operation_failed))
                    return@launchJob
                }
            val task =
                if (taskInfo.status == TaskStatus.COMPLETED) {
                    taskStore.toTaskItem(item.taskId, taskInfo)
                } else {
                    logger.error("Task is not completed")
                    return@launchJob
                }
            // The server task is deleted before launching. If deletion fails, the screen is not
            // opened and the local list is not reloaded.
            if (!taskApi.deleteTask(item.taskId)) {
                logger.error("Failed to delete task")
                errorMessage = HistoryError(context.getString(ResourceIds.operation_failed))
                return@launchJob
            }
            activityLauncher.launchWithParams(context, task)
        }
    }

    /**
     * Goes through the debounced flow rather than calling loadTasks, so rapid taps cause one load.
     */
    fun refreshTasks() {
        viewModelScope.launch {
            refreshFlow.emit(Unit)
        }
    }

    /**
     * Four fixed completed items. The third is dated one hour earlier than the rest.
     */
    val mockTasks =
        listOf(
            TaskItemData(
                taskId = "1",
                state = TaskState.COMPLETED,
                sourceContent = "Mock Task Processing",
                createdAt = Date.from(Instant.now()),
                sourceType = SourceType.Audio,
            ),
            TaskItemData(
                taskId = "2",
                state = TaskState.COMPLETED,
                sourceContent = "Mock Task Completed",
                createdAt = Date.from(Instant.now()),
                sourceType = SourceType.Document,
            ),
            TaskItemData(
                taskId = "3",
                state = TaskState.COMPLETED,
                sourceContent = "Mock Task Completed old",
                createdAt = Date.from(Instant.now().minusSeconds(3600)),
                sourceType = SourceType.Youtube,
            ),
            TaskItemData(
                taskId = "4",
                state = TaskState.COMPLETED,
                sourceContent = "Mock Task Error",
                createdAt = Date.from(Instant.now()),
                sourceType = SourceType.Youtube,
            ),
        )

    fun deleteTask(item: TaskItemData) {
        logger.info("Delete task: ${item.taskId}")
        AnalyticsEvent.click_delete_button.track()
        // Analytics depend on state: deleting a processing task counts as stopping generation, and
        // deleting an errored task counts as deleting a file. Completed tasks log only the generic
        // click event.
        if (item.state == TaskState.PROCESSING) {
            AnalyticsEvent.stop_file_generation.track()
        } else if (item.state == TaskState.ERROR) {
            AnalyticsEvent.click_delete_file.track()
        }

        launchJob {
            // On success the list is reloaded immediately, skipping the debounce and the account
            // check used by refreshFlow.
            if (!taskApi.deleteTask(item.taskId)) {
                logger.error("Failed to delete task")
                errorMessage =
                    HistoryError(
                        AppContext.appContext!!
                            .getString(ResourceIds.operation_failed),
                    )
                return@launchJob
            }

            loadTasks()
        }
    }

    fun getSummaryState(): SummaryState {
        // tasks holds non-completed items and taskGroups holds completed ones, so together they
        // cover the whole last-loaded list.
        val allTasks = tasks + taskGroups.values.flatten()

        if (allTasks.isEmpty()) {
            return SummaryState.NONE
        }

        // An error takes priority over processing. For example, [COMPLETED, ERROR, PROCESSING]
        // yields HAS_ERROR, while [COMPLETED, PROCESSING] falls through to PROCESSING.
        if (allTasks.any { it.state == TaskState.ERROR }) {
            return SummaryState.HAS_ERROR
        }

        if (allTasks.all { it.state == TaskState.COMPLETED }) {
            return SummaryState.ALL_COMPLETED
        }

        return SummaryState.PROCESSING
    }

    private fun formatCreatedAt(item: TaskItemData): String {
        val created = item.createdAt
        // Instant.toString gives UTC ISO-8601 text ending in Z, which is the key handed to
        // groupByRecency.
        return created.toInstant().toString()
    }

    private fun loadTasks() {
        viewModelScope.launch {
            // The query and mapping run inside DiskCoroutines.withDisk. The state fields are
            // assigned afterwards, back in viewModelScope.
            val allTasks =
                DiskCoroutines.withDisk() {
                    taskApi
                        .queryTasks()
                        .map {
                            logger.info("task: $it")
                            TaskItemData(
                                taskId = it.taskId,
                                state =
                                    when (it.metadata.status) {
                                        TaskStatus.COMPLETED -> {
                                            TaskState.COMPLETED
                                        }

                                        TaskStatus.ERROR -> {
                                            TaskState.ERROR
                                        }

                                        else -> {
                                            // Any status other than COMPLETED or ERROR is shown as
                                            // processing.
                                            TaskState.PROCESSING
                                        }
                                    },
                                sourceContent = it.metadata.title ?: it.metadata.filename ?: it.metadata.link ?: "Untitled",
                                createdAt =
                                    runCatching { TaskTypeMappers.parseIsoDateTime(it.metadata.createdAt) }
                                        .onFailure { error ->
                                            logger.error("Failed to parse createdAt: ${it.metadata.createdAt}", error)
                                        }.getOrDefault(Date()),
                                sourceType = TaskTypeMappers.toGenerateMode(it.metadata.type),
                            )
                        }.sortedByDescending { it.createdAt }
                }

            // filter keeps the descending order, so both lists stay newest first.
            tasks = allTasks.filter { it.state != TaskState.COMPLETED }

            val completed = allTasks.filter { it.state == TaskState.COMPLETED }
            taskGroups = completed.groupByRecency { formatCreatedAt(it) }
        }
    }

    // Requests up to 50 refreshes while resumed, polling faster while unfinished tasks exist.
    suspend fun pollTasksWhileResumed(owner: LifecycleOwner) {
        // repeatOnLifecycle cancels the block when the owner drops below RESUMED and restarts it
        // on the next resume. The count of 50 therefore starts again after every resume, and this
        // call suspends until the lifecycle is destroyed.
        owner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            repeat(50) {
                refreshFlow.emit(Unit)
                // tasks holds only unfinished items, so a non-empty list means polling every 5
                // seconds. Otherwise it polls every 10 seconds. Both intervals exceed the 2-second
                // debounce, so each tick leads to a load when an account exists.
                if (tasks.isNotEmpty()) {
                    delay(5.seconds)
                } else {
                    delay(10.seconds)
                }
            }
        }
    }
}
