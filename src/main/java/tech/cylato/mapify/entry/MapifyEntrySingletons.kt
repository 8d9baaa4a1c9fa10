/*
 * Builds the Mapify entry UI as two composable lambdas held in a singleton object. lambda5 is the
 * root content: it styles the system bars, gets the prompt and summary-task view models from Koin,
 * and works out the orientation from the window size. It provides that orientation to the content
 * below through composition locals. It then stacks the entry screen, a bottom snackbar host and
 * the onboarding screen in one Box. lambda4 draws each snackbar and is passed to that host.
 */
package tech.cylato.mapify.entry

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import org.koin.androidx.compose.koinViewModel


import net.fenbevo.donut.common.exts.calculateWindowSizeClass
import net.fenbevo.donut.common.ui.isPortrait
import net.fenbevo.donut.common.ui.theme.InitWindow
import net.fenbevo.donut.common.ui.theme.isDarkTheme
import net.fenbevo.donut.common.utils.AnalyticsEvent

import tech.cylato.mapify.prompt.MapifyPromptViewModel
import tech.cylato.ui.FlagState
import tech.cylato.ui.OrientationState
import tech.cylato.ui.MapifySnackbar
import tech.cylato.ui.Orientation
import tech.cylato.ui.onboarding.OnboardingScreen
import tech.cylato.ui.summarytask.SummaryTaskViewModel

object MapifyEntrySingletons {
    /**
     * Used as the SnackbarHost's snackbar slot in lambda5, so every snackbar shown from
     * promptViewModel's host state is drawn by MapifySnackbar.
     */
    val lambda4: @Composable (SnackbarData) -> Unit = { snackbarData ->
        MapifySnackbar(snackbarData = snackbarData)
    }

    val lambda5: @Composable () -> Unit = {
        InitWindow(
            statusBarColor = MaterialTheme.colorScheme.background,
            navigationBarColor = MaterialTheme.colorScheme.surface.copy(alpha = 0.01f),
            darkTheme = isDarkTheme(),
        )
        val promptViewModel = koinViewModel<MapifyPromptViewModel>()
        val summaryTaskViewModel = koinViewModel<SummaryTaskViewModel>()
        val lifecycleOwner = LocalLifecycleOwner.current
        val windowSizeClass = calculateWindowSizeClass()
        // Landscape layout only when the device is not in portrait and the window is wide enough
        val isLandscape =
            !isPortrait() && windowSizeClass.widthSizeClass >= WindowWidthSizeClass.Expanded
        CompositionLocalProvider(
            OrientationState.getState() provides if (isLandscape) Orientation.Landscape else Orientation.Portrait,
            FlagState.getState() provides isLandscape,
        ) {
            // Box children are drawn in order, so OnboardingScreen sits above both the entry
            // screen and the snackbar host.
            Box {
                // With a constant Unit key the effect starts once when this Box enters composition
                // and is cancelled when it leaves; recomposition does not restart polling.
                LaunchedEffect(
                    key1 = Unit,
                ) {
                    summaryTaskViewModel.pollTasksWhileResumed(lifecycleOwner)
                }
                MapifyEntryScreen()
                // widthIn comes before padding, so the 360dp cap includes the 32dp padding on each
                // side. Snackbar content is therefore at most 296dp wide (360 − 64).
                SnackbarHost(
                    hostState = promptViewModel.snackbarHostState,
                    modifier = Modifier
                        .widthIn(max = 360.dp)
                        .padding(horizontal = 32.dp)
                        .navigationBarsPadding()
                        .align(Alignment.BottomCenter),
                    snackbar = lambda4,
                )
                OnboardingScreen()
            }
        }
    }

}
