/*
 * A composable title editor for one outline node: a BasicTextField keeps the typed text in a local
 * TextFieldValue, and that text is sent to the UserActionExecutor as a ChangeTitle action when
 * focus leaves the field or before a new topic is inserted. Selection, editing node and panel
 * visibility live in OutlineViewModel, and keys, taps and focus changes both read and update them.
 * Two LaunchedEffects respond to changes in the editing node, the panel and the selection.
 * textStyle sizes the text by depth, and deleteIfEmpty removes an empty non-root node and moves
 * editing to the node above.
 */
package tech.cylato.ui.outline

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.isShiftPressed
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.halilibo.richtext.ui.util.detectTapGesturesIf

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import net.fenbevo.donut.common.utils.Logging
import net.fenbevo.donut.snowdance.useraction.NoResAction
import net.fenbevo.donut.snowdance.useraction.TitleAction
import net.fenbevo.donut.snowdance.useraction.TitleIconAction
import net.fenbevo.donut.snowdance.useraction.UserActionExecutor

import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject

import tech.cylato.R
import tech.cylato.useractions.OutlineNavigateType

import actionparams.ActionParams
import actionparams.parametersOf

private val logger = Logging.getLogger("OutlineTitleEditor")

@Composable
fun OutlineTitleEditor(
    node: OutlineNode,
    modifier: Modifier = Modifier
) {
    // Keyed on node.title, so when the title changes from outside, the local value resets to it
    // and any uncommitted text and selection are dropped.
    var textValue by remember(node.title) {
        mutableStateOf(TextFieldValue(node.title))
    }
    val viewModel = koinViewModel<OutlineViewModel>()
    val editorViewModel = koinViewModel<OutlineEditorViewModel>()
    val executor: UserActionExecutor = koinInject()
    // This is only the starting value; the effect below keeps it matched to the current selection.
    var enabled by remember { mutableStateOf(viewModel.isSelected(node)) }

    // Reads textValue when invoked, so it commits whatever the field holds at that moment.
    val renderNewTitle = {
        commitTitle(node, executor, textValue)
    }

    val startEditing = {
        viewModel.showPanel()
    }

    val scope = rememberCoroutineScope()
    val focusManager = LocalFocusManager.current
    // The title is committed first, then after a 100 ms pause a topic is inserted before this one
    // in title-editing mode, otherwise after it.
    val launchInsertTopic = {
        scope.launch {
            renderNewTitle()
            delay(100)
            executor.exec(
                if (editorViewModel.isTitleEditing) NoResAction.OutlineInsertTopicBefore else NoResAction.OutlineInsertTopicAfter
            )
        }
    }
    val focusRequest = remember { FocusRequester() }
    val editingNode = viewModel.editingNodeId

    // Runs again each time editingNodeId changes, but only the node whose id matches continues;
    // after 300 ms it shows the panel and takes focus.
    LaunchedEffect(editingNode) {
        if (node.id != viewModel.editingNodeId) {
            return@LaunchedEffect
        }
        delay(300)
        startEditing()
        focusRequest.requestFocus()
        logger.info("requestFocus on ${node.id}")
        if (node.hasEdited) {
            // Puts a collapsed caret after the title, for example TextRange(4) for "Plan".
            textValue = textValue.copy(
                selection = TextRange(node.title.length)
            )
        }
    }

    val keyboard = LocalSoftwareKeyboardController.current

    // When the panel hides while this node is selected, clearing focus reaches the unfocused
    // branch below, which commits the title.
    LaunchedEffect(viewModel.isPanelVisible, viewModel.selectedNode) {
        enabled = viewModel.isSelected(node)
        if (!viewModel.isPanelVisible && viewModel.isSelected(node)) {
            focusManager.clearFocus()
        }
    }

    val labelStyle = node.textStyle()
    val onKeyboardEnter = KeyboardActions(onDone = { launchInsertTopic() })
    val cursorColor = MaterialTheme.colorScheme.primary
    BasicTextField(
        value = textValue.copy(text = textValue.text),
        onValueChange = { textValue = it },
        modifier =
            modifier
                .heightIn(min = 38.dp)
                .focusRequester(focusRequest)
                .onKeyEvent {
                    // With the panel hidden, or on any event other than KeyDown, only Enter and
                    // NumPadEnter are consumed and all other keys pass through.
                    if (!viewModel.isPanelVisible || it.type != KeyEventType.KeyDown) {
                        return@onKeyEvent it.key == Key.Enter ||
                            it.key == Key.NumPadEnter
                    }
                    return@onKeyEvent when (it.key) {
                        Key.DirectionUp,
                        Key.PageUp,
                        -> {
                            // Leave the topic upwards only when the cursor sits at the very start
                            if (textValue.selection == TextRange.Zero) {
                                executor.exec(NoResAction.OutlineNavigateUp)
                            }
                            false
                        }
                        Key.DirectionDown,
                        Key.PageDown,
                        -> {
                            // Leave the topic downwards only when the cursor sits at the very end
                            if (textValue.selection.end == textValue.text.length && textValue.selection.collapsed) {
                                executor.exec(NoResAction.OutlineNavigateDown)
                            }
                            false
                        }
                        Key.Backspace -> {
                            // textValue still holds the text before this key takes effect, so
                            // deleting the last character of "a" leaves an empty title, and only
                            // the next Backspace removes the node.
                            deleteIfEmpty(node, viewModel, executor, textValue)
                            false
                        }
                        Key.Escape,
                        Key.Back,
                        -> {
                            // Clearing focus here also triggers the commit in onFocusChanged
                            // before the selection is cleared.
                            viewModel.closeEditorIfOpen()
                            focusManager.clearFocus()
                            viewModel.selectNode(null)
                            true
                        }
                        Key.Enter,
                        Key.NumPadEnter,
                        -> {
                            // The newline always goes at the end of the text, whatever the caret
                            // position: "ab" becomes "ab\n" with the caret at 3.
                            if (editorViewModel.isTitleEditing) {
                                textValue =
                                    textValue.copy(
                                        text = "${textValue.text}\n",
                                        selection = TextRange(textValue.text.length + 1)
                                    )
                            } else {
                                launchInsertTopic()
                            }
                            true
                        }
                        Key.Tab -> {
                            // Shift+Tab outdents and plain Tab indents; both are consumed.
                            if (it.isShiftPressed) {
                                executor.exec(TitleIconAction.OutlineOutdent)
                            } else {
                                executor.exec(TitleIconAction.OutlineIndent)
                            }
                            true
                        }
                        else -> false
                    }
                }
                .pointerInput(enabled) {
                    // pointerInput is keyed on enabled, so the detector restarts when it changes,
                    // and the predicate ignores taps while the field is disabled.
                    detectTapGesturesIf(
                        predicate = { enabled },
                        onTap = {
                            if (!viewModel.isPanelVisible && viewModel.editingNodeId == node.id && viewModel.isSelected(node)) {
                                // A tap resumes editing only when the panel is hidden and this
                                // node is both the editing node and the selected one; any other
                                // tap is dispatched as OutlineTapNode.
                                startEditing()
                            } else {
                                executor.exec(NoResAction.OutlineTapNode)
                            }
                        }
                    )
                }
                .onFocusChanged {
                    if (it.isFocused) {
                        // When an unselected node gains focus it becomes selected, and an open
                        // editor for a different node is closed first; when an already selected
                        // node gains focus, it starts editing instead.
                        if (!viewModel.isSelected(node)) {
                            if (viewModel.isPanelVisible && viewModel.editingNodeId != node.id) {
                                viewModel.closeEditorIfOpen()
                            }
                            viewModel.selectNode(node)
                            executor.exec(NoResAction.SelectTopic, node.id)
                        } else {
                            viewModel.startEditing(node.id)
                        }
                        scope.launch {
                            // On a title not yet edited with the panel open, the whole title is
                            // selected, so typing replaces it.
                            if (!node.hasEdited && viewModel.isPanelVisible) {
                                textValue =
                                    textValue.copy(
                                        selection = TextRange(0, node.title.length)
                                    )
                            }
                        }
                    } else {
                        // On focus loss the keyboard hides and the title is committed after 10 ms.
                        keyboard?.hide()
                        scope.launch {
                            delay(10)
                            renderNewTitle()
                        }
                    }
                },
        enabled = enabled,
        textStyle = labelStyle,
        keyboardActions = onKeyboardEnter,
        cursorBrush = SolidColor(cursorColor),
        decorationBox = { innerTextField ->
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.CenterStart
            ) {
                // The placeholder appears only for a root node (empty parent) with empty text, and
                // it is drawn in the same Box behind the inner field.
                Crossfade(
                    targetState = textValue.text.isEmpty() && node.parent.isEmpty(),
                    label = "placeholder of outline central topic"
                ) { showPlaceholder ->
                    if (showPlaceholder) {
                        Text(text = stringResource(R.string.outline_central_topic_placeholder))
                    }
                }
                innerTextField()
            }
        }
    )
}

/**
 * Level 0 gets 20 sp bold, level 1 gets 16 sp bold, and deeper levels get 14 sp normal, all in
 * onSurface color.
 */
@Composable
fun OutlineNode.textStyle() =
    TextStyle(
        fontSize = when (level) {
            0 -> 20.sp
            1 -> 16.sp
            else -> 14.sp
        },
        fontWeight =
            if (level < 2) {
                FontWeight.Bold
            } else {
                FontWeight.Normal
            },
        color = MaterialTheme.colorScheme.onSurface
    )

private fun commitTitle(
    node: OutlineNode,
    executor: UserActionExecutor,
    textFieldValue: TextFieldValue
) {
    // Unchanged text sends no action, so focus moving away without edits changes nothing.
    if (node.title == textFieldValue.text) {
        return
    }
    // Sends the annotated text together with the node's edit session.
    executor.exec(NoResAction.ChangeTitle, node.getEditSession(), textFieldValue.annotatedString)
}

private fun deleteIfEmpty(
    node: OutlineNode,
    viewModel: OutlineViewModel,
    executor: UserActionExecutor,
    value: TextFieldValue
) {
    // Root nodes and non-empty titles are left alone.
    if (value.text.isEmpty() && node.parent.isNotEmpty()) {
        // The node above is found before the delete runs, so its id can be passed to the action
        // and used afterwards.
        val up = viewModel.findAdjacentNode(OutlineNavigateType.Up)
        executor.exec(
            if (node.isFloating && !node.hasChildren) {
                TitleAction.Delete
            } else {
                TitleAction.DeleteTopicNodeOnly
            },
            parametersOf(up?.id) as ActionParams?
        )
        // Editing moves to the node above if one was found; otherwise the editing node is left
        // unchanged.
        up?.let {
            viewModel.startEditing(it.id)
        }
    }
}
