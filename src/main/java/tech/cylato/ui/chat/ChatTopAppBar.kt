package tech.cylato.ui.chat

import adapters.IconResIds
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import net.fenbevo.donut.common.exts.shake
import net.fenbevo.donut.snowdance.useraction.UserActionExecutor
import net.fenbevo.donut.snowdance.useraction.UserActionExecutor.Companion.exec
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject
import tech.cylato.R
import tech.cylato.useractions.QuitEditor
import tech.cylato.useractions.Redo
import tech.cylato.useractions.Undo

/**
 * The editor's top bar (its compiled singletons are TopAppBarComposableSingletons): close, which
 * quits the editor and shakes while quitting is refused, the map title, undo and redo. It is shown
 * while ChatViewModel.visible (the chat panel collapsed) and reports its height in pixels.
 */
@Composable
fun ChatTopAppBar(includeStatusBar: Boolean, onHeight: (Int) -> Unit) {
    val vm: ChatViewModel = koinViewModel()
    val executor = koinInject<UserActionExecutor>()
    AnimatedVisibility(visible = vm.visible, enter = fadeIn(), exit = fadeOut()) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .then(if (includeStatusBar) Modifier.statusBarsPadding() else Modifier)
                .onSizeChanged { onHeight(it.height) }
                .padding(horizontal = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            IconButton(onClick = { executor.exec<QuitEditor>() }, modifier = Modifier.shake(vm.dismissState)) {
                Icon(Icons.Default.Close, contentDescription = stringResource(R.string.closeIconDescription))
            }
            Text(
                text = vm.title.orEmpty(),
                modifier = Modifier.weight(1f),
                style = MaterialTheme.typography.titleMedium,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            IconButton(onClick = { executor.exec<Undo>() }) {
                Icon(painterResource(IconResIds.undo), contentDescription = stringResource(R.string.undo))
            }
            IconButton(onClick = { executor.exec<Redo>() }) {
                Icon(painterResource(IconResIds.redo), contentDescription = null)
            }
        }
    }
}
