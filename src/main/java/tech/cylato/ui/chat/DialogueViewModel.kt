/*
 * Drives the chat panel beside a mind-map canvas. It turns user actions and generation requests
 * into streamed network calls, records each call's successive states as interactions, and passes
 * finished instructions to the canvas. Every change goes through pushInteraction, which emits onto
 * interactionEvents; a scan folds those events into an id-keyed map, from which the dialogue
 * sections, the action list, the saved chat log and lastInteraction are all derived. User work
 * runs through launchWorkingJob, whose single workingJob reference backs isIdle and stops
 * overlapping sends and retries. initFromIntent must run first because it sets mindmap, which the
 * dialogue parameters read, and createInstructionExecutor must run before any action that uses the
 * nested InstructionExecutor.
 */
package tech.cylato.ui.chat

import chat.action.ChatAction
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.util.Log
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.core.content.IntentCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.AppContext
import app.R
import app.chat.dialogue.ChatDialogues
import app.chat.dialogue.ChatDialoguesParams
import app.chat.dialogue.actionsFor
import chat.log.loadChatLog
import chat.log.toChatLog
import errors.ApiErrors
import app.mindmap.model.SourceType as GenerateMode
import app.mindmap.model.PromptType as PromptOptions
import java.util.UUID
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import net.fenbevo.donut.common.exts.openUrl
import net.fenbevo.donut.common.exts.toJson
import net.fenbevo.donut.common.exts.toJsonList
import net.fenbevo.donut.common.exts.toJsonValue
import net.fenbevo.donut.common.utils.DiskCoroutines
import net.fenbevo.donut.common.utils.AnalyticsEvent
import net.fenbevo.donut.common.utils.Logging
import net.fenbevo.donut.common.utils.showToast
import net.fenbevo.donut.snowdance.useraction.UserActionExecutor
import org.koin.core.parameter.parametersOf
import prompts.PromptBuilder
import prompts.PromptFunction
import retrofit2.HttpException
import suggestions.SuggestedPrompt
import tech.cylato.AppConfig
import tech.cylato.api.aigc.AddTopicsToNode
import tech.cylato.api.aigc.EmptyMarker as AigcFunction
import tech.cylato.api.aigc.AigcRepository
import tech.cylato.api.aigc.InstructiveMessage as AigcResult
import tech.cylato.api.aigc.ApiException
import tech.cylato.api.aigc.ClearChatHistory as ClearChat
import tech.cylato.api.aigc.ExpandFunction
import tech.cylato.api.aigc.ExpandMindmapTopicNode
import tech.cylato.api.aigc.FunctionCall
import tech.cylato.api.aigc.FunctionCall2 as GlobalFunction
import tech.cylato.api.aigc.SummaryContent as ImportStreamingMarkdown
import tech.cylato.api.aigc.LanguageCode as Language
import tech.cylato.api.aigc.Model
import tech.cylato.api.aigc.ModelV3
import tech.cylato.api.aigc.ModifyNodes
import tech.cylato.api.aigc.Resource
import tech.cylato.api.aigc.RegenerateMindmap
import tech.cylato.api.aigc.RegenerateTopicsOfNode
import tech.cylato.api.aigc.SummarizeRequest
import tech.cylato.api.aigc.SummarizeTaskRepository
import tech.cylato.api.aigc.TaskInfo
import tech.cylato.api.aigc.TaskStatus
import tech.cylato.api.aigc.Topic
import tech.cylato.api.aigc.Translate
import tech.cylato.api.aigc.TranslateNodes
import tech.cylato.api.aigc.WebSearch
import tech.cylato.api.aigc.findTopicTitle
import com.google.gson.Gson
import tech.cylato.ui.ConversationActivity
import tech.cylato.ui.CreditRange
import tech.cylato.ui.CreditsTab
import tech.cylato.ui.GenerationPhase
import tech.cylato.ui.SnowdanceAction
import tech.cylato.ui.UiAction
import tech.cylato.ui.chat.interactions.AddTopicsInteraction
import tech.cylato.ui.chat.interactions.BrainStormInteraction
import tech.cylato.ui.chat.interactions.ChatHistoryInteraction
import tech.cylato.ui.chat.interactions.ChatInteraction
import app.chat.model.ChatRequest
import tech.cylato.ui.chat.interactions.ChatRequestInteraction
import tech.cylato.ui.chat.interactions.DividerInteraction
import tech.cylato.ui.chat.interactions.ExpandInteraction
import tech.cylato.ui.chat.interactions.function
import tech.cylato.ui.chat.interactions.isRunning
import tech.cylato.ui.chat.interactions.stopHandle
import tech.cylato.ui.chat.interactions.GeneratingInteraction
import tech.cylato.ui.chat.interactions.InstructionInteraction
import app.chat.model.InstructionState
import tech.cylato.ui.chat.interactions.InteractionEvent
import tech.cylato.ui.chat.interactions.Interactions
import tech.cylato.ui.chat.interactions.NetworkInteraction
import tech.cylato.ui.chat.interactions.Retryable
import tech.cylato.ui.chat.interactions.SnapshotInteraction
import tech.cylato.ui.chat.interactions.SortableInteraction
import tech.cylato.ui.chat.interactions.SuggestionInteraction
import tech.cylato.ui.chat.interactions.SummarizeInteraction
import tech.cylato.ui.chat.interactions.SummaryInteraction
import tech.cylato.ui.chat.interactions.TranslateInteraction
import tech.cylato.ui.chat.interactions.WebSearchInteraction
import tech.cylato.ui.chat.interactions.Workable
import tech.cylato.ui.credits.CreditRepository
import tech.cylato.ui.feedback.FeedbackSession
import tech.cylato.ui.history.CreateMode
import tech.cylato.ui.history.MindMap
import tech.cylato.ui.history.MindMapRepository
import tech.cylato.ui.viewer.SnowdanceExecutor
import tech.cylato.useractions.CancelEditor
import tech.cylato.useractions.GotoPurchase
import tech.cylato.useractions.QuitEditor
import tech.cylato.useractions.RevealCanvas

/**
 * Collaborators come in through the constructor; context defaults to the application context,
 * which is also used for strings, toasts and starting activities.
 */
class DialogueViewModel(
    private val aigcRequester: AigcRepository,
    private val summarizeTaskRequester: SummarizeTaskRepository,
    private val toSnowdanceExecutor: SnowdanceExecutor,
    private val userActionExecutor: UserActionExecutor,
    private val quotaUpdater: CreditRepository,
    private val context: Context = AppContext.context,
) : ViewModel(), Logging {

    /**
     * Set once per screen; for generated maps it is set only after the credit acknowledgement, so
     * it stays null while the confirmation is pending.
     */
    var generateSource: SnowdanceAction? = null
        private set
    /**
     * Picks the analytics event in trackGenerationResult; null means no result is tracked.
     */
    var generateMode: GenerateMode? = null
        private set
    /**
     * Set by startExecutingFunction and cleared by completeExecutingFunction once the canvas
     * reports a snapshot for the executing instruction.
     */
    private var executingFunction: AigcFunction? = null
    /**
     * Fallback parent node for chat, expand and add-topic requests when no topic is selected; set
     * by updateTopicsAndSelectedTopic.
     */
    private var rootTopicId: String? = null
    /**
     * Latest snapshot id reported by the canvas; attached to new interactions so undo can restore
     * the map as it was before them.
     */
    private var snapshotId: String? = null
    /**
     * Assigned in initFromIntent; dialoguesParams reads mindmap.id, so nothing may collect the
     * derived flows before that call.
     */
    lateinit var mindmap: MindMap
    /**
     * Assigned by createInstructionExecutor; the AddTopics, RegenerateMindmap and ClearChat
     * actions fail with an uninitialized-property error if they run before it.
     */
    private lateinit var instructionExecutor: InstructionExecutor
    /**
     * Set when an ImportStreamingMarkdown instruction runs, and only passed on in
     * createFeedbackInfo.
     */
    private var importedMarkdown: String? = null

    private val mindMapRepository = MindMapRepository(context)
    /**
     * Log of interaction changes. Replay lets the lazily started interactions map and later
     * collectors, such as the instruction collector, catch up on the last 128 events, and
     * DROP_OLDEST means a full buffer discards the oldest entry rather than suspending the sender.
     */
    private val interactionEvents = MutableSharedFlow<InteractionEvent>(
        replay = 128,
        extraBufferCapacity = 128,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    /**
     * Set through updateSelectedTopic; expand, chat and add-topic requests prefer this node over
     * the root.
     */
    val selectedTopicId = MutableStateFlow<String?>(null)
    val selectedTopicTitle = MutableStateFlow<String?>(null)
    val rootTopicTitle = MutableStateFlow<String?>(null)
    /**
     * Becomes true on the first updateTopicsAndSelectedTopic call; loadChatHistory waits for it
     * before building suggestion params.
     */
    private val topicsReady = MutableStateFlow(false)

    /**
     * Current conversation keyed by interaction id. Pushing an interaction whose id is already
     * present replaces it in place; the map keeps its insertion order, so the entry stays where it
     * was. For example, pushing a chat in its loading state and then in its success state keeps
     * one entry at its original position. Remove drops one id and Clear empties the map. Sharing
     * starts on the first collector and then never stops.
     */
    private val interactions: StateFlow<Map<String, SortableInteraction>> = interactionEvents
        .scan(emptyMap<String, SortableInteraction>()) { current, event ->
            when (event) {
                is InteractionEvent.Push -> current + (event.interaction.id.id to event.interaction)
                is InteractionEvent.Remove -> current - event.id
                InteractionEvent.Clear -> emptyMap()
            }
        }
        .stateIn(viewModelScope, SharingStarted.Lazily, emptyMap())

    /**
     * Snapshot of the dialogue for the panel, refreshed by the collector launched in
     * initFromIntent.
     */
    var sections by mutableStateOf(ChatDialogues.empty())
        private set
    /**
     * The interaction that is still working, if any. pushInteraction sets and clears it; Stop and
     * abortStreaming read it, and isInputLocked checks whether it is a generating one.
     */
    private var workingInteraction by mutableStateOf<SortableInteraction?>(null)

    /**
     * Request text of the latest brainstorm in the conversation, or null; it is a fallback topic
     * for suggestions and dialogue params.
     */
    private val brainStormTopic: StateFlow<String?> = interactions
        .map { Interactions.brainStorms(it) }
        .map { it.lastOrNull() }
        .map { it?.request?.text }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Every pushed interaction in order, including intermediate states that the map later
     * overwrites; the instruction collector needs each Pending state, not only the final one.
     */
    private val pushedInteractions: Flow<SortableInteraction> = interactionEvents
        .filterIsInstance<InteractionEvent.Push>()
        .map { it.interaction }

    /**
     * The last entry in insertion order. Because a repeated id keeps its old position, this is the
     * most recently added new interaction, not necessarily the most recently updated one.
     */
    private val lastInteraction: StateFlow<SortableInteraction?> = interactions
        .map { it.values.lastOrNull() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Chosen once per view model: a random selection of at most three distinct entries, so the
     * offered prompts stay the same for the screen's lifetime.
     */
    private val suggestedPrompts = SuggestedPrompt.entries.shuffled().take(3)

    /**
     * Re-emitted whenever the selection, the root title or the brainstorm topic changes; each
     * source is a StateFlow, so the first value comes out as soon as it is collected.
     */
    private val dialoguesParams: Flow<ChatDialoguesParams> = combine(
        selectedTopicTitle,
        selectedTopicId,
        rootTopicTitle,
        brainStormTopic,
    ) { topicTitle, topicId, rootTitle, brainStorm ->
        val mindmapId = mindmap.id
        // rootTopicId is read at emission time rather than observed, so a new root id only shows
        // up once one of the four flows changes.
        ChatDialoguesParams(
            context,
            suggestedPrompts,
            topicId,
            topicTitle,
            rootTitle,
            rootTopicId ?: "",
            brainStorm,
            mindmapId,
        )
    }

    /**
     * Rebuilds the dialogue from the whole conversation on every change of either input.
     */
    private val chatDialogues: Flow<ChatDialogues> =
        combine(interactions, dialoguesParams) { current, params ->
            ChatDialogues.from(current, params)
        }

    /**
     * The actions offered for the current conversation; distinctUntilChanged skips rebuilds that
     * produce an equal action list.
     */
    val chatActions = combine(interactions, dialoguesParams) { current, params ->
        params.actionsFor(current)
    }.distinctUntilChanged()

    /**
     * The chat log to save with the map, serialized again on each change of the conversation.
     * Nothing is emitted while the conversation is empty, so the saved log is never overwritten
     * before it has been loaded.
     */
    val dialogueFlowOut: Flow<String> = combine(interactions, dialoguesParams) { current, params ->
        if (current.isEmpty()) null else toChatLog(params, current).serialize()
    }.filterNotNull().distinctUntilChanged()

    /**
     * Marks that the initial load or generation has finished; exposed as isEditable.
     */
    private var isReady by mutableStateOf(false)
    /**
     * Holds the generation path in initFromIntent until the user confirms the estimated credits.
     * The buffer slot lets acknowledgeCreditConsumption emit without suspending.
     */
    private val creditConsumptionAcknowledged = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)
    /**
     * Estimated credits read from the intent; cleared on acknowledgement. When the intent has
     * none, generation starts right away.
     */
    var creditConsumption by mutableStateOf<CreditRange?>(null)
        private set
    /**
     * Latest topic tree from the canvas; it is sent with chat, translate and summary requests and
     * is used to find titles for expand.
     */
    var topics: Topic? = Topic.getEmpty()
        private set
    /**
     * Text preset into the input field. resetDefaultText sets it after a failed plain chat and
     * when a prompt suggestion needs editing.
     */
    var defaultMessage by mutableStateOf(DefaultMessage.EMPTY)
        private set
    /**
     * Shown for failed generating interactions; onNetworkInteractionFailure chooses the message
     * and the optional action.
     */
    var generatingError by mutableStateOf<GeneratingError?>(null)
        private set
    /**
     * EXISTING_FILE when the map is opened from history; NEW_CREATED for imports and imported
     * streaming markdown.
     */
    var createMode by mutableStateOf<CreateMode?>(null)
        private set
    /**
     * Set to true in initFromIntent for generated maps and by onStartStreamingMarkdown; cleared by
     * onStreamingMarkdownEnd. isGenerating is the same value read only.
     */
    var isStreaming by mutableStateOf(false)
    val isGenerating: Boolean get() = isStreaming
    /**
     * Set by the ImportStreamingMarkdown instruction and cleared when streaming starts;
     * abortStreaming uses it to choose between staying in the editor and leaving it.
     */
    var isChatImporting by mutableStateOf(false)
    /**
     * Kept true while abortStreaming runs, so onStreamingMarkdownEnd leaves task deletion to
     * abortStreaming.
     */
    var isCanceling by mutableStateOf(false)
    /**
     * Set on an HTTP 401 failure; areCreditsBlocked and setCreditsBlocked read and write this same
     * flag.
     */
    var isUnauthorized by mutableStateOf(false)
    fun areCreditsBlocked() = isUnauthorized
    fun setCreditsBlocked(blocked: Boolean) { isUnauthorized = blocked }
    /**
     * Pending content for a suggestion request; requestSuggestion uses it once and clears it.
     */
    var suggestionParams by mutableStateOf<SuggestionParams?>(null)
        private set
    /**
     * The single user-started job. It is null when idle, and sendMessage and retry refuse to start
     * while it is set.
     */
    private var workingJob by mutableStateOf<Job?>(null)
    /**
     * Set by checkRunInBackground or when streaming starts; runInBackground does nothing until it
     * is true.
     */
    var canRunInBackground by mutableStateOf(false)
        private set

    // Minimum time the user waits before the task may continue in the background.
    private val minBackgroundWaitMillis = 10000
    /**
     * The lambda is read at each build, so prompts use the selected topic's title at that moment,
     * or the root title when nothing is selected.
     */
    private val promptBuilder = PromptBuilder(context) {
        selectedTopicTitle.value ?: rootTopicTitle.value
    }

    val isIdle: Boolean
        get() = workingJob == null

    /** Quitting and the editor wait while the map is being generated. */
    val isInputLocked: Boolean get() = workingInteraction is GeneratingInteraction
    val isEditable: Boolean get() = isReady
    /** Initial unless the map is generated from the intent's source (not an import). */
    val generationPhase: GenerationPhase
        get() = generateSource.let { if (it == null || it == SnowdanceAction.ImportAction) GenerationPhase.Initial else GenerationPhase.FromSource }

    fun mindMap(): MindMap = mindmap

    /**
     * Asks the canvas to keep the current snapshot and returns its id, which new interactions
     * store for undo; returns null and sends nothing before any snapshot was reported.
     */
    private fun rememberSnapshot(): String? {
        val id = snapshotId
        if (id != null) {
            toSnowdanceExecutor.execute("RememberSnapshot", "{id:" + id.toJsonValue() + "}")
        }
        return snapshotId
    }

    /**
     * Suspending emit, used for Clear; with DROP_OLDEST it does not wait for collectors.
     */
    private suspend fun emitEvent(event: InteractionEvent) {
        interactionEvents.emit(event)
    }

    /**
     * A new DefaultMessage is created even for the same text, so the random id lets the input
     * react to a repeated reset.
     */
    private fun resetDefaultText(text: String) {
        logger.info("reset default text to $text")
        defaultMessage = DefaultMessage(text)
    }

    /**
     * Runs the block in viewModelScope and keeps it in workingJob until it ends. The completion
     * handler clears the reference only if it still points at this job, so an older job that
     * finishes late cannot clear a newer one.
     */
    private fun launchWorkingJob(block: suspend CoroutineScope.() -> Unit) {
        // Started after the reference is set: on the main thread a block that never suspends
        // finishes inside launch, and its completion must still clear the reference.
        val job = viewModelScope.launch(start = CoroutineStart.LAZY) { block() }
        job.invokeOnCompletion {
            if (workingJob == job) {
                workingJob = null
            }
        }
        workingJob = job
        job.start()
    }

    /**
     * Loads the saved chat log from disk as one working job, then waits until topics arrive,
     * prepares suggestion params from the best available title, and finally marks the screen
     * ready.
     */
    private fun loadChatHistory() {
        launchWorkingJob {
            val chatLog = DiskCoroutines.withDisk { mindmap.loadChatLog() }
            logger.info("loadChatHistory: ${chatLog?.messages?.size} messages")
            // A null log, when none was saved, is still pushed as a ChatHistoryInteraction.
            pushInteraction(ChatHistoryInteraction(chatLog))
            // Suspends until updateTopicsAndSelectedTopic has run at least once, so the titles
            // read next are filled in.
            topicsReady.first { it }
            suggestionParams = SuggestionParams(
                selectedTopicTitle.value ?: rootTopicTitle.value ?: brainStormTopic.value
            )
            isReady = true
        }
    }

    /**
     * Runs after the canvas reports a snapshot. It completes the pending function only when the
     * last interaction is an instruction in the Executing state whose request is no longer
     * running; otherwise it logs or waits for a later snapshot, and executingFunction stays set.
     */
    private fun completeExecutingFunction() {
        viewModelScope.launch {
            if (executingFunction == null) return@launch
            val interaction = lastInteraction.value as? InstructionInteraction
            if (interaction == null) {
                logger.error("executingModifyingFunction is not match the interaction, $executingFunction")
                return@launch
            }
            // A request still streaming keeps the function open; a later snapshot after it ends
            // completes it.
            if (interaction is NetworkInteraction && interaction.state.isRunning) {
                return@launch
            }
            if (interaction.instructionState !is InstructionState.Executing) {
                logger.error(
                    "top instruction state is ${interaction.instructionState}, but Executing is expected: $interaction"
                )
                return@launch
            }
            // Pushing the Completed copy under the same id replaces the Executing entry in the
            // map.
            pushInteraction(interaction.withInstructionState(InstructionState.Completed) as SortableInteraction)
            executingFunction = null
        }
    }

    /**
     * Called by pushInteraction with the new, non-working state of an interaction that had been
     * working. It always refreshes credits; for generating interactions it requests suggestions
     * after a completed generation and tracks success or failure by generateMode.
     */
    private suspend fun onWorkingInteractionEnd(interaction: SortableInteraction) {
        quotaUpdater.refresh()
        if (interaction !is GeneratingInteraction) return
        if (interaction.instructionState is InstructionState.Completed) {
            AnalyticsEvent.GenerateMindMap_complete.track()
            if (interaction is BrainStormInteraction) {
                doSuggestion(interaction.request.text)
            } else if (interaction is SummarizeInteraction) {
                // Builds the suggestion content from the topic tree: a root "Plants" with children
                // "Roots" and "Leaves" gives "Plants\nRoots\nLeaves". With no topics nothing is
                // requested.
                val topic = topics ?: return
                val childTitles = topic.children?.map { it.title }
                val content = "${topic.title}\n${childTitles?.joinToString("\n")}"
                logger.info("doSuggestion with $content")
                doSuggestion(content)
            }
        }
        // Success and failure are tracked whether or not the instruction itself completed.
        if (interaction is NetworkInteraction) {
            when (interaction.state) {
                is Resource.Success -> generateMode?.let { trackGenerationResult(it, true) }
                is Resource.Failure -> generateMode?.let { trackGenerationResult(it, false) }
                else -> {}
            }
        }
    }

    /**
     * Turns the summarize stream into a SummarizeInteraction. scan first emits the seed, so an
     * interaction is pushed before any network state arrives, and each later state replaces it
     * under the same id. onCompletion sends EndStreamingMarkdown whether the stream finishes,
     * fails or is cancelled.
     */
    private suspend fun collectSummarizeStream(flow: Flow<Resource<Any?>>) {
        val startTime = SystemClock.elapsedRealtime()
        flow
            .scan(SummarizeInteraction(coroutineContext)) { interaction, state -> interaction.copy(state = state) }
            .onEach {
                Log.d("DialogueViewModel", "summarize stream after ${SystemClock.elapsedRealtime() - startTime}ms")
            }
            .onCompletion { toSnowdanceExecutor.execute("EndStreamingMarkdown") }
            .collect { pushInteraction(it) }
    }

    /**
     * Handles a failed request. A plain chat message without a function call is put back into the
     * input, so the user can resend it. An HTTP 401 shows the login-expired toast, sets
     * isUnauthorized and stops there. For generating interactions it then maps the error to a
     * GeneratingError.
     */
    private fun onNetworkInteractionFailure(interaction: NetworkInteraction) {
        if (interaction is ChatRequestInteraction) {
            if (interaction.request.text.isNotBlank() && interaction.request.functionCall == null) {
                resetDefaultText(interaction.request.text)
            }
        }
        val error = (interaction.state as? Resource.Failure)?.exception ?: return
        // HTTP errors other than 401 continue without being logged; every other exception type is
        // logged.
        if (error is HttpException) {
            // An expired login is reported to the user instead of a generating error.
            if (error.code() == 401) {
                context.showToast(R.string.login_expired)
                isUnauthorized = true
                return
            }
        } else {
            logger.error("onNetworkInteractionFailure: $error", error)
        }
        if (interaction is GeneratingInteraction) {
            // For API errors the message comes from ApiErrors. Codes 60036, 150003 and 150005 get
            // fixed actions, other codes get UPGRADE when ApiErrors.isUpgradeRequired says so, and
            // otherwise there is no action button.
            val newError = if (error is ApiException) {
                val message = ApiErrors.messageOf(error.errorCode)
                val action = when (error.errorCode) {
                    60036 -> UiAction.CONTACT_US
                    150003, 150005 -> UiAction.VIEW_TASKS
                    else -> if (ApiErrors.isUpgradeRequired(error.errorCode)) UiAction.UPGRADE else null
                }
                GeneratingError(message, action)
            } else {
                GeneratingError(context.getString(R.string.generating_failed))
            }
            generatingError = newError
            logger.error("generating error: $generatingError")
        }
    }

    private fun onNetworkInteractionSuccess(interaction: NetworkInteraction) {}

    /**
     * Same as pushInteraction; used for interactions added directly rather than streamed.
     */
    private suspend fun addInteraction(interaction: SortableInteraction) {
        pushInteraction(interaction)
    }

    /**
     * Removes by id, so every state of that interaction disappears from the map at once.
     */
    private suspend fun removeInteraction(interaction: SortableInteraction) {
        interactionEvents.emit(InteractionEvent.Remove(interaction.id.id))
    }

    /**
     * The one path for adding or updating interactions. It emits first, so the map already holds
     * the new state, then tracks the working interaction, then reacts to a network success or
     * failure. Any non-working push ends the current working state, and onWorkingInteractionEnd
     * receives this new interaction, not the one stored before.
     */
    private suspend fun pushInteraction(interaction: SortableInteraction) {
        if (!interactionEvents.tryEmit(InteractionEvent.Push(interaction))) {
            logger.error("failed to pushState: $interaction")
        }
        if (interaction is Workable && interaction.isWorking) {
            workingInteraction = interaction
        } else {
            if (workingInteraction != null) {
                onWorkingInteractionEnd(interaction)
            }
            workingInteraction = null
        }
        if (interaction is NetworkInteraction) {
            when (interaction.state) {
                is Resource.Failure -> onNetworkInteractionFailure(interaction)
                is Resource.Success -> onNetworkInteractionSuccess(interaction)
                else -> {}
            }
        }
    }

    /**
     * Wraps one new topic under the given parent into a single-step AddTopicsToNode and records it
     * as Pending with the current snapshot, so it can be undone.
     */
    private suspend fun doAddTopic(title: String, parentNodeId: String, parentTitle: String) {
        val function = AddTopicsToNode(
            listOf(
                AddTopicsToNode.Step(
                    parentTitle,
                    parentNodeId,
                    listOf(AddTopicsToNode.Step.NestedTopic(title, emptyList())),
                )
            )
        )
        pushInteraction(
            AddTopicsInteraction(
                snapshotId = rememberSnapshot(),
                function = function,
                instructionState = InstructionState.Pending,
            )
        )
    }

    /**
     * Polls the task every second until its info exists, then counts the user's other tasks that
     * are converting or summarizing. With fewer than three, background running is allowed at once;
     * otherwise it is allowed once at least minBackgroundWaitMillis have passed since the call
     * started. For example, if polling took 3 s with four other tasks busy, it waits 7 s more.
     */
    private suspend fun checkRunInBackground(source: SnowdanceAction.GenerateRequest) {
        val startTime = SystemClock.elapsedRealtime()
        var taskInfo: TaskInfo? = null
        while (taskInfo == null) {
            taskInfo = summarizeTaskRequester.queryTaskInfo(source.taskId)
            if (taskInfo == null) {
                logger.info("taskInfo is null")
            }
            // The delay also runs after the successful query, so every path waits at least one
            // second.
            delay(1000L)
        }
        val otherRunningTasks = summarizeTaskRequester.queryTasks()
            .filter {
                it.metadata.status == TaskStatus.CONVERTING || it.metadata.status == TaskStatus.SUMMARIZING
            }
            .filter { it.taskId != source.taskId }
        if (otherRunningTasks.size < 3) {
            canRunInBackground = true
            return
        }
        val elapsed = SystemClock.elapsedRealtime() - startTime
        if (elapsed < minBackgroundWaitMillis) {
            delay(minBackgroundWaitMillis - elapsed)
        }
        canRunInBackground = true
    }

    /**
     * Streams a brainstorm for the prompt; the Powerful model maps to GPT4 and every other value
     * to GPT35. Like the summarize stream, it pushes the seed interaction first and always sends
     * EndStreamingMarkdown at the end.
     */
    private suspend fun doBrainStorm(prompt: String, language: Language, options: PromptOptions?, model: ModelV3) {
        val startTime = SystemClock.elapsedRealtime()
        aigcRequester.brainstorm(prompt, options, language, if (model == ModelV3.Powerful) Model.GPT4 else Model.GPT35)
            .scan(BrainStormInteraction(ChatRequest(prompt), coroutineContext)) { interaction, state ->
                interaction.copy(state = state)
            }
            .onEach {
                Log.d("DialogueViewModel", "brainstorm stream after ${SystemClock.elapsedRealtime() - startTime}ms")
            }
            .onCompletion { toSnowdanceExecutor.execute("EndStreamingMarkdown") }
            .collect { pushInteraction(it) }
    }

    /**
     * Does nothing without an earlier brainstorm. The discarded copy keeps the same id, so it
     * replaces the original in place, and the divider then separates it from what follows.
     */
    private fun regenerate() {
        val lastBrainStorm = Interactions.brainStorms(interactions.value).lastOrNull() ?: return
        launchWorkingJob {
            addInteraction(lastBrainStorm.copy(isDiscarded = true))
            addInteraction(DividerInteraction())
        }
    }

    /**
     * Sends a chat request against the selected node, or the root when none is selected; with
     * neither known it returns without sending. The history is taken from the conversation before
     * this request is pushed, and the snapshot is remembered first so the reply can be undone.
     */
    private suspend fun doChat(request: ChatRequest) {
        val parentNodeId = selectedTopicId.value ?: rootTopicId ?: return
        aigcRequester.chat(
            request.text,
            Interactions.chatMessages(interactions.value),
            topics ?: Topic.getEmpty(),
            parentNodeId,
            request.functionCall,
            request.enableWebSearch,
            request.disableFunctionCall,
        )
            .scan(ChatInteraction(request, rememberSnapshot(), parentNodeId)) { interaction, state ->
                interaction.copy(state = state)
            }
            .onEach { yield() }
            .collect { pushInteraction(it) }
    }

    /**
     * Maps each source type to its own analytics event; the when covers every type without an else
     * branch.
     */
    private fun trackGenerationResult(mode: GenerateMode, isSuccess: Boolean) {
        val event = when (mode) {
            GenerateMode.Prompt -> AnalyticsEvent.generation_result_prompt
            GenerateMode.LongText -> AnalyticsEvent.generation_result_long_text_page
            GenerateMode.Website -> AnalyticsEvent.generation_result_website_page
            GenerateMode.Document -> AnalyticsEvent.generation_result_pdf_document_page
            GenerateMode.Youtube -> AnalyticsEvent.generation_result_youtube_page
            GenerateMode.Image -> AnalyticsEvent.generation_result_image_page
            GenerateMode.Audio -> AnalyticsEvent.generation_result_audio_page
            GenerateMode.AISearch -> AnalyticsEvent.generation_result_ai_search_page
            GenerateMode.SummarizeText -> AnalyticsEvent.generation_result_summarize_text_page
            GenerateMode.Import -> AnalyticsEvent.generation_result_import_page
            GenerateMode.PDF -> AnalyticsEvent.generation_result_pdf_page
            GenerateMode.ResearchPaper -> AnalyticsEvent.generation_result_research_paper_page
            GenerateMode.PowerPoint -> AnalyticsEvent.generation_result_power_point_page
            GenerateMode.Spreadsheet -> AnalyticsEvent.generation_result_spreadsheet_page
            GenerateMode.BlogPost -> AnalyticsEvent.generation_result_blog_post_page
            GenerateMode.SocialMedia -> AnalyticsEvent.generation_result_social_media_page
            GenerateMode.LongEmails -> AnalyticsEvent.generation_result_long_emails_page
            GenerateMode.VideoFile -> AnalyticsEvent.generation_result_video_file_page
            GenerateMode.Podcast -> AnalyticsEvent.generation_result_podcast_page
        }
        // The label joins the two words with no separator, giving "generationsuccess" or
        // "generationfailure".
        event.track("generation" + if (isSuccess) "success" else "failure")
    }

    /**
     * Expands a node by id. If the id is not in the topic tree, it falls back to the selected
     * topic and then the root, and returns after logging when neither has a title. The fallback
     * title and id go to the request, but the interaction still records the original parentNodeId.
     */
    private suspend fun doExpand(parentNodeId: String) {
        val title = findTopicTitle(topics, parentNodeId)
        val (topicId, topicTitle) = if (title != null) {
            parentNodeId to title
        } else {
            val selectedTitle = selectedTopicTitle.value
            val selectedId = selectedTopicId.value
            if (selectedTitle != null) {
                // Assumes a selected id exists whenever a selected title does; updateSelectedTopic
                // sets both together.
                selectedId!! to selectedTitle
            } else {
                val rootTitle = rootTopicTitle.value
                if (rootTitle == null) {
                    logger.error("no selected topic title for expand")
                    return
                }
                rootTopicId!! to rootTitle
            }
        }
        aigcRequester.expandTopic(
            topicId,
            {
                // The canvas markdown is exported on the view model's own context, whichever
                // context the request calls the supplier from.
                withContext(viewModelScope.coroutineContext) {
                    toSnowdanceExecutor.evaluate("ExportMarkdown", "{}").orEmpty()
                }
            },
            topicTitle,
        )
            .scan(ExpandInteraction(parentNodeId, rememberSnapshot())) { interaction, state ->
                interaction.copy(state = state)
            }
            .collect { pushInteraction(it) }
    }

    /**
     * Sends the text as a chat message carrying the GenerateMore function call.
     */
    private suspend fun doGenerateMore(text: String) {
        logger.info("doGenerateMore: $text")
        doChat(ChatRequest(text, functionCall = PromptFunction.GenerateMore.functionCall))
    }

    /**
     * Sends a chat with web search enabled and a function call that searches only when the user
     * asks.
     */
    private suspend fun doSearch(text: String) {
        logger.info("doSearch: $text")
        doChat(ChatRequest(text, functionCall = FunctionCall.WEB_SEARCH_IF_USER_ASKED, enableWebSearch = true))
    }

    private suspend fun doSendMessage(text: String, disableFunctionCall: Boolean) {
        doChat(ChatRequest(text, disableFunctionCall = disableFunctionCall))
    }

    /**
     * Requests follow-up questions. Given content is used as is; with null content it exports the
     * canvas as markdown, decodes the JSON string, and throws if the export gives nothing.
     */
    private suspend fun doSuggestion(content: String?) {
        val requester = aigcRequester
        val markdown = content ?: withContext(viewModelScope.coroutineContext) {
            val json = toSnowdanceExecutor.evaluate("ExportMarkdown", "{}")
            (if (json == null) null else Gson().fromJson(json, String::class.java))
                ?: throw IllegalStateException("failed to prepare markdown outline for expand")
        }
        requester.generateQuestions(markdown)
            .scan(SuggestionInteraction(content)) { interaction, state -> interaction.copy(state = state) }
            .collect { pushInteraction(it) }
    }

    /**
     * Asks the chat endpoint for a summary of the conversation with the Summarize function. It
     * returns silently when the prompt cannot be built or no parent node is known.
     */
    private suspend fun doSummarizeChat() {
        val requester = aigcRequester
        val function = PromptFunction.Summarize
        val prompt = promptBuilder.build(function) ?: return
        val messages = Interactions.chatMessages(interactions.value)
        val currentTopics = topics
        val parentNodeId = selectedTopicId.value ?: rootTopicId ?: return
        requester.chat(prompt, messages, currentTopics ?: Topic.getEmpty(), parentNodeId, function.functionCall)
            .scan(SummaryInteraction()) { interaction, state -> interaction.copy(state = state) }
            .collect { pushInteraction(it) }
    }

    /**
     * Treats imported markdown as an already successful summarize result whose function carries
     * the markdown, then ends streaming on the canvas at once.
     */
    private suspend fun importMarkdown(source: SnowdanceAction.ImportMarkdown) {
        addInteraction(
            SummarizeInteraction(
                coroutineContext,
                state = Resource.Success(AigcResult("", ImportStreamingMarkdown(source.markdown))),
            )
        )
        toSnowdanceExecutor.execute("EndStreamingMarkdown")
    }

    /**
     * Streams a server-side summarize task. onTaskCreated starts checkRunInBackground in
     * viewModelScope rather than in the working job, so it runs alongside the stream.
     */
    private suspend fun doSummarizeTask(source: SnowdanceAction.GenerateRequest) {
        collectSummarizeStream(
            summarizeTaskRequester.createSummarizeTask(
                source.taskId,
                source.params,
                source.language,
                source.model,
                generateMode = source.generateMode,
                includeTranscriptTimestamps = source.includeTranscriptTimestamps,
                onTaskCreated = {
                    viewModelScope.launch { checkRunInBackground(source) }
                },
            )
        )
    }

    /**
     * Streams a direct summarize request through the same interaction handling as tasks.
     */
    private suspend fun doSummarize(request: SummarizeRequest) {
        collectSummarizeStream(aigcRequester.summarize(request))
    }

    /**
     * Streams a translation of the current topic tree, with a snapshot remembered first so it can
     * be undone.
     */
    private suspend fun doTranslate(userRequirements: String, language: String) {
        aigcRequester.translate(userRequirements, language, topics ?: Topic.getEmpty())
            .scan(TranslateInteraction(userRequirements, language, rememberSnapshot())) { interaction, state ->
                interaction.copy(state = state)
            }
            .collect { pushInteraction(it) }
    }

    /**
     * Streams a web search result as its own interaction, yielding between states like chat.
     */
    private suspend fun doWebSearch(query: String) {
        AnalyticsEvent.Chat_websearch.track()
        aigcRequester.webSearch(query)
            .scan(WebSearchInteraction(query)) { interaction, state -> interaction.copy(state = state) }
            .onEach { yield() }
            .collect { pushInteraction(it) }
    }

    /**
     * Records the function now running on the canvas. Replacing a function of another class logs
     * an error; one of the same class replaces it quietly.
     */
    fun startExecutingFunction(func: AigcFunction) {
        val current = executingFunction
        if (current != null && current.javaClass != func.javaClass) {
            logger.error("executingFunction is not null: $executingFunction, new: $func")
        }
        executingFunction = func
    }

    /**
     * Collects the dialogue while the composable is in composition, starting from an empty
     * dialogue.
     */
    @Composable
    fun subscribeChatDialogues(): State<ChatDialogues> = chatDialogues.collectAsState(ChatDialogues.empty())

    /**
     * Creates the executor and starts one collector that runs every pushed instruction interaction
     * whose network state carries a function and whose instruction state is still Pending. Because
     * interactionEvents replays, recent pushes made before this call are seen too. execute runs
     * inside the collector, so later pushes wait until it returns.
     */
    fun createInstructionExecutor(): InstructionExecutor {
        val executor = InstructionExecutor(this, toSnowdanceExecutor, userActionExecutor)
        instructionExecutor = executor
        viewModelScope.launch {
            pushedInteractions.collect { interaction ->
                val function = (interaction as? NetworkInteraction)?.state.function
                if (function != null && interaction is InstructionInteraction &&
                    interaction.instructionState is InstructionState.Pending
                ) {
                    executor.execute(function, interaction)
                }
            }
        }
        return executor
    }

    /**
     * Undoes the last interaction when it is an instruction that is not working and holds a
     * snapshot id; in any other case it returns quietly. The canvas is restored first, then the
     * interaction is removed from the conversation.
     */
    fun undo(reportedAction: AnalyticsEvent = AnalyticsEvent.Chat_cancelclicked) {
        val interaction = lastInteraction.value as? InstructionInteraction ?: return
        if (interaction is Workable && interaction.isWorking) {
            logger.error("undo a working interaction: $interaction")
            return
        }
        val snapshotInteraction = interaction as? SnapshotInteraction ?: return
        val undoSnapshotId = snapshotInteraction.snapshotId ?: return
        reportedAction.track()
        launchWorkingJob {
            toSnowdanceExecutor.execute("RestoreSnapshot", "{id:" + undoSnapshotId.toJsonValue() + "}")
            removeInteraction(interaction as SortableInteraction)
        }
    }

    /**
     * Stores the canvas's new snapshot id and lets a running imported-markdown function complete.
     */
    fun onSnapshotTaken(snapshotId: String) {
        this.snapshotId = snapshotId
        completeExecutingFunction()
    }

    /**
     * Both values are set in a launched coroutine, so readers may see them change a moment after
     * the call.
     */
    fun updateSelectedTopic(selectedTopicId: String?, selectedTopicTitle: String?) {
        viewModelScope.launch {
            this@DialogueViewModel.selectedTopicId.emit(selectedTopicId)
            this@DialogueViewModel.selectedTopicTitle.emit(selectedTopicTitle)
        }
    }

    /**
     * topics and rootTopicId are set at once; the root title and the ready flag follow in a
     * coroutine, which also releases loadChatHistory's wait.
     */
    fun updateTopicsAndSelectedTopic(topics: Topic, rootTopicId: String, rootTopicTitle: String?) {
        logger.debug("updateTopicsAndSelectedTopic: $topics, $rootTopicId, $rootTopicTitle")
        this.topics = topics
        this.rootTopicId = rootTopicId
        viewModelScope.launch {
            this@DialogueViewModel.rootTopicTitle.emit(rootTopicTitle)
            topicsReady.emit(true)
        }
    }

    /**
     * Sets up the screen from the intent and returns the map, creating a new one when the intent
     * carries none. Without a source it loads history as an existing file. ImportAction loads
     * history as a newly created map. Every other source marks streaming, waits for the credit
     * acknowledgement, adds a divider and then runs the matching generator.
     */
    fun initFromIntent(intent: Intent, generateSource: SnowdanceAction?, generateMode: GenerateMode): MindMap {
        val savedMindmap =
            IntentCompat.getSerializableExtra(intent, ConversationActivity.mindmapKey, MindMap::class.java)
                ?: run {
                    logger.info("create new mind map")
                    mindMapRepository.createMindMap()
                }
        mindmap = savedMindmap
        // The panel shows the conversation from here on (the dialogue params need the map).
        viewModelScope.launch { chatDialogues.collect { updateSections(it) } }
        this.generateMode = generateMode
        creditConsumption = IntentCompat.getSerializableExtra(
            intent,
            ConversationActivity.estimatedCreditsKey,
            CreditRange::class.java,
        )
        if (generateSource == null) {
            logger.info("init from history: ${mindmap.id}")
            loadChatHistory()
            createMode = CreateMode.EXISTING_FILE
            return mindmap
        }
        if (generateSource != SnowdanceAction.ImportAction) {
            isStreaming = true
            viewModelScope.launch {
                logger.info("waiting for creditConsumptionAcknowledge: $creditConsumption")
                // Suspends until acknowledgeCreditConsumption runs, or until the tryEmit below
                // when no estimate was given.
                creditConsumptionAcknowledged.first { it }
                addInteraction(DividerInteraction())
                logger.info("init from generateSource: ${mindmap.id}, $generateSource")
                this@DialogueViewModel.generateSource = generateSource
                when (generateSource) {
                    is SnowdanceAction.ImportMarkdown -> importMarkdown(generateSource)
                    is SnowdanceAction.GenerateRequest -> doSummarizeTask(generateSource)
                    is SnowdanceAction.PromptRequest -> doBrainStorm(
                        generateSource.prompt,
                        generateSource.language,
                        generateSource.promptType,
                        generateSource.model,
                    )
                    is SnowdanceAction.SummarizeAction -> doSummarize(generateSource.request)
                    // ImportText only adds the divider here.
                    SnowdanceAction.ImportAction, is SnowdanceAction.ImportText -> {}
                }
                isReady = true
            }
            // The tryEmit comes after launch: with viewModelScope's immediate main dispatcher, a
            // call on the main thread has the coroutine already waiting in first, and the flow
            // keeps no replay, so an emission with no collector would be lost.
            if (creditConsumption == null) {
                creditConsumptionAcknowledged.tryEmit(true)
            }
            return mindmap
        }
        logger.info("init from imported file: ${mindmap.id}")
        this.generateSource = generateSource
        loadChatHistory()
        createMode = CreateMode.NEW_CREATED
        return mindmap
    }

    fun onTextEdited() {
        AnalyticsEvent.EditMindMap_text.track()
    }

    /**
     * Called when the canvas starts streaming; importing ends and background running is allowed at
     * once.
     */
    fun onStartStreamingMarkdown() {
        isStreaming = true
        isChatImporting = false
        canRunInBackground = true
    }

    fun updateSections(sections: ChatDialogues) {
        this.sections = sections
    }

    /**
     * Dispatches one chat action. Most actions track analytics and then either send a message,
     * start a working job, or open a purchase screen; display-only actions are ignored or, in
     * debug builds, throw.
     */
    fun onActionClick(action: ChatAction) {
        logger.info("onActionClick: $action")
        when (action) {
            // The context menu's actions (tell me more, generate image) go out as chat messages.
            is ChatAction.QuickMessage -> sendMessage(action.text, action.disableFunctionCall)

            is ChatAction.GenerateImage -> sendMessage(context.getString(R.string.generate_image_prompt).replace("{topic}", action.text))

            is ChatAction.Regenerate -> {
                AnalyticsEvent.GenerateMindMap_regenerate.track()
                regenerate()
            }

            is ChatAction.NotSupported -> context.showToast("Not support")

            is ChatAction.Suggestion -> {
                AnalyticsEvent.Suggestion_clicked.track()
                AnalyticsEvent.Suggestion_question.track()
                sendMessage(action.message, action.disableFunctionCall)
            }

            is ChatAction.PromptSuggestion -> {
                val title = action.prompt.getTitle(context)
                val value = action.prompt.getValue(context)
                // A prompt whose title equals its value is sent at once; otherwise its value is
                // preset into the input for the user to finish.
                if (title == value) {
                    AnalyticsEvent.GenerateMindMap_suggestionclicked.track()
                    sendMessage(value)
                    return
                }
                resetDefaultText(value)
            }

            is ChatAction.Summary -> {
                AnalyticsEvent.Chat_summary.track()
                launchWorkingJob { doSummarizeChat() }
            }

            is ChatAction.WebSearch -> {
                AnalyticsEvent.Suggestion_clicked.track()
                AnalyticsEvent.Suggestion_websearch.track()
                launchWorkingJob { doSearch(action.query) }
            }

            is ChatAction.GenerateMore -> {
                AnalyticsEvent.Suggestion_clicked.track()
                AnalyticsEvent.Suggestion_generatemore.track()
                launchWorkingJob { doGenerateMore(action.text) }
            }

            is ChatAction.AddTopic -> {
                AnalyticsEvent.Chat_add.track()
                launchWorkingJob { doAddTopic(action.title, action.parentNodeId, action.parentTitle) }
            }

            is ChatAction.AddTopics -> {
                AnalyticsEvent.Chat_add.track()
                // Runs the functions directly through the executor, with a snapshot attached so
                // the addition can be undone.
                launchWorkingJob {
                    instructionExecutor.execute(
                        action.function,
                        AddTopicsInteraction(snapshotId = rememberSnapshot(), function = action.function),
                    )
                }
            }

            is ChatAction.Internal -> throw NotImplementedError("unreachable code")

            is ChatAction.Upgrade, is ChatAction.UnlockFeature, is ChatAction.RenewPlan ->
                userActionExecutor.exec(GotoPurchase::class, parametersOf("chat"))

            is ChatAction.BuyCredits ->
                userActionExecutor.exec(GotoPurchase::class, parametersOf(CreditsTab.CREDITS))

            is ChatAction.Stop -> {
                // Stop cancels the working network request through its stop handle; the streaming
                // collect then ends with the cancellation, and onCompletion handlers still run.
                val working = workingInteraction ?: return
                if (working !is NetworkInteraction) {
                    logger.error("stop click for non-NetworkInteraction: $working")
                    return
                }
                val state = working.state.stopHandle
                if (state == null) {
                    logger.error("stop click for non-stoppable: $working")
                    return
                }
                state.cancelable.cancel("ChatAction.Stop")
                if (working is GeneratingInteraction) {
                    AnalyticsEvent.GenerateMindMap_stop.track()
                }
            }

            is ChatAction.Retry -> retry()

            is ChatAction.Undo -> undo()

            is ChatAction.OpenLink -> {
                AnalyticsEvent.Chat_websearchlink.track()
                context.openUrl(action.url)
            }

            is ChatAction.RegenerateMindmap -> launchWorkingJob {
                instructionExecutor.executeGlobal(action.function)
            }

            is ChatAction.ClearChat -> launchWorkingJob {
                AnalyticsEvent.Chat_clear.track()
                instructionExecutor.executeGlobal(action.function)
            }

            is ChatAction.Unsupported -> logger.error("unsupported action clicked: ${action.name}")

            is ChatAction.Labeled -> if (AppConfig.isDebug) {
                throw NotImplementedError("LabeledActions cannot clickable, please report bug: $action")
            }

            is ChatAction.HistoryTitle, is ChatAction.HistoryItem -> if (AppConfig.isDebug) {
                throw NotImplementedError("History* action cannot clickable, please report bug: $action")
            }

            ChatAction.Divider, ChatAction.Loading -> {}
        }
    }

    /**
     * Clears the estimate so the dialog closes, then releases the generation waiting in
     * initFromIntent.
     */
    fun acknowledgeCreditConsumption() {
        creditConsumption = null
        viewModelScope.launch {
            creditConsumptionAcknowledged.emit(true)
        }
    }

    /**
     * Gathers the mind map id, the last five chat messages, the source language when the source
     * has one, the root title, any imported markdown and the thumbnail.
     */
    fun createFeedbackInfo(): FeedbackSession {
        val messages = Interactions.chatMessages(interactions.value).takeLast(5)
        val mindmapId = mindmap.id
        val source = generateSource
        val language = when (source) {
            is SnowdanceAction.GenerateRequest -> source.language
            is SnowdanceAction.PromptRequest -> source.language
            is SnowdanceAction.SummarizeAction -> source.request.language
            else -> null
        }
        return FeedbackSession(mindmapId, messages, language, rootTopicTitle.value, importedMarkdown, mindmap.thumbnail)
    }

    /**
     * The finished task is deleted here unless abortStreaming is running, which deletes it
     * itself.
     */
    fun onStreamingMarkdownEnd() {
        // Streaming ends here on every path; only the task deletion depends on isCanceling.
        isStreaming = false
        if (!isCanceling) {
            val source = generateSource
            if (source is SnowdanceAction.GenerateRequest) {
                viewModelScope.launch {
                    logger.info("delete task at onStreamingMarkdownEnd: ${source.taskId}")
                    summarizeTaskRequester.deleteTask(source.taskId)
                }
            }
        }
    }

    /**
     * One-shot: params are cleared before the request, so a second call does nothing until new
     * params are set.
     */
    fun requestSuggestion() {
        val params = suggestionParams
        suggestionParams = null
        if (params != null) {
            viewModelScope.launch {
                doSuggestion(params.content)
            }
        }
    }

    /**
     * Ignored while a job runs. A retryable last interaction is undone first, which starts a
     * restore job, and its request is then sent again in a second working job; workingJob then
     * follows the chat job.
     */
    fun retry() {
        if (workingJob != null) {
            logger.info("workingJob is not null when retrying")
            return
        }
        val interaction = lastInteraction.value ?: return
        if (interaction is Retryable) {
            undo(AnalyticsEvent.Chat_retryclicked)
            launchWorkingJob { doChat(interaction.request) }
            return
        }
        logger.error("retry for un-retryable interaction: $interaction")
    }

    /**
     * Launches the editor cancellation once checkRunInBackground or streaming has allowed it;
     * otherwise it logs and returns.
     */
    fun runInBackground() {
        if (!canRunInBackground) {
            logger.error("runInBackground is not allowed")
            return
        }
        viewModelScope.launch {
            userActionExecutor.exec(CancelEditor::class, parametersOf())
        }
    }

    /**
     * Stops streaming on the canvas, cancels the generating interaction, and, during a chat
     * import, keeps the cancelled state in the conversation. It deletes a server task if one
     * exists, and either leaves the editor or, while importing, stays and clears isCanceling.
     */
    fun abortStreaming() {
        val working = workingInteraction as? GeneratingInteraction
        isCanceling = true
        launchWorkingJob {
            toSnowdanceExecutor.execute("AbortStreamingMarkdown")
            // working was captured before the job started, so this cancels the interaction that
            // was generating at the moment of the call.
            val cancelled = working?.cancel() as GeneratingInteraction?
            if (isChatImporting && cancelled != null) {
                addInteraction(cancelled)
            }
            val source = generateSource
            if (source == null) {
                isCanceling = false
                return@launchWorkingJob
            }
            if (source is SnowdanceAction.GenerateRequest) {
                summarizeTaskRequester.deleteTask(source.taskId)
            }
            // Outside a chat import the editor is closed and isCanceling is left set, so
            // onStreamingMarkdownEnd does not delete the task a second time.
            if (!isChatImporting) {
                userActionExecutor.exec(CancelEditor::class, parametersOf())
                return@launchWorkingJob
            }
            isCanceling = false
        }
    }

    /**
     * Sends a plain chat message as the working job; ignored while another job runs. Outside debug
     * builds the text is masked in the log.
     */
    fun sendMessage(message: String, disableFunctionCall: Boolean = false) {
        logger.info("sendMessage: ${if (AppConfig.isDebug) message else "***"}")
        if (workingJob != null) {
            logger.info("workingJob is not null")
            return
        }
        launchWorkingJob {
            AnalyticsEvent.Chat_sendmessage.track()
            logger.info("doSendMessage with $message")
            doSendMessage(message, disableFunctionCall)
        }
    }

    /**
     * id defaults to a fresh random UUID, so two messages with the same text still compare
     * unequal; EMPTY is created once and keeps one id.
     */
    data class DefaultMessage(val text: String, val id: UUID = UUID.randomUUID()) {
        companion object {
            val EMPTY = DefaultMessage("")
        }
    }

    /**
     * Applies AI functions to the canvas on behalf of the view model. Each function first records
     * its outcome on the interaction: Completed when the canvas command is sent directly,
     * Delegated when a follow-up request does the work, Executing for streaming import, or Failed
     * for invalid node edits. Then it sends the canvas command or starts the follow-up.
     */
    class InstructionExecutor(
        private val dialogueViewModel: DialogueViewModel,
        private val toSnowdanceExecutor: SnowdanceExecutor,
        private val userActionExecutor: UserActionExecutor,
    ) : Logging {

        /**
         * Pushes a copy with the new state under the same id, so it replaces the interaction in
         * the map.
         */
        private suspend fun markAndPushInstructionState(interaction: InstructionInteraction, state: InstructionState) {
            dialogueViewModel.pushInteraction(interaction.withInstructionState(state) as SortableInteraction)
        }

        /**
         * Handles each supported function type; global functions go to executeGlobal.
         */
        suspend fun execute(function: AigcFunction, interaction: InstructionInteraction) {
            logger.info("Execute function: $function")
            when (function) {
                is ClearChat -> executeGlobal(function)

                is RegenerateMindmap -> executeGlobal(function)

                is AddTopicsToNode -> {
                    markAndPushInstructionState(interaction, InstructionState.Completed)
                    val editingSteps = function.editingSteps.toJson()
                    // New topics go under the selected node when there is one, else under the
                    // root, whatever parent the function names.
                    val forceParentNodeId = dialogueViewModel.selectedTopicId.value
                    toSnowdanceExecutor.execute(
                        "AddTopicsToNode",
                        "{editingSteps:" + editingSteps + ",forceParentNodeId: " +
                            (forceParentNodeId ?: dialogueViewModel.rootTopicId).toJsonValue() + "}",
                    )
                    userActionExecutor.exec(RevealCanvas::class)
                }

                is ExpandMindmapTopicNode -> {
                    markAndPushInstructionState(interaction, InstructionState.Delegated)
                    // A chat interaction's own parent node wins over the parent named in the
                    // function.
                    val parentNodeId = (interaction as? ChatInteraction)?.parentNodeId ?: function.parentNodeId
                    dialogueViewModel.doExpand(parentNodeId)
                }

                is ExpandFunction -> {
                    markAndPushInstructionState(interaction, InstructionState.Completed)
                    val parentNodeId = function.parentNodeId.toJsonValue()
                    val childTopics = function.childTopics.toJsonList()
                    toSnowdanceExecutor.execute(
                        "ExpandMindmapTopicNode",
                        "{parentNodeId: " + parentNodeId + ",childTopics: " + childTopics + "}",
                    )
                    userActionExecutor.exec(RevealCanvas::class)
                }

                is RegenerateTopicsOfNode -> {
                    markAndPushInstructionState(interaction, InstructionState.Delegated)
                    val parentNodeId = (interaction as? ChatInteraction)?.parentNodeId ?: function.parentNodeId
                    dialogueViewModel.doExpand(parentNodeId)
                }

                is ModifyNodes -> {
                    // An invalid edit is recorded as Failed and nothing is sent to the canvas.
                    if (!function.isValid()) {
                        markAndPushInstructionState(
                            interaction,
                            InstructionState.Failed(IllegalArgumentException("Invalid instruction: $function")),
                        )
                        logger.error("Invalid ModifyNodes: $function")
                        return
                    }
                    markAndPushInstructionState(interaction, InstructionState.Completed)
                    // The function's string form is sent as the command argument.
                    toSnowdanceExecutor.execute("ModifyNodes", function.toString())
                    userActionExecutor.exec(RevealCanvas::class)
                }

                is WebSearch -> {
                    markAndPushInstructionState(interaction, InstructionState.Delegated)
                    dialogueViewModel.doWebSearch(function.query)
                }

                is Translate -> {
                    markAndPushInstructionState(interaction, InstructionState.Delegated)
                    dialogueViewModel.doTranslate(function.userRequirements, function.language)
                }

                is TranslateNodes -> {
                    // Translated titles become title edits: each translated node maps to one
                    // EditNodeTitle step, and execute runs them as a ModifyNodes, which pushes its
                    // own state for the same interaction.
                    markAndPushInstructionState(interaction, InstructionState.Completed)
                    val nodes = ModifyNodes(
                        function.translatedNodes.map {
                            ModifyNodes.ModifyStep(
                                ModifyNodes.ModifyStep.ModifyType.EditNodeTitle,
                                it.nodeId,
                                it.content,
                            )
                        }
                    )
                    execute(nodes, interaction)
                }

                is ImportStreamingMarkdown -> {
                    // Starts streaming the markdown into the canvas. The interaction stays
                    // Executing until completeExecutingFunction sees a snapshot, and
                    // executingFunction tracks the function until then.
                    logger.info("ImportStreamingMarkdown")
                    markAndPushInstructionState(interaction, InstructionState.Executing)
                    dialogueViewModel.isChatImporting = true
                    dialogueViewModel.createMode = CreateMode.NEW_CREATED
                    dialogueViewModel.startExecutingFunction(function)
                    dialogueViewModel.importedMarkdown = function.content
                    toSnowdanceExecutor.execute(
                        "ImportStreamingMarkdown",
                        "{markdown: " + function.content.toJsonValue() + "}",
                    )
                }
            }
        }

        /**
         * RegenerateMindmap opens a new conversation screen in a new task and quits this editor;
         * other non-clear functions are ignored. ClearChat empties the conversation and the canvas
         * snapshots, then asks for fresh suggestions based on the selected, root or brainstorm
         * title.
         */
        suspend fun executeGlobal(function: GlobalFunction) {
            if (function !is ClearChat) {
                if (function is RegenerateMindmap) {
                    dialogueViewModel.context.startActivity(
                        Intent(dialogueViewModel.context, ConversationActivity::class.java)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    )
                    userActionExecutor.exec(QuitEditor::class, parametersOf())
                }
                return
            }
            dialogueViewModel.emitEvent(InteractionEvent.Clear)
            dialogueViewModel.toSnowdanceExecutor.execute("ClearAllSnapshots")
            val content = dialogueViewModel.selectedTopicTitle.value
                ?: dialogueViewModel.rootTopicTitle.value
                ?: dialogueViewModel.brainStormTopic.value
            // With no title at all, doSuggestion falls back to the canvas markdown export.
            dialogueViewModel.doSuggestion(content)
        }
    }

    /**
     * Content for the next suggestion request; null makes doSuggestion export the canvas markdown
     * instead.
     */
    data class SuggestionParams(val content: String?)
}
