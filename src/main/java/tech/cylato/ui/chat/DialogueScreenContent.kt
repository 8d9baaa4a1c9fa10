/*
 * Renders the chat dialogue as a column with an optional drag handle and header, then a reversed
 * list of message sections with suggestion controls on top, then the text input. All data comes in
 * through the constructor. User input goes back out through onAction, onSend, the shared
 * inputState and ChatViewModel. Dragging changes the ChatViewModel height, and the header buttons
 * either clear the chat or show the top bar. Sending passes the current text to onSend and then
 * empties the field.
 */
package tech.cylato.ui.chat

import chat.action.ChatAction
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.clipScrollableContainer
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import ui.chat.message.CylaToMessageSection
import ui.chat.message.MessageSection
import ui.chat.message.UserMessageSection
import net.fenbevo.donut.common.exts.clickableNoOp
import net.fenbevo.donut.common.utils.Logging

class DialogueScreenContent(
    private val viewModel: DialogueViewModel,
    private val showTopBar: Boolean,
    private val chatViewModel: ChatViewModel,
    private val density: Density,
    private val onAction: (ChatAction) -> Unit,
    private val inputEnabled: Boolean,
    private val inputState: MutableState<TextFieldValue>,
    private val onSend: (String) -> Unit,
    private val sections: List<MessageSection>,
    private val controlsVisible: Boolean,
    private val controlsEnabled: Boolean,
) {

    @Composable
    operator fun invoke() {
        renderContent()
    }

    @Composable
    private fun renderContent() {
        // The effect is keyed on this value, so it reruns only when the returned params change,
        // not on every recomposition.
        val suggestionParams = viewModel.getSuggestionParams()
        LaunchedEffect(suggestionParams) {
            Logging.getLogger("DialogueContent").info("consume next suggestion params: ${viewModel.getSuggestionParams()}")
            viewModel.clearDialogueState()
        }

        Column {
            // When showTopBar is false, neither the drag handle nor the header is shown, so the
            // height cannot be changed by dragging here.
            if (showTopBar) {
                // Vertical drag deltas arrive in pixels and go to updateInputHeight; a downward
                // drag (positive delta) adds height.
                ChatDragHelper(
                    Modifier.draggable(
                        rememberDraggableState { delta ->
                            updateInputHeight(chatViewModel, density, delta)
                        },
                        Orientation.Vertical,
                    )
                )

                // Back sends ClearChat through onAction, and minimize sets top bar visibility to
                // true on ChatViewModel.
                dragHeaderContent(
                    onBackClick = { dispatchAction(onAction) },
                    onMinimizeClick = { showInput(chatViewModel) },
                )
            }

            // weight(1f) gives this box all the height left over after the header and the text
            // field.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .clickableNoOp(),
            ) {
                val listState = rememberLazyListState()

                // reverseLayout puts index 0 at the bottom, so sections[0] sits nearest the input.
                // The 64 dp bottom padding leaves room below that item.
                LazyColumn(
                    modifier = Modifier
                        .clipScrollableContainer(Orientation.Vertical)
                        .padding(horizontal = 24.dp)
                        .animateContentSize(),
                    state = listState,
                    contentPadding = PaddingValues(
                        top = 24.dp,
                        bottom = 64.dp,
                    ),
                    reverseLayout = true,
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                ) {
                    buildItems(sections = sections, onAction = onAction)
                }

                // It is declared after the list inside the same Box, so it is drawn over the list.
                SuggestionControls(
                    visible = controlsVisible,
                    enabled = controlsEnabled,
                    onAction = onAction,
                )
            }

            val inputText = inputState.value
            val setText = { newText: TextFieldValue -> updateInputText(inputState, newText) }
            val handleSend = { sendAndReset(onSend, inputState) }

            ChatTextField(
                enabled = inputEnabled,
                value = inputText,
                onValueChange = setText,
                onSend = handleSend,
            )
        }
    }

    private fun LazyListScope.buildItems(
        sections: List<MessageSection>,
        onAction: (ChatAction) -> Unit,
    ) {
        // A section that is neither a CylaTo nor a user message still takes an item slot but draws
        // nothing.
        items(sections.size) { index ->
            when (val section = sections[index]) {
                is CylaToMessageSection -> {
                    CylaToMessageItem(section, onAction)
                }
                is UserMessageSection -> {
                    UserMessageItem(section)
                }
                else -> {
                }
            }
        }
    }

}

private fun updateInputText(inputState: MutableState<TextFieldValue>, newText: TextFieldValue) {
    inputState.value = newText
}

/**
 * Sends the text even when it is empty. It then replaces the state with a new TextFieldValue,
 * which also resets the selection.
 */
private fun sendAndReset(onSend: (String) -> Unit, inputState: MutableState<TextFieldValue>) {
    onSend(inputState.value.text)
    // Reset input
    inputState.value = TextFieldValue()
}

/**
 * Example: a height of 200 dp and a delta of 30 px at density 2 give 215 dp. A long upward drag
 * stops at 0 dp, and there is no upper limit here.
 */
private fun updateInputHeight(chatViewModel: ChatViewModel, density: Density, delta: Float) {
    val newHeight = chatViewModel.getHeight() + with(density) { delta.toDp() }
    chatViewModel.setHeight(newHeight.coerceAtLeast(0.dp))
}

private fun dispatchAction(onAction: (ChatAction) -> Unit) {
    onAction(ChatAction.ClearChat)
}

private fun showInput(chatViewModel: ChatViewModel) {
    chatViewModel.updateTopBarVisibility(true)
}
