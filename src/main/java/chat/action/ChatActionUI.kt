/*
 * Turns chat actions into Material 3 suggestion chips and draws the two floating buttons of the
 * chat. ChatActionsUI expands a labelled group into its members recursively, then asks
 * chatActionLabel for text and chatActionIcon for a drawable. A null label skips the chip, and a
 * null icon leaves the chip without one. Both lookups are when-expressions in which the first
 * matching branch wins, so a new ChatAction type needs a branch in each, or it falls to else and
 * is hidden. RetryButton and StopButton share FloatingButtonContent for their label and icon
 * layout.
 */
package chat.action

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.SmallFloatingActionButton
import androidx.compose.material3.SuggestionChip
import androidx.compose.material3.SuggestionChipDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import tech.cylato.R

/**
 * One chat action as a chip with its icon, labelled with what it does; a tap hands the action to [onClick].
 * Actions that only mark a place in the list (divider, loading, internal ones) show nothing.
 */
@Composable
fun ChatActionsUI(action: ChatAction, isEnabled: Boolean, onClick: (ChatAction) -> Unit) {
    // A group draws no chip of its own. Each member is drawn with the same enabled flag and
    // callback, and members that are themselves groups expand again.
    if (action is ChatAction.Labeled || action is ChatAction.LabeledActions) {
        // A Labeled action takes its list from the first branch; otherwise the check above leaves
        // only LabeledActions for the cast.
        val actions = (action as? ChatAction.Labeled)?.actions ?: (action as ChatAction.LabeledActions).actions
        actions.forEach { ChatActionsUI(it, isEnabled, onClick) }
        return
    }
    // The label is resolved first: an action with no label returns before any chip is composed,
    // even if an icon exists for it.
    val label = chatActionLabel(action) ?: return
    // onClick receives the action itself, so the caller decides what each type does; with
    // isEnabled false the chip ignores taps.
    SuggestionChip(
        onClick = { onClick(action) },
        label = { Text(label, fontSize = 12.sp) },
        icon = chatActionIcon(action)?.let { icon ->
            { Icon(painterResource(icon), null, Modifier.padding(end = 6.dp).size(SuggestionChipDefaults.IconSize)) }
        },
        enabled = isEnabled,
    )
}

/** The chip's icon: the app's drawable that fits the action (the first commit's ChatActionUISingletons draw one per chip). */
private fun chatActionIcon(action: ChatAction): Int? = when (action) {
    is ChatAction.Link, is ChatAction.OpenLink -> R.drawable.ic_open
    is ChatAction.GetEditAccess, ChatAction.UnlockFeature -> R.drawable.ic_lock
    is ChatAction.QuickMessage, is ChatAction.Suggestion -> R.drawable.ic_send
    is ChatAction.GenerateMore -> R.drawable.ic_auto_awesome
    is ChatAction.SearchWeb, is ChatAction.WebSearch -> R.drawable.ic_travel_explore
    is ChatAction.GenerateImage -> R.drawable.ic_image
    is ChatAction.BuyCredit, is ChatAction.Buy, ChatAction.BuyCredits -> R.drawable.ic_credits
    // Upgrade and RenewPlan share the credit_pro drawable rather than an ic_ icon.
    ChatAction.Upgrade, ChatAction.RenewPlan -> R.drawable.credit_pro
    is ChatAction.UnsupportedAction -> R.drawable.info_icon
    is ChatAction.HistoryAddToSelected, is ChatAction.AddContentToSelectedTopic -> R.drawable.ic_add_sub_topic
    is ChatAction.HistoryAddToTopic, is ChatAction.AddTopic, is ChatAction.AddTopics,
    is ChatAction.AddFunctionToSelectedTopic -> R.drawable.ic_add_topic_after
    is ChatAction.HistoryTitle, is ChatAction.HistoryItem -> R.drawable.ic_chat_mind
    is ChatAction.PromptSuggestion -> R.drawable.ic_ai
    is ChatAction.TemplateApply, ChatAction.TemplateShowAll -> R.drawable.ic_grid
    // Bare names without "is" match singleton actions by equality, while the entries with "is"
    // match any instance of a class.
    ChatAction.Regenerate, ChatAction.Retry -> R.drawable.ic_redo
    ChatAction.Stop, ChatAction.ClearChat -> R.drawable.ic_cancel
    ChatAction.Summarize, ChatAction.Summary -> R.drawable.ic_list
    is ChatAction.Undo -> R.drawable.ic_undo
    is ChatAction.RegenerateMindmap, is ChatAction.RegenerateMap -> R.drawable.ic_show_map
    else -> null
}

/**
 * Marked composable because stringResource and LocalContext can only be read during composition.
 */
@Composable
private fun chatActionLabel(action: ChatAction): String? {
    // Read at the top, as composition locals must be read in the composable body; only the two
    // getTitle branches use it.
    val context = LocalContext.current
    return when (action) {
        is ChatAction.Link -> action.text
        is ChatAction.GetEditAccess -> action.text
        is ChatAction.QuickMessage -> action.text
        is ChatAction.GenerateMore -> action.text
        is ChatAction.SearchWeb -> action.text
        is ChatAction.GenerateImage -> action.text
        is ChatAction.BuyCredit -> action.text
        is ChatAction.Buy -> action.text
        is ChatAction.UnsupportedAction -> action.text
        is ChatAction.HistoryAddToSelected -> action.text
        is ChatAction.HistoryAddToTopic -> action.text
        is ChatAction.HistoryTitle -> action.text
        is ChatAction.HistoryItem -> action.text
        is ChatAction.Suggestion -> action.message
        is ChatAction.PromptSuggestion -> action.prompt.getTitle(context)
        is ChatAction.TemplateApply -> action.template.getTitle(context)
        is ChatAction.WebSearch -> action.query
        is ChatAction.AddTopic -> action.title
        is ChatAction.OpenLink -> action.label
        is ChatAction.AddContentToSelectedTopic -> action.content
        // From here on, labels come from resources and follow the device language; above this
        // point, the text came with the action.
        ChatAction.Regenerate -> stringResource(R.string.regenerate)
        ChatAction.Retry -> stringResource(R.string.retry)
        ChatAction.Stop -> stringResource(R.string.stop_generating)
        // UnlockFeature and RenewPlan show the same label as Upgrade.
        ChatAction.Upgrade, ChatAction.UnlockFeature, ChatAction.RenewPlan -> stringResource(R.string.upgrade)
        ChatAction.BuyCredits -> stringResource(R.string.buy_credits)
        ChatAction.Summarize, ChatAction.Summary -> stringResource(R.string.to_summarize)
        ChatAction.ClearChat -> stringResource(R.string.clear_chat)
        ChatAction.TemplateShowAll -> stringResource(R.string.open)
        is ChatAction.Undo -> stringResource(R.string.undo)
        is ChatAction.AddTopics, is ChatAction.AddFunctionToSelectedTopic -> stringResource(R.string.add_topics)
        is ChatAction.RegenerateMindmap, is ChatAction.RegenerateMap -> stringResource(R.string.regenerateMindmapContent)
        else -> null
    }
}

/** The floating retry button over the end of the chat list. */
@Composable
fun RetryButton(modifier: Modifier, onClick: () -> Unit) {
    // The caller's modifier places the button; only the label and icon differ from StopButton.
    SmallFloatingActionButton(onClick = onClick, modifier = modifier) {
        FloatingButtonContent(stringResource(R.string.retry), Icons.Default.Refresh)
    }
}

/** The floating stop button shown while an answer is coming. */
@Composable
fun StopButton(modifier: Modifier, onClick: () -> Unit) {
    SmallFloatingActionButton(onClick = onClick, modifier = modifier) {
        FloatingButtonContent(stringResource(R.string.stop_generating), Icons.Default.Close)
    }
}

/** A floating button's label with its icon after it. */
@Composable
private fun FloatingButtonContent(label: String, icon: ImageVector) {
    // The 12dp horizontal padding gives the text room inside the small button, and the icon keeps
    // a 6dp gap after the label.
    Row(Modifier.padding(horizontal = 12.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(label, fontSize = 12.sp, lineHeight = 18.sp)
        Icon(icon, contentDescription = null, modifier = Modifier.padding(start = 6.dp))
    }
}
