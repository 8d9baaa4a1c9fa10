/*
 * Shows history errors as a snackbar at the bottom of the screen, capped at 360dp wide and kept
 * above the navigation bar. A LaunchedEffect watches the history error and the summary task error.
 * It shows the history error, with an upgrade action when flagged, only while the summary task has
 * no error of its own. After showing it, the history error is cleared.
 */
package tech.cylato.ui.history

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject
import tech.cylato.ui.PaywallLauncher
import tech.cylato.ui.UiAction
import tech.cylato.ui.showActionSnackbar
import tech.cylato.ui.summarytask.SummaryTaskViewModel

@Composable
fun SnackbarScreen(
    modifier: Modifier = Modifier,
) {
    val historyViewModel = koinViewModel<HistoryViewModel>()
    val summaryTaskViewModel = koinViewModel<SummaryTaskViewModel>()

    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.BottomCenter,
    ) {
        // The host state is remembered so queued and visible snackbars survive recomposition.
        val snackbarHostState = remember { SnackbarHostState() }
        SnackbarHost(
            hostState = snackbarHostState,
            modifier =
                Modifier
                    .widthIn(max = 360.dp)
                    .navigationBarsPadding()
                    .padding(32.dp),
            snackbar = { data -> Snackbar(snackbarData = data) },
        )

        val paywallLauncher = koinInject<PaywallLauncher>()
        val context = LocalContext.current

        // Whenever either key changes, the running coroutine is cancelled and restarted. A
        // snackbar that is still being awaited is then abandoned, and the history error is not
        // cleared on that run.
        LaunchedEffect(historyViewModel.errorInfo, summaryTaskViewModel.errorMessage) {
            // Skip the history error while the summary task reports its own error
            if (summaryTaskViewModel.errorMessage != null) {
                return@LaunchedEffect
            }
            historyViewModel.errorInfo?.let { info ->
                val message = info.message
                // The upgrade action is attached only when showUpgrade is set. Otherwise the
                // action is null and showActionSnackbar gets no action.
                val action = if (info.showUpgrade) UiAction.UPGRADE else null
                snackbarHostState.showActionSnackbar(
                    context = context,
                    paywallLauncher = paywallLauncher,
                    message = message,
                    uiAction = action,
                    duration = SnackbarDuration.Long,
                )
                // The error is cleared only after the showActionSnackbar call returns. A later
                // restart of this effect then finds nothing to show.
                historyViewModel.errorInfo = null
            }
        }
    }
}
