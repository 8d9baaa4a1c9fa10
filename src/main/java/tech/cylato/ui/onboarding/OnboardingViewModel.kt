/*
 * Decides whether onboarding appears by reading a stored onboarding version once, when the view
 * model is built, and exposes the answer as a transition state the UI can animate. A disclaimer
 * flag lives in Compose state. markOnboardingDone stores version 1 in the background and hides
 * onboarding at once.
 */
package tech.cylato.ui.onboarding

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import net.fenbevo.donut.common.utils.DiskCoroutines
import net.fenbevo.donut.common.utils.Logging
import net.fenbevo.donut.common.utils.Preference
import net.fenbevo.donut.common.utils.PreferenceKeys

class OnboardingViewModel : ViewModel() {
    private val showDisclaimerState: MutableState<Boolean> = mutableStateOf(false)
    private val firstLaunch: MutableTransitionState<Boolean> = run {
        val onboardingVersion = PreferenceKeys.lastViewedOnboardingVersion
        val key = onboardingVersion.key
        val default = onboardingVersion.default
        // Reads the stored value synchronously, falling back to the default on failure
        val lastViewed = runBlocking {
            // A missing key counts as the default, the same as a failed read.
            runCatching { Preference.data.first()[key] ?: default }
                .onFailure { Logging.getLogger("Preference").error("Failed to get ${key.name}", it) }
                .getOrDefault(default)
        }
        // A stored 0 gives true, so onboarding shows. A stored 1 gives false.
        MutableTransitionState(lastViewed < 1)
    }
    var showDisclaimer: Boolean
        get() = showDisclaimerState.value
        set(value) {
            showDisclaimerState.value = value
        }
    fun getFirstLaunch(): MutableTransitionState<Boolean> {
        return firstLaunch
    }
    fun markOnboardingDone() {
        val onboardingVersion = PreferenceKeys.lastViewedOnboardingVersion
        val value = 1
        val key = onboardingVersion.key
        DiskCoroutines.scope.launch {
            DiskCoroutines.withDisk {
                runCatching { Preference.edit { preferences -> preferences[key] = value } }
                    .onFailure { Logging.getLogger("Preference").error("Failed to set ${key.name} with $value", it) }
                // Returns Unit instead of the runCatching Result.
                Unit
            }
        }
        // Set outside the coroutine, so onboarding hides without waiting for the write. A failed
        // write is only logged.
        firstLaunch.targetState = false
    }
}
