/*
 * Closes the language screen. If setShouldRestart(true) was called first, it also hands
 * PaywallLauncher's pickIntent a block that adds clear-task and new-task flags to the intent. The
 * flag must be set before finishWithRestart runs; otherwise the activity just finishes.
 */
package tech.cylato.ui.preferences

import android.content.Intent
import androidx.lifecycle.ViewModel
import org.koin.android.ext.android.inject
import tech.cylato.ui.PaywallLauncher

class LanguagesViewModel : ViewModel() {

    private var shouldRestart: Boolean = false

    private fun getAppViewModel(launcher: Lazy<PaywallLauncher>): PaywallLauncher {
        return launcher.value
    }

    /**
     * 应用语言重启所需的Intent标志
     * - FLAG_ACTIVITY_CLEAR_TASK: 清除任务中已有的所有Activity
     * - FLAG_ACTIVITY_NEW_TASK: 在新任务中启动Activity
     */
    private fun Intent.applyRestartFlags() {
        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }

    fun finishWithRestart(activity: LanguagesActivity) {
        // Koin resolves this lazily, so the launcher is only created when a restart is pending.
        val launcher = activity.inject<PaywallLauncher>()

        if (shouldRestart) {
            getAppViewModel(launcher).pickIntent(activity) {
                it.applyRestartFlags()
            }
        }
        activity.finish()
    }

    fun setShouldRestart(shouldRestart: Boolean) {
        this.shouldRestart = shouldRestart
    }
}
