/*
 * When firstLaunch.a() is true, waits 1.5 seconds, then hides the disclaimer.
 */
package tech.cylato.ui.onboarding

import kotlinx.coroutines.delay

internal suspend fun DismissDelayEffect(vm: OnboardingViewModel) {
    if (vm.firstLaunch.a() as Boolean) {
        delay(1500L)
        vm.setShowDisclaimer(false)
    }
}
