package app.chat.dialogue

import android.content.Context
import app.chat.model.Answer
import app.chat.model.Builder
import app.chat.model.Checkable
import app.chat.model.ChatRequest
import app.chat.model.Container
import app.chat.model.Entity
import app.chat.model.ImportHistory
import app.chat.model.InstructionState
import app.chat.model.InteractionHistory
import app.chat.model.Job
import app.chat.model.Marker
import app.chat.model.ModelAnswer
import app.chat.model.ModelBrainStorm
import app.chat.model.ModelChat
import app.chat.model.ModelSuggestion
import app.chat.model.Networked
import app.chat.model.Provider
import app.chat.model.toAction
import app.chat.model.toRegenerable
import app.common.ResourceIds
import chat.action.ChatAction
import chat.action.toChatAction
import chat.role.assistantRole
import chat.template.TemplateButton
import chat.template.TemplateType
import com.google.gson.Gson
import net.fenbevo.donut.common.utils.Logging
import retrofit2.HttpException
import tech.cylato.AppConfig
import tech.cylato.api.aigc.AddTopicsToNode
import tech.cylato.api.aigc.ApiException
import tech.cylato.api.aigc.ClearChatHistory
import tech.cylato.api.aigc.ExpandFunction
import tech.cylato.api.aigc.ExpandMindmapTopicNode
import tech.cylato.api.aigc.InstructiveMessage
import tech.cylato.api.aigc.MessageResponse
import tech.cylato.api.aigc.ModifyNodes
import tech.cylato.api.aigc.RegenerateMindmap
import tech.cylato.api.aigc.RegenerateTopicsOfNode
import tech.cylato.api.aigc.Resource
import tech.cylato.api.aigc.SearchResponse
import tech.cylato.api.aigc.SummaryContent
import tech.cylato.api.aigc.Translate
import tech.cylato.api.aigc.TranslateNodes
import tech.cylato.api.aigc.WebSearch
import tech.cylato.api.server.ServerResponse
import tech.cylato.ui.chatlog.Action
import tech.cylato.ui.chatlog.ActionHandlerType
import tech.cylato.ui.chatlog.Message

private val log = Logging.getLogger("ChatDialogues")

private fun buildDialogue(
    params: ChatDialoguesParams,
    block: ChatDialoguesBuilder.() -> Unit,
): ChatDialogues = ChatDialoguesBuilder(params).apply(block).build()

fun buildOperationHint(
    params: ChatDialoguesParams,
    modelOperation: Builder,
): Pair<String, List<ChatAction>>? {
    val context = params.context
    val action = modelOperation.toAction() ?: return null
    val isOperationScope = modelOperation is Marker
    val isTailOperation = modelOperation is Container
    val operationState = modelOperation.params
    // These actions never get a hint line.
    return when (action) {
        is SummaryContent,
        ClearChatHistory,
        is RegenerateMindmap,
        is WebSearch,
        -> null

        is AddTopicsToNode,

        is ExpandMindmapTopicNode,
        is ExpandFunction,

        is ModifyNodes,
        is RegenerateTopicsOfNode,
        is Translate,
        is TranslateNodes,
        ->
            when (operationState) {
                is InstructionState.Error -> context.getString(ResourceIds.errorGeneric) to emptyList()
                // Retry is offered only for a Marker operation; Undo only for a Container.
                InstructionState.Generating -> context.getString(ResourceIds.operationFailed) to listOfNotNull(
                    // adding topics to a node is never offered for retry
                    if (isOperationScope && action !is AddTopicsToNode) {
                        ChatAction.Retry
                    } else {
                        null
                    },
                    if (isTailOperation) {
                        ChatAction.Undo(
                            hasReplacedItem = (modelOperation as? Container)?.name != null,
                        )
                    } else {
                        null
                    },
                )

                InstructionState.Cancelled -> context.getString(ResourceIds.operationCancelled) to emptyList()
                // Finished and idle operations show no hint.
                InstructionState.Finished,
                InstructionState.Idle,
                -> null
            }
    }
}

fun buildResponseMessage(
    params: ChatDialoguesParams,
    modelOperation: Networked,
    response: Any?,
): Pair<String, List<ChatAction>>? {
    val context = params.context
    val regenerable = modelOperation.toRegenerable()
    // An empty server message counts as absent, so the regenerable's default text is used instead.
    // With neither, no message is built.
    val doneContent = (response as? MessageResponse)?.message?.takeIf { it.isNotEmpty() }
    val hasAbstract = doneContent != null
    val message =
        doneContent
            ?: regenerable?.defaultContent(context)
            ?: return null
    val action = regenerable?.toChatAction()
    // Summarize and add-to-topic are offered only for text the server returned, never for default
    // content.
    val summaryAction = if (!hasAbstract) {
        null
    } else {
        ChatAction.Summarize
    }
    val selectedTopicTitle = params.selectedTopicTitle
    // Skipped when there is no selected topic title. It is also skipped when the regenerate action
    // already targets the selected topic, which would make two.
    val structureAction = if (!hasAbstract || selectedTopicTitle == null || action is ChatAction.SelectedTopicAction) {
        null
    } else {
        ChatAction.AddContentToSelectedTopic(
            content = message,
            topicId = params.selectedTopicId ?: params.rootTopicId,
            topicTitle = selectedTopicTitle,
        )
    }
    // Only search responses carry references; each ref string is both the link label and its url.
    val references = when (response) {
        is SearchResponse -> ChatAction.LabeledActions(
            label = context.getString(ResourceIds.references),
            actions = response.refs.map { ref ->
                ChatAction.Link(
                    label = ref,
                    url = ref,
                )
            },
        )

        else -> null
    }
    return message to listOfNotNull(
        action,
        summaryAction,
        structureAction,
        references,
    )
}

fun buildErrorMessage(params: ChatDialoguesParams, state: Resource.Failure): Pair<String, List<ChatAction>> {
    val exception = state.exception
    val context = params.context
    // A missing or unrecognised code becomes 0, which falls to the generic error below.
    val errorCode = when (exception) {
        is ApiException -> exception.errorCode
        is HttpException -> {
            // Requesters are expected to turn HTTP errors into ApiException. When
            // AppConfig.isEnabled, reaching here crashes so the gap is seen; otherwise it logs and
            // still tries the body.
            if (AppConfig.isEnabled) {
                throw RuntimeException("Uncaptured http error, requester should capture body from HttpException. This is a bug.")
            }
            log.error("Uncaptured http error, requester should capture body from HttpException. This is a bug.")
            // Any failure reading or parsing the error body, or a body without errorCode, yields 0
            // rather than an exception.
            val httpErrorBody = kotlin.runCatching {
                val body = exception.response()?.errorBody()?.string() ?: ""
                Gson().fromJson(body, ServerResponse::class.java)?.errorCode
            }.getOrNull() ?: 0
            httpErrorBody
        }

        else -> 0
    }
    return when (errorCode) {
        60002 -> {
            buildFallbackMessage(params)
        }

        60005 -> {
            context.getString(ResourceIds.upgradeRequired) to listOf(
                ChatAction.Upgrade,
            )
        }

        60009 -> {
            context.getString(ResourceIds.usageLimitReached) to listOf(
                ChatAction.Upgrade,
            )
        }

        else -> {
            context.getString(ResourceIds.errorGeneric) to emptyList()
        }
    }
}

/**
 * Walks back from the end, skipping trailing suggestions. A ModelBrainStorm is returned only if
 * nothing but ModelSuggestion entries follow it; any other entity ends the search with null.
 */
private fun List<Entity>.findLastRequest(): ModelBrainStorm? {
    for (entity in asReversed()) {
        when (entity) {
            is ModelSuggestion -> {}
            is ModelBrainStorm -> return entity
            else -> return null
        }
    }
    return null
}

/**
 * Walks back from the end. Failed or cancelled ModelBrainStorm entries are passed over; an Answer
 * is returned. A brainstorm in any other state, or any other entity, ends the search with null.
 */
private fun List<Entity>.findLastAnswer(): Answer? {
    for (entity in asReversed()) {
        when (entity) {
            is Answer -> return entity
            is ModelBrainStorm -> {}
            else -> return null
        }
        // only failed or cancelled requests are skipped
        when (entity.data) {
            is Resource.Failure, is Resource.Cancelled -> {}
            else -> return null
        }
    }
    return null
}

/**
 * Returns the newest ModelSuggestion that no Answer follows. Other entities between are passed
 * over.
 */
private fun List<Entity>.findLastSuggestions(): ModelSuggestion? {
    for (entity in asReversed()) {
        when (entity) {
            is Answer -> return null
            is ModelSuggestion -> return entity
            else -> {}
        }
    }
    return null
}

private fun ChatDialoguesBuilder.addMessages(
    messages: List<Message>,
    params: ChatDialoguesParams,
) {
    val last = messages.lastOrNull()
    messages.forEach { item ->
        when (item.id) {
            "default-greeting-message" ->
                item.text?.let { text ->
                    withSection {
                        addInfo(text)
                    }
                }

            "default-mindmap-ready-message" ->
                item.text?.let { text ->
                    withSection {
                        addInfo(text)
                    }
                }

            "default-templates-message" -> {
                withSection {
                    val buttons = (item.actions?.filter { it.type == "button" } ?: emptyList())
                        .map { btn ->
                            TemplateButton(label = btn.text, value = btn.value ?: btn.text)
                        }
                    addTemplateCardWithState(this@addMessages, item.text ?: "", buttons)
                }
            }

            else -> {
                // Actions that map to Noop, including hidden ones and dividers, are removed before
                // display.
                val actions = (
                    item.actions
                        ?.map { it.toDialogAction() }
                        ?.filter { it != ChatAction.Noop }
                        ?.toTypedArray<ChatAction>()
                        ?: emptyArray()
                )
                if (item.role == assistantRole) {
                    when (item.actionHandler?.type) {
                        ActionHandlerType.Suggestions -> {
                            // A suggestion message is drawn only when it is not the last message;
                            // the last one is left out of this history view.
                            if (last != item) {
                                withSection {
                                    val title =
                                        (
                                            params.selectedTopicTitle
                                                ?: params.rootTopicTitle
                                                ?: params.brainStormMessage
                                            )
                                    addTopicSuggestions(
                                        title,
                                        isLast = true,
                                        suggestions = *actions.filterIsInstance<ChatAction.QuickMessage>().map { it.text }.toTypedArray(),
                                    )
                                }
                            }
                        }

                        ActionHandlerType.AddImageToMindmap -> {
                            val text = item.text ?: ""
                            val imageAlt = extractImageAlt(text)
                            // Without a payload no image is drawn and the text is dropped. A text
                            // without a markdown image gives an empty alt.
                            item.actionHandler?.payload?.let { mapUrl ->
                                withSection {
                                    addImage(imageAlt ?: "", true, mapUrl, *actions)
                                }
                            }
                        }

                        else -> {
                            item.text?.let { text ->
                                withSection {
                                    addTextWithActionsFor(this@addMessages, text, *actions)
                                }
                            }
                        }
                    }
                } else {
                    // Non-assistant messages go into a structured section and ignore their
                    // actions.
                    item.text?.let { text ->
                        withStructuredSection {
                            addText(text)
                        }
                    }
                }
            }
        }
    }
}

private fun extractImageAlt(text: String): String? {
    // Lazy groups take the first image only. For "a ![cat](c.png) ![dog](d.png)" the result is
    // "cat"; text with no image gives null.
    val regex = "!\\[(.*?)]\\(.*?\\)".toRegex()
    val result = regex.find(text)
    return result?.groups?.get(1)?.value
}

fun buildChatDialogues(params: ChatDialoguesParams, records: Map<*, *>): ChatDialogues {
    val dialogues = buildDialogue(params) {
        val list = InteractionHistory.fromRecords(records)
        log.info("interactions: ${list.size}")
        val lastAnswer = list.findLastAnswer()
        // Only the first Answer gets a placeholder; every later Answer is shown as an error with
        // retry. daytime is false only for the answer findLastAnswer picked.
        val firstAnswer = list.firstOrNull { it is Answer }
        val lastRequest = list.findLastRequest()
        val lastSuggestions = list.findLastSuggestions()
        // For an empty history lastEntity is null and the loop does not run, so nothing is added.
        list.lastOrNull().let { lastEntity ->
            for (entity in list) {
                when (entity) {
                    is ImportHistory -> {
                        val chatMessages = entity.chatLog?.messages
                        // A missing or empty chat log shows a loading notice instead of messages.
                        if (chatMessages.isNullOrEmpty()) {
                            withSection {
                                addLoadingNotice()
                            }
                        } else {
                            addMessages(chatMessages, params)
                        }
                    }

                    is Answer -> withSection {
                        if (entity == firstAnswer) {
                            addPlaceholder(daytime = lastAnswer != entity)
                        } else {
                            addErrorWithRetry(daytime = lastAnswer != entity)
                        }
                    }
                    else -> Unit
                }
                when (entity) {
                    is Provider -> {
                        withStructuredSection {
                            addText(entity.name.text)
                        }
                    }
                    else -> {}
                }
                // Sections for import history, answers and providers are added before the close;
                // responses, suggestions and hints for the last entity come after it.
                val isLast = lastEntity == entity
                if (isLast) {
                    // always close current section at last
                    close()
                }
                when (entity) {
                    is Networked -> {
                        // Networked entities with no networking state yet add nothing.
                        if (entity.networkingState != null) {
                            when (entity) {
                                is Job -> {
                                    val state = when (entity) {
                                        is ModelBrainStorm -> {
                                            entity.data
                                        }

                                        is ModelAnswer -> {
                                            entity.data
                                        }

                                        else -> {
                                            null
                                        }
                                    }
                                    withSection {
                                        // Only ModelBrainStorm and ModelAnswer jobs give a state
                                        // here; any other Job leaves it null and the !! throws.
                                        // The second argument is false only for the request
                                        // findLastRequest picked.
                                        addResponse(state!!, lastRequest != entity)
                                    }
                                }

                                is ModelSuggestion -> {
                                    val suggestions = when (val state = entity.networkingState) {
                                        is Resource.Success -> {
                                            state.data as List<String>
                                        }

                                        else -> emptyList()
                                    }
                                    withSection {
                                        addTopicSuggestions(
                                            params.selectedTopicTitle ?: params.rootTopicTitle ?: params.brainStormMessage,
                                            lastSuggestions != entity,
                                            *suggestions.toTypedArray(),
                                        )
                                    }
                                }

                                else -> {
                                    withSection {
                                        addModelOperation(entity)
                                    }
                                }
                            }
                        }
                    }
                    else -> Unit
                }

                when (entity) {
                    is Builder -> withSection {
                buildOperationHint(params, entity)?.let { (hintText, actions) ->
                    addTextWithActions(hintText, isOpen, *actions.toTypedArray())
                    // Hint actions on the last entity win over the fallback below. A visible Stop
                    // or Retry in the hint sets the floating one to false, so the null checks
                    // below skip it.
                    if (isLast) {
                        if (actions.contains(ChatAction.Stop)) {
                            floatingStopActionEnabled = false
                        }
                        if (actions.contains(ChatAction.Retry)) {
                            floatingRetryActionEnabled = false
                        }
                    }
                }
                    }

                    else -> Unit
                }

                @Suppress("ktlint:standard:no-unit-return")
                if (isLast) {
                    // Reached only when no hint decided it. Stop floats for an enabled Checkable.
                    if (floatingStopActionEnabled == null) {
                        floatingStopActionEnabled =
                            when (entity) {
                                is Checkable -> entity.isEnabled
                                else -> false
                            }
                    }
                    // Retry floats only for a Marker that is not an enabled Checkable. It stays
                    // hidden while the operation can still be stopped.
                    if (floatingRetryActionEnabled == null) {
                        floatingRetryActionEnabled =
                            if (entity is Checkable && entity.isEnabled) {
                                false
                            } else {
                                entity is Marker
                            }
                    }
                }
            }
        }
    }
    // toList gives the result its own list, separate from the builder's.
    return dialogues.copy(
        messages = dialogues.messages.toList(),
    )
}

fun buildTemplateDialogues(context: Context): List<ChatDialogues> {
    val templates =
        listOf(
            TemplateType.Template1,
            TemplateType.Template2,
            TemplateType.Template3,
        )
    return buildDialogue(
        ChatDialoguesParams(
            context = context,
            templates = templates,
            null,
            brainStormMessage = "Map",
            backendVersion = "1",
            onboardingMessage = "Create a map",
            serverUrl = "",
        ),
    ) {
        // A fixed sample conversation built from the same builder calls as a live chat. The empty
        // topic ids show that the sample actions are not bound to a real topic.
        withSection {
            addPlaceholder(true)
        }
        withStructuredSection {
            addText("如何炒制一盘青椒肉丝")
        }
        withSection {
            addResponse(Resource.Success(InstructiveMessage("")), true)
            addTopicSuggestions(
                title = "如何炒制一盘青椒肉丝",
                isLast = true,
                suggestions =
                    *arrayOf(
                        "青椒肉丝的制作步骤有哪些？",
                        "如何使青椒肉丝更加香脆可口",
                    ),
            )
        }
        withStructuredSection {
            addText("增加份量的定义")
        }
        withSection {
            addTextWithActionsFor(
                this@buildDialogue,
                "份量的定义是指在烹饪过程中，每个食材的使用量或菜品的分量大小。适当的份量可以保证菜品的口感和营养均衡。",
                ChatAction.AddContentToSelectedTopic(
                    content = "",
                    topicId = "",
                    topicTitle = "选中的主题",
                ),
            )
        }
        val request =
            ChatRequest(
                query = "增加份量的定义",
            )
        val answer =
            Resource.Success(
                InstructiveMessage(
                    abstract = "份量的定义是指在烹饪过程中，每个食材的使用量或菜品的分量大小。适当的份量可以保证菜品的口感和营养均衡。",
                    result =
                        AddTopicsToNode(
                            steps =
                                listOf(
                                    AddTopicsToNode.Step(
                                        parent = "",
                                    ),
                                ),
                        ),
                ),
            )

        addModelOperation(
            ModelChat(
                request = request,
                null,
                null,
                data = answer,
            ),
        )
        withStructuredSection {
            addText("丰富一点")
        }
        withSection {
            addTextWithActionsFor(
                this@buildDialogue,
                "适量的份量可以满足食客的需求和口味。\n份量的控制也可以帮助控制饮食的热量摄入。\n在制作菜品时，可以根据人数和食欲来调整份量。",
                ChatAction.AddContentToSelectedTopic(
                    content = "",
                    topicId = "",
                    topicTitle = "选中的主题",
                ),
            )
        }
    }.messages.toList()
}

private fun Action.toDialogAction(): ChatAction {
    // Hidden actions always become Noop, whatever their name.
    if (isHidden) {
        return ChatAction.Noop
    }
    // Lookup order is name, then buttonType, then type; the first that maps wins.
    return toActionByName(name) ?: toActionByName(buttonType) ?: when (type) {
        "divider" -> {
            ChatAction.Noop
        }
        "labeled-buttons" -> {
            // This returns directly and is never null. A missing label or button list gives Noop,
            // and Noop children are dropped from the group.
            return label?.let { buttonsLabel ->
                buttons?.map {
                    it.toDialogAction()
                }?.filter {
                    it != ChatAction.Noop
                }?.let {
                    ChatAction.LabeledActions(label = buttonsLabel, actions = it)
                }
            } ?: ChatAction.Noop
        }
        else -> {
            toActionByName(type)
        }
    } ?: kotlin.run {
        val message = "unidentified action: $this"
        log.error(message)
        if (AppConfig.isEnabled) throw RuntimeException(message)
        ChatAction.UnsupportedAction(text = text)
    }
}

@Suppress("ktlint:standard:max-line-length")
private fun Action.toActionByName(key: String?): ChatAction? {
    // A null key maps to nothing. Both underscore and hyphen spellings are accepted for the add
    // actions.
    return when (key) {
        "q-0", "q-1", "q-2", "q-3", "q-4" -> ChatAction.QuickMessage(text)

        "noop" -> ChatAction.Noop
        "stop" -> ChatAction.Stop
        "retry" -> ChatAction.Retry
        "undo" -> ChatAction.Undo(false)

        "new_mindmap" -> ChatAction.RunRequest(RegenerateMindmap())
        "regenerate" -> ChatAction.Regenerate
        "get_editing_access" -> ChatAction.GetEditAccess(text)
        "upgrade" -> ChatAction.Upgrade
        "suggestion-msg" -> ChatAction.QuickMessage(text)
        "buy" -> ChatAction.Buy(text)
        "link" -> ChatAction.Link(label = text, url = value ?: text)

        "generate-more" -> ChatAction.GenerateMore(text)
        "generate-image" -> ChatAction.GenerateImage(text)
        "search-web" -> ChatAction.SearchWeb(text)

        "add_to_topic", "add-to-topic" -> ChatAction.HistoryAddToTopic(text)
        "add_to_selected", "add-to-selected" -> ChatAction.HistoryAddToSelected(text)
        "add_mindmap" -> ChatAction.Noop
        "summarize" -> ChatAction.Summarize
        "clear" -> ChatAction.ClearChat
        else -> null
    }
}

/**
 * Offers both a plan purchase and a credit purchase with the insufficient-credits text.
 */
private fun buildFallbackMessage(
    params: ChatDialoguesParams,
): Pair<String, List<ChatAction>> {
    val message = params.context.getString(ResourceIds.insufficientCredits)
    val buyButtonText = params.context.getString(ResourceIds.buyPlan)
    val buyButton =
        ChatAction.Buy(
            label = buyButtonText,
        )
    val buyCreditText = params.context.getString(ResourceIds.buyCredits)
    val buyCreditButton =
        ChatAction.BuyCredit(
            label = buyCreditText,
        )
    return message to listOf(
        buyButton,
        buyCreditButton,
    )
}
