package app.overlay

import androidx.compose.material3.SnackbarHost
import androidx.compose.runtime.Composable
import org.koin.androidx.compose.koinViewModel
import tech.cylato.ui.MapifySnackbar
import tech.cylato.ui.chat.ChatViewModel

/** Shows the editor's messages: the snackbars posted to the chat state's host. */
@Composable
fun ToastHandler() {
    val chatViewModel = koinViewModel<ChatViewModel>()
    SnackbarHost(hostState = chatViewModel.snackbarHostState) { MapifySnackbar(snackbarData = it) }
}
