/*
 * Renders the chat panel as a bottom-anchored box. The panel holds a list of assistant and user
 * message sections, a retry/stop overlay over the list's bottom edge, and a text field whose text
 * is handed to the caller. When content is true the panel becomes a draggable sheet that can give
 * way to a floating chat button. That switch is driven by the shared ChatViewModel: its height and
 * visible fields and its updateTopBarVisibility call. The measured box height and vm.height
 * together decide which of the two shows and how far the sheet is pushed down. Sends, retries,
 * stops and hint clicks all leave through the caller's onPrompt and onDialogQueryUpdate callbacks,
 * while DialogueViewModel only supplies suggestions.
 */
package tech.cylato.ui.chat

import chat.action.ChatAction
import chat.action.ChatActionsUI
import chat.action.RetryButton
import chat.action.StopButton
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.coerceAtLeast
import androidx.compose.ui.unit.coerceAtMost
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valentinilk.shimmer.ShimmerBounds
import com.valentinilk.shimmer.defaultShimmerTheme
import com.valentinilk.shimmer.rememberShimmer
import com.valentinilk.shimmer.shimmer
import component.chatTextFieldColors
import kotlin.math.roundToInt
import ui.chat.message.CylaToImage
import ui.chat.message.CylaToLoadingText
import ui.chat.message.CylaToMessageSection
import ui.chat.message.CylaToText
import ui.chat.message.MessageSection
import ui.chat.message.UserCard
import ui.chat.message.Message2
import ui.chat.message.MessageItem
import ui.chat.message.UserMessageSection
import net.fenbevo.donut.common.utils.AnalyticsEvent
import net.fenbevo.donut.common.utils.Logging
import org.koin.androidx.compose.koinViewModel
import tech.cylato.ui.panel.applyPanelStyle
import net.fenbevo.donut.common.ui.theme.isDarkTheme
import tech.cylato.R
import widget.CloseTopAppBar

/** The retry/stop overlay's state. */
private typealias RetryStop = ChatButtonState

/**
 * content picks between a standalone rounded panel (false) and a sheet with drag handle, top bar,
 * back handling and a chat button (true). state seeds the text field, sections drive the list, and
 * isSearching decides between the Stop and Retry overlay. The field bar receives the negation of
 * disableInput.
 */
@Composable
fun DialogueContent(
    state: DialogueViewModel.DefaultMessage = DialogueViewModel.DefaultMessage.EMPTY,
    content: Boolean = false,
    latestFinalContent: String? = null,
    sections: List<MessageSection>,
    onPrompt: (ChatAction) -> Unit = {},
    isShowQuestion: Boolean = true,
    onDialogQueryUpdate: (String) -> Unit = {},
    disableInput: Boolean = false,
    isSearching: Boolean = false
) {
    // Both view models come from Koin's viewModel lookup, so other composables in the same owner
    // scope see the same ChatViewModel height and visible values read below.
    val vm: ChatViewModel = koinViewModel()
    val dialogueViewModel: DialogueViewModel = koinViewModel()
    // Suggestions for a reopened map are asked for once the panel shows its chat log.
    LaunchedEffect(dialogueViewModel.suggestionParams) { dialogueViewModel.requestSuggestion() }
    val density = LocalDensity.current
    // Starts at 360dp so that maxCollapsedPadding is 0 until onSizeChanged reports the real
    // height.
    var contentHeight by remember { mutableStateOf(360.dp) }
    val maxCollapsedPadding by remember {
        // Room the sheet may be pushed down while still keeping 360dp of height. For example, an
        // 800dp box gives 440dp, while a 300dp box gives 0 instead of a negative value.
        derivedStateOf { (contentHeight - 360.dp).coerceAtLeast(0.dp) }
    }

    // Update visibility once the panel is dragged past the collapse threshold
    LaunchedEffect(vm.height, maxCollapsedPadding) {
        // With the 800dp example the threshold is 440 + 120 = 560dp. A vm.height of 560dp or more
        // sets visible, which hides the sheet and shows the chat button.
        vm.visible = vm.height >= maxCollapsedPadding + 120.dp
    }

    // Keyed on state.id, so a new default message replaces whatever was typed with state.text. An
    // unchanged id keeps the user's edits across recompositions.
    var textFieldValue by remember(state.id) { mutableStateOf(TextFieldValue(state.text)) }

    // The pixel height from onSizeChanged is turned into dp with the current density, which feeds
    // maxCollapsedPadding above.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .onSizeChanged { contentHeight = with(density) { it.height.toDp() } },
        contentAlignment = Alignment.BottomCenter
    ) {
        // Back is intercepted only while the sheet is shown in content mode. It makes the same
        // updateTopBarVisibility(true) call used to collapse on new final content.
        BackHandler(enabled = content && !vm.visible) {
            vm.updateTopBarVisibility(true)
        }

        // Dialogue UI
        AnimatedVisibility(
            visible = !content || !vm.visible,
            modifier = Modifier.padding(
                top = if (content) vm.height.coerceAtMost(maxCollapsedPadding) else 0.dp
            ),
            enter = fadeIn() +
                expandVertically(
                    expandFrom = Alignment.Bottom,
                    initialHeight = { (it * 0.1).toInt() }
                ) +
                slideInVertically(initialOffsetY = { (it * 0.95f).roundToInt() }),
            exit = fadeOut() +
                shrinkVertically(
                    shrinkTowards = Alignment.Bottom,
                    targetHeight = { (it * 0.1).toInt() }
                ) +
                slideOutVertically(targetOffsetY = { (it * 0.95f).roundToInt() })
        ) {
            // The enclosing animation grows the sheet from 10% of its height at the bottom while
            // sliding it up from 95% below; a 500px sheet starts 50px tall and 475px down. Its top
            // padding is vm.height capped at maxCollapsedPadding. With an 800dp box, a height of
            // 200dp leaves 600dp for the sheet, and 500dp is capped at 440, leaving 360dp.
            Surface(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .applyPanelStyle(true),
                shape = if (!content) {
                    // The standalone panel rounds every corner with the theme's large shape.
                    MaterialTheme.shapes.large
                } else {
                    // The sheet sits flush with the bottom, so only its top corners are rounded.
                    RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)
                },
                color = MaterialTheme.colorScheme.surfaceVariant
            ) {
                Column {
                    if (content) {
                        DragHandleBox(Modifier)
                        ChatTopAppbar(
                            onBackPressed = { vm.updateTopBarVisibility(true) },
                            closePanel = { vm.updateTopBarVisibility(true) }
                        )
                    }
                    // A weight with fill = false lets the list be shorter than its share. Because
                    // weighted children are measured after unweighted ones, the text field bar
                    // below gets its space first and the list takes what remains.
                    Box(modifier = Modifier.weight(1f, fill = false)) {
                        LazyColumn(
                            contentPadding = PaddingValues(16.dp),
                            verticalArrangement = Arrangement.spacedBy(16.dp)
                        ) {
                            // Sections render in list order and are routed by runtime type; both
                            // renderers animate their own placement with animateItem.
                            items(sections) { section ->
                                when (section) {
                                    is CylaToMessageSection -> CylaToSection(section, onPrompt)
                                    is UserMessageSection -> UserSection(section)
                                }
                            }
                        }
                        // Drawn after the list in the same Box, so the overlay covers the list's
                        // bottom edge. While isSearching is true, Stop shows. Otherwise Retry
                        // shows only if at least one section exists.
                        ControlButtons(
                            showRetry = !isSearching && sections.isNotEmpty(),
                            isRetryReady = isSearching,
                            onPrompt = onPrompt
                        )
                    }
                    // The text lives in textFieldValue here, not in the bar. Each edit comes back
                    // through this onDialogQueryUpdate lambda, and the outer onDialogQueryUpdate
                    // receives only the sent text.
                    ChatTextFieldBar(
                        disableInput = !disableInput,
                        isShowQuestion = isShowQuestion,
                        textFieldState = textFieldValue,
                        onDialogQueryUpdate = { textFieldValue = it },
                        // The field empties once its text is sent (a failed message puts it back).
                        onPrompt = { onDialogQueryUpdate(textFieldValue.text); textFieldValue = TextFieldValue() }
                    )
                }
            }
        }

        // This up-arrow hint exists only in sheet mode and sits 64dp above the chat button in the
        // same corner. It fades in over 300ms after a 300ms delay, but fades out in 100ms with no
        // delay, so it disappears before the button leaves.
        if (content) {
            AnimatedVisibility(
                visible = vm.visible,
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 16.dp)
                    .offset(y = (-64).dp)
                    .align(Alignment.BottomEnd),
                enter = fadeIn(tween(300, 300)),
                exit = fadeOut(tween(100, 0))
            ) {
                Icon(Icons.Default.KeyboardArrowUp, contentDescription = null)
            }
        }

        // Shows while the sheet is hidden in content mode. It slides in and out from 15% of its
        // own height above its resting place; a 48px button moves by about 7px.
        AnimatedVisibility(
            visible = content && vm.visible,
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 16.dp)
                .align(Alignment.BottomEnd),
            enter = fadeIn() + slideInVertically(initialOffsetY = { (-it * 0.15).roundToInt() }),
            exit = fadeOut() + slideOutVertically(targetOffsetY = { (-it * 0.15).roundToInt() })
        ) {
            // A click logs the analytics event first, then calls updateTopBarVisibility(false),
            // the opposite of every collapse call in this function.
            ChatButton(onClick = {
                AnalyticsEvent.Chat_clicked.track()
                vm.updateTopBarVisibility(false)
            })
        }

        // Collapse when new final content is changed
        LaunchedEffect(latestFinalContent) {
            // Null is skipped, so a first composition without final content does not collapse.
            // Each later change to a non-null value runs the block again and collapses.
            if (latestFinalContent != null) {
                Logging.getLogger("Donut").info("collapse when new final content is changed")
                vm.updateTopBarVisibility(true)
            }
        }
    }
}

/**
 * Nothing renders when details is empty, not even the title.
 */
@Composable
private fun CylaToHintList(
    hint: Message2.HintList,
    onQuoteClicked: (ChatAction) -> Unit
) {
    if (hint.details.isNotEmpty()) {
        Text(
            text = hint.title,
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold,
            // The map font (FontData.defaultFont) is not built (app.fonts catalog); the theme font is used.
        )
        Column(
            modifier = Modifier.padding(horizontal = 8.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            // One ChatActionsUI per detail, in order. A stale hint passes false as the second
            // argument, a fresh one true, and every row reports through onQuoteClicked.
            hint.details.forEach { prompt ->
                ChatActionsUI(
                    prompt,
                    !hint.stale,
                    onQuoteClicked
                )
            }
        }
    }
}

/**
 * The assistant header is only the chat icon at 18dp height. Color.Unspecified leaves the
 * drawable's own colors untinted.
 */
@Composable
private fun CylaToMessageTitle() {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Icon(
            painter = painterResource(R.drawable.ic_chat_mind),
            contentDescription = null,
            modifier = Modifier.height(18.dp),
            tint = Color.Unspecified
        )
    }
}

/**
 * The LazyItemScope receiver is required for animateItem, which animates this section's appearance
 * and movement inside the LazyColumn.
 */
@Composable
private fun LazyItemScope.CylaToSection(
    section: CylaToMessageSection,
    onPrompt: (ChatAction) -> Unit
) {
    Column(
        modifier = Modifier
            .animateItem()
            .fillMaxWidth()
            .wrapContentHeight(),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        CylaToMessageTitle()
        // Messages stack in list order, 12dp apart, under the header. The text, hint and image
        // renderers receive onPrompt, so their actions reach DialogueContent's caller.
        section.messages.forEach { message ->
            when (message) {
                is Message2.LoadingText -> CylaToLoadingText(message)
                is Message2.Text -> CylaToText(message, onPrompt)
                is Message2.HintList -> CylaToHintList(hint = message, onPrompt)
                is Message2.Image -> CylaToImage(message, onPrompt)
            }
        }
    }
}

@Composable
private fun ChatPlaceholderText(isShowQuestion: Boolean) {
    if (isShowQuestion) {
        // rememberShimmer keeps one shimmer across recompositions. It sweeps the text's own bounds
        // linearly for 1800ms after an 800ms delay, restarting each cycle, with the band tilted 5
        // degrees.
        val shimmer = rememberShimmer(
            shimmerBounds = ShimmerBounds.View,
            theme = defaultShimmerTheme.copy(
                animationSpec = infiniteRepeatable(
                    animation = tween(durationMillis = 1800, delayMillis = 800, easing = LinearEasing),
                    repeatMode = RepeatMode.Restart
                ),
                rotation = 5f
            )
        )
        Text(
            text = stringResource(R.string.app_ai_query_dialogue_placeholder_question),
            modifier = Modifier.shimmer(shimmer)
        )
    } else {
        // Without a question to highlight, the plain placeholder shows with no shimmer.
        Text(text = stringResource(R.string.app_ai_query_dialogue_placeholder))
    }
}

/**
 * A stateless bar: it displays textFieldState, forwards every edit, and fires onPrompt only from
 * the send button. That button crossfades in when the text is non-empty and the disableInput
 * argument is true, and out otherwise.
 */
@Composable
private fun ChatTextFieldBar(
    disableInput: Boolean,
    isShowQuestion: Boolean,
    textFieldState: TextFieldValue,
    onDialogQueryUpdate: (TextFieldValue) -> Unit,
    onPrompt: () -> Unit
) {
    Column(
        modifier = Modifier.padding(start = 16.dp, top = 4.dp, end = 16.dp, bottom = 16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Box(modifier = Modifier.chatTextFieldShadow()) {
            // In dark theme the field uses surface, which differs from the sheet's surfaceVariant.
            // In light theme it matches the sheet, and the surrounding chatTextFieldShadow is what
            // sets it apart.
            val containerColor = if (isDarkTheme()) {
                MaterialTheme.colorScheme.surface
            } else {
                MaterialTheme.colorScheme.surfaceVariant
            }
            TextField(
                value = textFieldState,
                onValueChange = onDialogQueryUpdate,
                modifier = Modifier.fillMaxWidth(),
                placeholder = { ChatPlaceholderText(isShowQuestion) },
                trailingIcon = {
                    Crossfade(
                        targetState = textFieldState.text.isNotEmpty() && disableInput,
                        label = "send-btn"
                    ) { showSend ->
                        if (showSend) {
                            IconButton(onClick = onPrompt) {
                                Icon(Icons.AutoMirrored.Filled.Send, contentDescription = stringResource(R.string.chat_send))
                            }
                        }
                    }
                },
                colors = TextFieldDefaults.chatTextFieldColors(containerColor)
            )
        }
    }
}

@Composable
private fun ChatTopAppbar(
    onBackPressed: () -> Unit,
    closePanel: () -> Unit
) {
    // The down-arrow button and the close action both call the caller's callbacks, which
    // DialogueContent wires to the same updateTopBarVisibility(true) call.
    CloseTopAppBar(
        title = {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = stringResource(R.string.app_ai_query_dialogue_button),
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Medium,
                    lineHeight = 25.sp
                )
                IconButton(onClick = onBackPressed, modifier = Modifier) {
                    Icon(Icons.Default.KeyboardArrowDown, contentDescription = stringResource(R.string.chat_hide))
                }
            }
        },
        onClose = closePanel
    )
}

@Composable
private fun BoxScope.ControlButtons(
    showRetry: Boolean,
    isRetryReady: Boolean,
    onPrompt: (ChatAction) -> Unit
) {
    // The gradient ends in the sheet's own surfaceVariant, so list content fades into the
    // background under the button.
    val endColor = MaterialTheme.colorScheme.surfaceVariant
    // A 48dp band pinned to the bottom of the list box by the BoxScope receiver. Buttons sit at
    // its bottom-right corner, 16dp from the edge.
    Box(
        modifier = Modifier
            .height(48.dp)
            .align(Alignment.BottomStart)
            .fillMaxWidth()
            .background(Brush.verticalGradient(listOf(Color.Transparent, endColor))),
        contentAlignment = Alignment.BottomEnd
    ) {
        val buttonModifier = Modifier.padding(end = 16.dp)
        // Stop wins: when isRetryReady is true, Stop is chosen even if showRetry is also true.
        // When both are false, None draws nothing, but the crossfade still fades the previous
        // button out.
        Crossfade(
            targetState = when {
                isRetryReady -> RetryStop.Stop
                showRetry -> RetryStop.Retry
                else -> RetryStop.None
            },
            label = "retry-stop"
        ) {
            when (it) {
                // Each button sends its fixed ChatAction through onPrompt, so retry and stop are
                // handled by the same caller path as hint clicks.
                RetryStop.Retry -> RetryButton(buttonModifier, { onPrompt(ChatAction.Retry) })
                RetryStop.Stop -> StopButton(buttonModifier, { onPrompt(ChatAction.Stop) })
                RetryStop.None -> {}
            }
        }
    }
}

/**
 * With the defaults it draws a 32x4dp pill in onSurfaceVariant at 40% alpha. The 8dp vertical
 * padding makes it 20dp tall in total, which exactly fills DragHandleBox's 20dp row.
 */
@Composable
fun DragHandle(
    modifier: Modifier = Modifier,
    width: Dp = 32.dp,
    height: Dp = 4.dp,
    shape: Shape = MaterialTheme.shapes.extraLarge,
    color: Color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.4f)
) {
    Surface(
        modifier = modifier.padding(vertical = 8.dp),
        shape = shape,
        color = color
    ) {
        // The Surface takes its size from this inner box, since it has no size of its own.
        Box(Modifier.size(width = width, height = height))
    }
}

@Composable
private fun DragHandleBox(modifier: Modifier) {
    Box(
        modifier = modifier
            .height(20.dp)
            .fillMaxWidth()
    ) {
        // The handle is centred in a full-width, 20dp-high row at the top of the sheet.
        DragHandle(Modifier.align(Alignment.Center))
    }
}

/**
 * User messages are right-aligned and stacked 12dp apart; each text item becomes a UserCard. Like
 * the assistant section, it needs LazyItemScope for animateItem.
 */
@Composable
fun LazyItemScope.UserSection(section: UserMessageSection) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .animateItem(),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.End
    ) {
        section.messages.forEach { message ->
            when (message) {
                is MessageItem.TextItem -> UserCard(text = message.text)
            }
        }
    }
}

/**
 * Circular button that reopens the sheet. The shadow is applied with CircleShape and a
 * surfaceVariant circle is painted before IconButton applies its own container color.
 */
@Composable
fun ChatButton(onClick: () -> Unit) {
    val containerColor = if (isDarkTheme()) {
        MaterialTheme.colorScheme.surfaceVariant
    } else {
        MaterialTheme.colorScheme.surfaceVariant
    }
    IconButton(
        onClick = onClick,
        modifier = Modifier
            .chatTextFieldShadow(CircleShape)
            .background(MaterialTheme.colorScheme.surfaceVariant, CircleShape),
        colors = IconButtonDefaults.iconButtonColors(
            containerColor = containerColor,
            contentColor = MaterialTheme.colorScheme.onSurface
        )
    ) {
        // Reuses the dialogue button string as its accessibility label, the same text shown as the
        // sheet's title.
        Icon(Icons.Default.KeyboardArrowUp, contentDescription = stringResource(R.string.app_ai_query_dialogue_button))
    }
}
