/*
 * Shows a login page in a WebView that the caller supplies, and puts an error panel and a progress
 * overlay on top of it. Each composable here gets LoginViewModel through koinViewModel() on its
 * own, so the view model is the state they share. The back button goes through a two-step check
 * before the screen finishes. Side effects finish the screen when login fails and show a toast for
 * a non-guest exception. Retry clears the view model's error and then reloads the WebView.
 */
package tech.cylato.ui.login2

import android.webkit.WebView
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.ui.navigation.BackAppBar
import drawables.Drawables
import kotlinx.coroutines.delay
import androidx.compose.foundation.layout.safeDrawingPadding
import net.fenbevo.donut.common.utils.showLongToast
import net.fenbevo.donut.common.utils.showShortToast
import org.koin.androidx.compose.koinViewModel
import progress.screenProgress
import resources.Strings

@Composable
fun LoginScreen(
    webView: WebView,
    loginInByGoogle: (() -> Unit),
    onFinished: () -> Unit,
) {
    val viewModel: LoginViewModel = koinViewModel()
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.background),
    ) {
        // Back goes through onLoginClick, so onFinished runs only when isChecking is already true.
        BackAppBar(
            actions = {},
            onBack = {
                onLoginClick(viewModel, onFinished)
            }
        )

        Box(modifier = Modifier.fillMaxWidth()) {
            // The factory returns the caller's WebView as it is, so this screen never creates,
            // configures or loads it.
            AndroidView(
                modifier = Modifier
                    .fillMaxWidth()
                    .imePadding(),
                factory = {
                    webView
                }
            )
            // Children of the Box are drawn in order: WebView, then the error panel, then the
            // progress overlay on top of both.
            LoadErrorScreen {
                reloadWebView(viewModel, webView)
            }
            // The overlay shows while the view model reports a running job or isLoading is true.
            screenProgress(
                viewModel.hasJob() || viewModel.isLoading,
                color = MaterialTheme.colorScheme.background
            )
        }
    }

    LaunchFetchedEffect(onFinished)
    LaunchErrorEffect()
}

// The first back press only marks the view model; the next one finishes the screen
private fun onLoginClick(
    viewModel: LoginViewModel,
    onFinished: () -> Unit,
) {
    if (viewModel.isChecking) {
        onFinished()
    } else {
        viewModel.setChecking(true)
    }
}

@Composable
private fun LoadErrorScreen(onClick: () -> Unit) {
    val viewModel: LoginViewModel = koinViewModel()
    val webError = viewModel.webError
    // This local flag is kept apart from webError so the panel can stay visible after the error
    // clears.
    val openDialog = remember { mutableStateOf(false) }

    // Hide the error only after a short delay once it has cleared
    LaunchedEffect(webError != null) {
        // The key is only whether an error exists, so swapping one error for another does not
        // restart the effect. When an error appears, the panel opens at once. When it clears, the
        // panel closes after 400 ms. If a new error arrives within those 400 ms, the key changes
        // back, the pending delay is cancelled and the panel stays open.
        openDialog.value = if (webError == null) {
            delay(400)
            false
        } else true
    }
    if (openDialog.value) {
        // The message takes the form "description: errorCode" and is built from the view model's
        // current webError.
        MainContentErrorContent("${webError?.description}: ${webError?.errorCode}", onClick)
    }
}

@Composable
private fun LaunchFetchedEffect(onFinished: () -> Unit) {
    val viewModel: LoginViewModel = koinViewModel()
    // Keyed on isLoginFailed, so this runs on first composition and on each change. onFinished
    // fires whenever the flag is true.
    LaunchedEffect(viewModel.isLoginFailed) {
        if (viewModel.isLoginFailed) {
            onFinished()
        }
    }
}


@Composable
private fun LaunchErrorEffect() {
    val viewModel: LoginViewModel = koinViewModel()

    // The effect runs again when either the exception or the guest flag changes, so the same
    // exception can toast again after isGuest flips.
    LaunchedEffect(
        viewModel.exception,
        viewModel.isGuest
    ) {
        if (!viewModel.isGuest) {
            viewModel.exception?.let {
                showShortToast(
                    if (it is NetworkException) {
                        Strings.loginError
                    } else {
                        Strings.loginError
                    }
                )
            }
        }
    }
}

private fun reloadWebView(
    viewModel: LoginViewModel,
    view: WebView
) {
    // Clearing the error first sets webError to null, which starts the delayed hide in
    // LoadErrorScreen while the page reloads.
    viewModel.resetError()
    view.reload()
}

/**
 * Draws the illustration, a details label and a retry button centred within safe drawing padding.
 * The retry button calls onClick.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun MainContentErrorContent(
    errorStackInfo: String = "",
    onClick: () -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .safeDrawingPadding()
            .background(MaterialTheme.colorScheme.background),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier
                .wrapContentSize()
                .padding(horizontal = 32.dp)
                .align(Alignment.Center),
            verticalArrangement = Arrangement.spacedBy(32.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(Drawables.illustration),
                contentDescription = ""
            )
            // A long press hands the error details to the toast helper
            Text(
                text = stringResource(Strings.errorDetails),
                modifier = Modifier.combinedClickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onLongClick = {
                        showLongToast(errorStackInfo)
                    },
                    onClick = {}
                ),
                textAlign = TextAlign.Center,
                minLines = 2,
            )
            Button(
                onClick = onClick,
                modifier = Modifier.width(347.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = MaterialTheme.colorScheme.primary,
                    contentColor = MaterialTheme.colorScheme.onPrimary
                )
            ) {
                Text(stringResource(Strings.retry))
            }
        }
    }
}
