/*
 * Builds a feedback form in Compose and sends what the user enters. FeedbackPanel gets an action
 * executor and two view models from Koin, puts an app bar above a scrollable column, and hosts
 * FeedbackContent inside that column. FeedbackContent keeps the category, description and
 * include-session values, keyed by the session id, so a new id resets them. It hands all three
 * back through onSendClick, and the panel attaches dialogue info only when the toggle is on. The
 * private composables and modifiers below draw the toggle row, the send button and the description
 * field, with a shared background and text style.
 */
package tech.cylato.ui.feedback

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import appbar.AppBar
import cylato.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import net.fenbevo.donut.common.exts.insetsPadding
import net.fenbevo.donut.snowdance.useraction.UserActionExecutor
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf
import tech.cylato.ui.DropdownMenuOption
import tech.cylato.ui.chat.DialogueViewModel
import tech.cylato.ui.share.ShareUserAction
import tech.cylato.ui.share.StopSharingAction
import widgets.ScrollableColumn
import widgets.transparentColors

@Composable
fun FeedbackPanel() {
    val executor: UserActionExecutor = koinInject()
    val viewModel: FeedbackViewModel = koinViewModel()

    Column(modifier = Modifier.insetsPadding(WindowInsets.ime)) {
        // The navigation button runs StopSharingAction and the action button runs ShareUserAction,
        // both through the executor with empty parameters.
        AppBar(
            title = { Text(text = stringResource(R.string.feedback_title)) },
            onNavigationClick = { executor.exec(StopSharingAction::class, parametersOf()) },
            onActionClick = { executor.exec(ShareUserAction::class, parametersOf()) },
        )
        // The scroll state is created here and not inside the content so that the content's
        // scrollToBottom lambda can drive it. maxValue is read when the lambda runs, so it matches
        // the content height at that moment.
        val scrollState = rememberScrollState()
        ScrollableColumn(
            modifier = Modifier.padding(horizontal = 16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            fillMaxSize = true,
            scrollState = scrollState,
        ) {
            val dialogueViewModel: DialogueViewModel = koinViewModel()
            val context = LocalContext.current
            // createFeedbackInfo is called on every send, even when the toggle is off. Its result
            // is passed only when includeSession is true; otherwise sendFeedback gets null.
            FeedbackContent(
                feedbackId = viewModel.sessionId,
                scrollToBottom = {
                    scrollState.animateScrollTo(scrollState.maxValue)
                },
                onSendClick = { selectedCategory, description, includeSession ->
                    val session = dialogueViewModel.createFeedbackInfo()
                    viewModel.sendFeedback(context, selectedCategory, description, if (includeSession) session else null)
                },
            )
        }
    }
}

@Composable
fun FeedbackContent(
    feedbackId: String,
    scrollToBottom: suspend () -> Unit,
    onSendClick: (FeedbackCategory, String, Boolean) -> Unit,
) {
    // Passing feedbackId as a key makes all three saveable values start over when the session id
    // changes. With the same id they survive recreation. The defaults are the GENERAL_AI_ISSUES
    // category, an empty description and the session included.
    var selectedCategory by rememberSaveable(feedbackId) { mutableStateOf(FeedbackCategory.GENERAL_AI_ISSUES) }
    var description by rememberSaveable(feedbackId) { mutableStateOf("") }
    var includeSession by rememberSaveable(feedbackId) { mutableStateOf(true) }
    val scope = rememberCoroutineScope()

    Column {
        val spacing = 16
        Spacer(Modifier.height(spacing.dp))
        CategoryDropdown(
            selectedCategory = selectedCategory,
            onCategorySelected = { selectedCategory = it },
        )
        Spacer(Modifier.height(spacing.dp))
        // This is a visual highlight flag that sets SendButton's colours, not real focus. It uses
        // plain remember, so it is lost on recreation.
        var isSendButtonFocused by remember(feedbackId) { mutableStateOf(false) }
        val focusManager = LocalFocusManager.current
        val focusRequester = remember { FocusRequester() }
        DescriptionField(
            modifier = Modifier.onFocusChanged {
                // When the description field takes focus again, the highlight is dropped so the
                // button returns to its resting colours.
                if (it.hasFocus) isSendButtonFocused = false
            },
            value = description,
            onValueChange = { description = it },
            onDone = {
                focusManager.clearFocus(true)
                if (description.isNotBlank()) {
                    // Give the keyboard time to hide before scrolling to the send button
                    scope.launch {
                        // The 300 ms wait and the scroll run one after the other in the
                        // composition's scope. The flag is set only after the scroll animation
                        // returns, so the button lights up once it is in view. If the composable
                        // leaves the composition, the scope is cancelled and the flag is never
                        // set.
                        delay(300)
                        scrollToBottom()
                        isSendButtonFocused = true
                    }
                }
            },
        )
        Spacer(Modifier.height(spacing.dp))
        IncludeSessionToggle(
            checked = includeSession,
            onCheckedChange = { includeSession = it },
        )
        Spacer(Modifier.height(spacing.dp))
        // The click sends the current values as they are. Nothing at this level blocks a blank
        // description.
        SendButton(
            modifier = Modifier.focusRequester(focusRequester),
            focused = isSendButtonFocused,
            onClick = {
                onSendClick(selectedCategory, description, includeSession)
            },
        )
    }
}

@Composable
private fun IncludeSessionToggle(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
) {
    // The weighted label takes the space the Switch does not use, so the switch stays at the end
    // of the row.
    Row(
        modifier = Modifier.fillMaxWidth().asCellGroup(),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // An explicit lineHeight passed to Text takes precedence over the one in the style, so
        // this label uses 16.sp instead of itemTextStyle's 24.sp.
        Text(
            text = stringResource(R.string.feedback_include_session),
            modifier = Modifier
                .weight(1f)
                .padding(vertical = 10.dp),
            lineHeight = 16.sp,
            style = itemTextStyle(),
        )
        Switch(
            checked = checked,
            onCheckedChange = onCheckedChange,
        )
    }
}

@Composable
private fun SendButton(
    modifier: Modifier = Modifier,
    focused: Boolean,
    onClick: () -> Unit,
) {
    // Only the container colour is animated, between primary and surfaceVariant. The content
    // colour switches at once when focused changes.
    val containerColor by animateColorAsState(
        targetValue = if (focused) {
            MaterialTheme.colorScheme.primary
        } else {
            MaterialTheme.colorScheme.surfaceVariant
        },
        label = "send",
    )

    Button(
        onClick = onClick,
        modifier = modifier.fillMaxWidth(),
        shape = MaterialTheme.shapes.large,
        colors = ButtonDefaults.buttonColors(
            containerColor = containerColor,
            contentColor = if (focused) {
                MaterialTheme.colorScheme.onPrimary
            } else {
                MaterialTheme.colorScheme.onSurface
            },
        ),
    ) {
        Text(text = stringResource(R.string.feedback_send))
    }
}

@Composable
fun CategoryDropdown(
    selectedCategory: FeedbackCategory,
    onCategorySelected: (FeedbackCategory) -> Unit,
) {
    // The menu lists every FeedbackCategory entry in declaration order. Picking one reports it and
    // then closes the menu through the dismiss callback.
    DropdownMenuOption(
        modifier = Modifier.clip(MaterialTheme.shapes.medium),
        name = stringResource(R.string.feedback_category),
        textStyle = itemTextStyle(),
        value = stringResource(selectedCategory.stringId),
    ) { dismiss ->
        FeedbackCategory.entries.forEach { category ->
            DropdownMenuItem(
                text = {
                    Text(
                        text = stringResource(category.stringId),
                        modifier = Modifier.animateContentSize(),
                    )
                },
                onClick = {
                    onCategorySelected(category)
                    dismiss()
                },
            )
        }
    }
}

@Composable
private fun DescriptionField(
    modifier: Modifier,
    value: String,
    onValueChange: (String) -> Unit,
    onDone: () -> Unit,
) {
    // The height is held between 110 and 200 dp, and animateContentSize smooths the growth as
    // lines are added. The Done key is routed to onDone, which starts the hide-keyboard, scroll
    // and highlight sequence.
    TextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = 110.dp, max = 200.dp)
            .animateContentSize(),
        label = {
            Text(text = stringResource(R.string.feedback_description))
        },
        keyboardOptions = KeyboardOptions(
            imeAction = ImeAction.Done,
        ),
        keyboardActions = KeyboardActions(
            onDone = { onDone() },
        ),
        shape = MaterialTheme.shapes.medium,
        colors = TextFieldDefaults.transparentColors(MaterialTheme.colorScheme.surfaceVariant),
    )
}

/**
 * composed lets MaterialTheme be read when the modifier is applied. Because background comes
 * before padding, the 16 dp horizontal padding falls inside the coloured shape.
 */
private fun Modifier.asCellGroup(): Modifier = composed {
    background(MaterialTheme.colorScheme.surfaceVariant, MaterialTheme.shapes.medium)
        .padding(horizontal = 16.dp)
}

/**
 * This style is shared by the toggle label and the dropdown, so changes here affect both.
 */
@Composable
private fun itemTextStyle(): TextStyle = TextStyle(
    fontSize = 16.sp,
    fontWeight = FontWeight.Normal,
    lineHeight = 24.sp,
)
