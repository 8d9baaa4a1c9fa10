/*
 * Content of the first-launch block. It renders onboarding with a start callback that opens the
 * paywall and then marks onboarding done. The PaywallLauncher is fetched from the current Koin
 * scope and kept in the composition until that scope changes. The callback itself is kept until
 * the launcher, context or view model instance changes.
 */
package tech.cylato.ui.onboarding

import android.content.Context
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.platform.LocalContext
import org.koin.compose.currentKoinScope
import org.koin.core.scope.Scope
import tech.cylato.ui.PaywallLauncher

internal class OnboardingLambda5Inner(private val viewModel: OnboardingViewModel) : Function3<AnimatedVisibilityScope, Composer, Int, Unit> {
    override fun invoke(
        p1: AnimatedVisibilityScope,
        p2: Composer,
        p3: Int,
    ) {
        Content(p1, p2, p3)
    }

    private fun Content(
        scope: AnimatedVisibilityScope,
        composer: Composer,
        changed: Int,
    ) {
        if (isTraceInProgress()) {
            traceEventStart(
                -2008906590,
                changed,
                -1,
                "tech.cylato.ui.onboarding.ComposableSingletons\$OnboardingKt.lambda-5.<anonymous>.<anonymous> (Onboarding.kt:135)",
            )
        }
        val context: Context =
            composer.consume(LocalContext)
        composer.startReplaceableGroup(-1168520582)
        val koinScope: Scope = currentKoinScope(composer, 0)
        composer.startReplaceableGroup(855682618)
        // The launcher is looked up again only when this check reports a change or the slot is
        // still empty. Otherwise the stored instance is reused without touching Koin.
        val invalid = composer.changed(null) or composer.changed(koinScope)
        var launcherValue: Any? = composer.rememberedValue()
        if (invalid || launcherValue == Composer.Empty) {
            launcherValue = koinScope.get<PaywallLauncher>(PaywallLauncher::class, null)
            composer.updateRememberedValue(launcherValue)
        }
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        val launcher: PaywallLauncher = launcherValue as PaywallLauncher
        composer.startReplaceGroup(1790792172)
        // All three captured values take part in the check, so the stored callback never holds a
        // launcher, context or view model older than the current ones.
        val inputsChanged =
            composer.changedInstance(launcher) or composer.changedInstance(context) or composer.changedInstance(viewModel)
        val capturedViewModel = viewModel
        var onStartValue: Any? = composer.rememberedValue()
        if (inputsChanged || onStartValue == Composer.Empty) {
            onStartValue =
                { launchOnboarding(launcher, context, capturedViewModel) }
            composer.updateRememberedValue(onStartValue)
        }
        val onStart = onStartValue as () -> Unit
        composer.endReplaceGroup()
        onboarding(
            onStart,
            composer,
            0,
            0,
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }

    companion object {
        /**
         * Launches the paywall with the source tag "onboarding" and a true flag, then calls
         * markOnboardingDone. The view model is marked done as soon as the launch call returns,
         * without waiting for any paywall result.
         */
        private fun launchOnboarding(
            launcher: PaywallLauncher,
            context: Context,
            viewModel: OnboardingViewModel,
        ) {
            PaywallLauncher.DefaultImpls.`launchPaywall$default`(
                launcher,
                context,
                "onboarding",
                null,
                true,
                null,
                20,
                null,
            )
            viewModel.markOnboardingDone()
        }
    }
}
