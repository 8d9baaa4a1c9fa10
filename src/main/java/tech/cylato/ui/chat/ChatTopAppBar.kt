/*
 * Lays out the editor's top bar. Visibility and the close button's shake come from ChatViewModel,
 * and the title from DialogueViewModel's rootTopicTitle. Every button's behaviour comes from the
 * injected UserActionExecutor, which each click calls with an action type. The bar itself keeps
 * only whether the overflow menu is open, and each menu item closes that menu before it
 * dispatches. The height goes to the caller through onHeight whenever the row's measured size
 * changes.
 */
package tech.cylato.ui.chat

import adapters.DrawableIds
import adapters.IconResIds
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import icons.IconIds
import net.fenbevo.donut.common.exts.shake
import net.fenbevo.donut.snowdance.useraction.UserActionExecutor
import net.fenbevo.donut.snowdance.useraction.UserActionExecutor.Companion.exec
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject
import tech.cylato.R
import tech.cylato.ui.feedback.OpenFeedbackAction
import tech.cylato.ui.panel.OpenFormatAction
import tech.cylato.useractions.QuitEditor
import tech.cylato.useractions.Redo
import tech.cylato.useractions.ShowOutline
import tech.cylato.useractions.StartEditingTitle
import tech.cylato.useractions.Undo
import tech.cylato.useractions.ViewPricing

/**
 * The editor's top bar, on the structure of the first commit's compiled TopAppBar pieces
 * (TopAppBarComposableSingletons): close, which quits the editor and shakes while quitting is
 * refused, the map title, the format button (icon then text), undo, redo, the outline, and a menu
 * with feedback and the plans (text and a 16 dp icon each) and the title edit (text only). It is
 * shown while ChatViewModel.visible (the chat panel collapsed) and reports its height in pixels.
 */
@Composable
fun ChatTopAppBar(includeStatusBar: Boolean, onHeight: (Int) -> Unit) {
    // vm supplies visible, which shows or hides the bar, and dismissState, which drives the close
    // button's shake.
    val vm: ChatViewModel = koinViewModel()
    // A null title is shown as an empty string further down.
    val title by koinViewModel<DialogueViewModel>().rootTopicTitle.collectAsState()
    val executor = koinInject<UserActionExecutor>()
    // Held with remember, so the menu's open state lasts across recompositions and belongs to this
    // bar alone.
    var menuShown by remember { mutableStateOf(false) }
    // Once the fade-out ends, the row is no longer composed, so no new height is reported until
    // the bar shows again.
    AnimatedVisibility(visible = vm.visible, enter = fadeIn(), exit = fadeOut()) {
        // onSizeChanged comes after statusBarsPadding, so the reported height covers only the row
        // itself, never the status bar inset. For 144 px of row under a 72 px inset, onHeight gets
        // 144. The horizontal padding after it widens the measured box but leaves the height
        // alone.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .then(if (includeStatusBar) Modifier.statusBarsPadding() else Modifier)
                .onSizeChanged { onHeight(it.height) }
                .padding(horizontal = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The shake follows vm.dismissState, not this click, so whether the button shakes is
            // decided in the view model.
            IconButton(onClick = { executor.exec<QuitEditor>() }, modifier = Modifier.shake(vm.dismissState)) {
                Icon(painterResource(IconResIds.quitEditor), contentDescription = stringResource(R.string.closeIconDescription))
            }
            // weight(1f) gives the title all the width the buttons leave. A long title is cut to
            // one ellipsised line instead of pushing the buttons out.
            Text(
                text = title.orEmpty(),
                modifier = Modifier.weight(1f),
                style = MaterialTheme.typography.titleMedium,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            // As a TextButton, the icon and its label share one touch target.
            TextButton(onClick = { executor.exec<OpenFormatAction>() }) {
                Icon(painterResource(R.drawable.ic_switch), contentDescription = null, modifier = Modifier.padding(end = 4.dp))
                Text(stringResource(R.string.format))
            }
            // Undo, redo and outline pass no enabled flag, so they stay tappable, and what a tap
            // does is up to the action.
            IconButton(onClick = { executor.exec<Undo>() }) {
                Icon(painterResource(IconResIds.undo), contentDescription = stringResource(R.string.undo))
            }
            IconButton(onClick = { executor.exec<Redo>() }) {
                Icon(painterResource(IconResIds.redo), contentDescription = stringResource(R.string.redo))
            }
            IconButton(onClick = { executor.exec<ShowOutline>() }) {
                Icon(painterResource(IconIds.ic_list), contentDescription = stringResource(R.string.outline))
            }
            // The Box anchors the dropdown menu to the more button.
            Box {
                IconButton(onClick = { menuShown = true }) {
                    Icon(Icons.Default.MoreVert, contentDescription = stringResource(R.string.more))
                }
                DropdownMenu(expanded = menuShown, onDismissRequest = { menuShown = false }) {
                    // Each item closes the menu first, then dispatches its action.
                    DropdownMenuItem(
                        text = { Text(stringResource(R.string.feedback)) },
                        leadingIcon = { Icon(painterResource(R.drawable.talk), contentDescription = null, modifier = Modifier.size(16.dp)) },
                        onClick = { menuShown = false; executor.exec<OpenFeedbackAction>() },
                    )
                    DropdownMenuItem(
                        text = { Text(stringResource(R.string.upgrade)) },
                        leadingIcon = { Icon(painterResource(DrawableIds.creditPro), contentDescription = null, modifier = Modifier.size(16.dp)) },
                        onClick = { menuShown = false; executor.exec<ViewPricing>() },
                    )
                    // Title editing is the only item without a leading icon.
                    DropdownMenuItem(
                        text = { Text(stringResource(R.string.editTitle)) },
                        onClick = { menuShown = false; executor.exec<StartEditingTitle>() },
                    )
                }
            }
        }
    }
}
