/*
 * Shows a centered invalid-file notice whenever a ChatViewModel's title is non-null. The public
 * composable gets the view model from Koin and crossfades on its title. A non-null title renders
 * the private view, with the title as its text. The private view stacks an image over a fixed
 * message string, and tapping the image passes the text to showLongToast.
 */
package tech.cylato.ui

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import net.fenbevo.donut.common.exts.clickableNoOp
import net.fenbevo.donut.common.utils.showLongToast
import org.koin.androidx.compose.koinViewModel
import res.R
import tech.cylato.ui.chat.ChatViewModel

@Composable
private fun InvalidFileView(
    text: String = ""
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.background)
            .clickableNoOp(),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The Text below always shows a resource string, so tapping this image is the only way
            // the passed text reaches the user.
            Image(
                painter = painterResource(R.drawable.ic_invalid_file),
                contentDescription = null,
                modifier = Modifier.clickable {
                    showLongToast(text)
                }
            )

            Text(
                text = stringResource(R.string.invalid_file_message),
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }
}

@Composable
fun FenbevoArchiveDamagedContent() {
    // koinViewModel ties the instance to the current ViewModelStoreOwner, so the title seen here
    // is that owner's shared state.
    val viewModel: ChatViewModel = koinViewModel<ChatViewModel>()

    // Nothing is drawn until the page reports a failure; its reason is the chat title, shown
    // as a toast when the icon is tapped (as the compiled form, InvalidFileLambda1, does).
    Crossfade(targetState = viewModel.title, label = "InvalidFileScreen") {
        // A null title leaves the slot empty, so changes between null and non-null fade the notice
        // in or out.
        if (it != null) InvalidFileView(it)
    }
}
