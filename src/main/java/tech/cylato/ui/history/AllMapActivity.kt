/*
 * Hosts the history screen inside Koin's activity scope and the app theme, and reports analytics
 * on entry and exit. On first composition it turns the summary task state into a status string for
 * the page exposure event, then starts task polling tied to the screen's lifecycle owner. The
 * screen's close callback finishes the activity, which leads to the back event in onDestroy.
 */
package tech.cylato.ui.history

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalLifecycleOwner
import net.fenbevo.donut.common.ui.BaseActivity
import net.fenbevo.donut.common.ui.theme.CylatoTheme
import net.fenbevo.donut.common.ui.theme.InitWindow
import net.fenbevo.donut.common.ui.theme.isDarkTheme
import net.fenbevo.donut.common.utils.AnalyticsEvent
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.compose.KoinAndroidContext
import org.koin.androidx.compose.koinViewModel
import org.koin.androidx.compose.scope.KoinActivityScope
import org.koin.androidx.scope.activityScope
import org.koin.core.scope.Scope
import tech.cylato.ui.summarytask.SummaryState
import tech.cylato.ui.summarytask.SummaryTaskViewModel

public class AllMapActivity : BaseActivity(), AndroidScopeComponent {
    /**
     * Koin scope bound to this activity's lifecycle; AndroidScopeComponent requires it and
     * KoinActivityScope below builds on it.
     */
    override val scope: Scope by activityScope()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContent {
            KoinAndroidContext {
                KoinActivityScope {
                    CylatoTheme {
                        InitWindow(
                            MaterialTheme.colorScheme.surface,
                            MaterialTheme.colorScheme.onSurface.copy(alpha = 0.01f),
                            darkTheme = isDarkTheme(this@AllMapActivity),
                        )

                        val task = koinViewModel<SummaryTaskViewModel>()

                        // Read during composition because a CompositionLocal cannot be read inside
                        // the LaunchedEffect's suspend block.
                        val owner = LocalLifecycleOwner.current

                        // Keyed on Unit, so it runs once when it enters composition and not on
                        // recomposition.
                        LaunchedEffect(Unit) {
                            // The state is read once, before polling begins, so the exposure event
                            // reflects the state at page entry.
                            val status = when (task.getSummaryState()) {
                                SummaryState.ALL_COMPLETED -> "success"
                                SummaryState.HAS_ERROR -> "failure"
                                SummaryState.PROCESSING -> "generating"
                                // With no summary state, the event is still tracked, with an empty
                                // status.
                                SummaryState.NONE -> ""
                            }
                            AnalyticsEvent.all_maps_page_exposure.track(status)

                            // Called only after tracking so that polling cannot change the
                            // reported status.
                            task.pollTasksWhileResumed(owner)
                        }
                        HistoryScreen {
                            finish()
                        }
                    }
                }
            }
        }
    }

    /**
     * Also runs after finish() from HistoryScreen, so the back-click event fires then; it is not
     * tracked on configuration-change recreation.
     */
    override
    fun onDestroy() {
        super.onDestroy()
        if (!isChangingConfigurations) AnalyticsEvent.click_back_button.track()
    }
}
