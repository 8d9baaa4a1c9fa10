/*
 * Composable side effect that pushes subscription validity to a SnowdanceExecutor once the viewer
 * has finished loading; validity is true for a paid plan or when the dev bypass is on.
 */
package tech.cylato.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject
import tech.cylato.ui.credits.CreditsManager
import tech.cylato.ui.dev.DevSettingsViewModel
import tech.cylato.ui.viewer.MindViewerViewModel
import tech.cylato.ui.viewer.SnowdanceExecutor

@Composable
fun SubscriptionStateSyncEffect() {
    val vm: MindViewerViewModel = koinViewModel()
    val devHelperViewModel: DevSettingsViewModel = koinViewModel()
    val toSnowdance = koinInject<SnowdanceExecutor>()

    val isPaidPlan = CreditsManager.isPaidPlan
    val isBypassSubscribedOnly = devHelperViewModel.isBypassSubscribedOnly()
    // Restarts whenever loading ends or either flag changes.
    LaunchedEffect(vm.isLoading, isPaidPlan, isBypassSubscribedOnly) {
        // Nothing is sent while loading.
        if (!vm.isLoading) {
            // Current values are read again when the effect runs
            val isValid = CreditsManager.isPaidPlan || devHelperViewModel.isBypassSubscribedOnly()
            // With a paid plan the payload text is {isValid: true}.
            toSnowdance.execute("SyncSubscriptionState", """{isValid: $isValid}""")
        }
    }
}
