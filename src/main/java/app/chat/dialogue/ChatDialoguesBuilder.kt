/*
 * Builds the ordered list of message sections for the chat panel, alternating user blocks and
 * CylaTo answer blocks. One section builder is current at a time. withStructuredSection and
 * withSection reuse it when it is already the requested kind; otherwise they flush it into blocks
 * and start a new one, so consecutive calls of one kind merge into a single block. close() clears
 * the open flag that later answers pass on, and build() flushes the last section and returns the
 * blocks with the floating action flags.
 */
package app.chat.dialogue

import android.content.Context
import tech.cylato.ui.chat.interactions.NetworkInteraction as Networked
import tech.cylato.ui.chat.interactions.TranslateInteraction as MindmapTranslate
import tech.cylato.ui.chat.interactions.result as responseData
import app.common.ResourceIds
import chat.action.ChatAction
import kotlin.NoWhenBranchMatchedException as NoWhenBranchException
import tech.cylato.api.aigc.InstructiveMessage
import tech.cylato.api.aigc.Resource
import ui.chat.message.CylaToMessageSection.CylaToBuilder
import ui.chat.message.MessageSection
import ui.chat.message.SectionBuilder
import ui.chat.message.UserMessageSection.UserMessageBuilder

class ChatDialoguesBuilder(private val params: ChatDialoguesParams) {

    private val context: Context = params.context
    /**
     * Finished sections in display order. Only flushSection appends here. For example, request A,
     * its answer, then request B give three blocks: the answer flushes A's user block, request B
     * flushes the answer, and build flushes B.
     */
    private val blocks = ArrayList<MessageSection>()
    /**
     * Null until the first withSection or withStructuredSection call. After that it holds the most
     * recently started builder.
     */
    private var currentSection: SectionBuilder? = null
    /**
     * Starts true, and close() sets it false for good. So addResponseSection passes true for
     * answers added before close() and false for those added after.
     */
    private var open = true

    val isOpen: Boolean
        get() = open

    /**
     * Runs the interaction's current state through addResponseSection inside a CylaTo section. An
     * answer that follows a request therefore flushes the user block first.
     */
    fun addModelOperation(modelOperation: Networked) {
        val resource = modelOperation.state
        withSection {
            this.addResponseSection(resource, modelOperation, this, it)
        }

    }

    // Continues the current CylaTo section, or flushes the current one and starts a new CylaTo section.
    fun withSection(block: (CylaToBuilder) -> Unit) {
        val current = currentSection
        val mSection: CylaToBuilder
        if (current !is CylaToBuilder) {
            flushSection()
            mSection = CylaToBuilder(params)
            currentSection = mSection
        } else {
            mSection = current
        }

        block(mSection)
    }

    fun withStructuredSection(block: (UserMessageBuilder) -> Unit) {
        val current = currentSection
        val result = if (current !is UserMessageBuilder) {
            flushSection()
            UserMessageBuilder(context).also {
                currentSection = it
            }
        } else {
            current
        }

        block(result)
    }

    fun build(): ChatDialogues {
        flushSection()
        return ChatDialogues(blocks.toList(), this.floatingStopActionEnabled ?: false, this.floatingRetryActionEnabled ?: false)
    }

    // Adds the built current section, if it produced one; the current section itself is kept.
    fun flushSection() {
        val section = currentSection
        if (section != null) {
            // A section whose build returns null adds no block.
            val messageSection = section.build()
            if (messageSection != null) {
                blocks.add(messageSection)
            }
        }
    }

    /**
     * Unlike addModelOperation, the caller chooses the open flag here, and a Success or Cancelled
     * resource adds no text.
     */
    fun addResponse(resp: Resource<Any?>, open: Boolean) {
        withSection {
            this.appendResponse(resp, this, open, it)
        }
    }

    fun close() {
        this.open = false
    }

    private fun addResponseSection(
        resource: Resource<Any?>?,
        networked: Networked,
        builder: ChatDialoguesBuilder,
        section: CylaToBuilder
    ) {
        // A null resource adds nothing, though withSection has already made CylaTo the current
        // section.
        if (resource != null) {
            // Loading shows the interaction's status text; a null status text adds nothing.
            if (resource is Resource.Loading) {
                val text = networked.statusText(builder.context)
                if (text != null) {
                    section.addLoadingText(text)
                }
            } else if (resource is Resource.Progress) {
                // Progress data that is an InstructiveMessage supplies its own message; any other
                // data falls back to the status text.
                val data = resource.data
                val text: String?
                if (data is InstructiveMessage) {
                    text = data.message
                } else {
                    text = networked.statusText(builder.context)
                }
                if (text != null) {
                    // Only a TranslateInteraction gets a Stop action on its progress text; other
                    // interactions get an empty list.
                    section.addLoadingText(
                        text,
                        listOfNotNull(if (networked is MindmapTranslate) ChatAction.Stop else null)
                    )
                }
            } else if (resource is Resource.Failure) {
                // The error code chooses the text and actions, for example 60005 gives the
                // upgrade-required text with an Upgrade action.
                val (message, fallbackActions) = buildErrorMessage(builder.params, resource)
                section.addTextWithActions(message, builder.open, *fallbackActions.toTypedArray())
            } else {
                if (resource !is Resource.Cancelled && resource !is Resource.Success) {
                    throw NoWhenBranchException()
                }
                // When the state has neither text nor default content, buildResponseMessage
                // returns null and nothing is added.
                val result: Pair<String, List<ChatAction>>? =
                    buildResponseMessage(builder.params, networked, resource.responseData)
                if (result != null) {
                    val (first, second) = result
                    section.addTextWithActions(first, builder.open, *(second.toTypedArray()))
                }
            }
        }

    }

    private fun appendResponse(
        resource: Resource<Any?>,
        builder: ChatDialoguesBuilder,
        open: Boolean,
        section: CylaToBuilder
    ) {
        // Loading and Progress both show the generic loading string, without the status text or
        // Stop action used by addResponseSection.
        if (resource !is Resource.Loading && resource !is Resource.Progress) {
            if (resource is Resource.Failure) {
                val (message, fallbackActions) = buildErrorMessage(builder.params, resource)
                section.addTextWithActions(message, open, *fallbackActions.toTypedArray())
            } else if (resource !is Resource.Success && resource !is Resource.Cancelled) {
                throw NoWhenBranchException()
            }
        } else {
            section.addLoadingText(builder.context.getString(ResourceIds.loadingMessage))
        }
    }

    /**
     * The caller sets these before build(), which treats a value still null as false.
     */
    var floatingStopActionEnabled: Boolean? = null
    var floatingRetryActionEnabled: Boolean? = null
}
