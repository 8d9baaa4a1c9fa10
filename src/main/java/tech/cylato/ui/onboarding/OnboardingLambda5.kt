/*
 * Top-level onboarding content. It resolves the OnboardingViewModel from the ViewModelStoreOwner's
 * store and the current Koin scope, builds one enter and one exit transition, and drives two
 * AnimatedVisibility blocks from the view model. The first block uses viewModel.firstLaunch itself
 * as its visibility state and shows OnboardingLambda5Inner. The second shows lambda4 only while
 * firstLaunch.a() is true and getShowDisclaimer() returns true. A LaunchedEffect keyed on
 * firstLaunch.a() runs DismissDelayEffect, which clears the disclaimer flag after 1.5 s, so the
 * second block hides by itself.
 */
package tech.cylato.ui.onboarding

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.M_2
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.t_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.unit.IntOffset
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import kotlinx.coroutines.CoroutineScope
import org.koin.compose.currentKoinScope
import org.koin.core.scope.Scope

internal object OnboardingLambda5 : Function2<Composer, Int, Unit> {
    override fun invoke(
        p1: Composer,
        p2: Int,
    ) {
        Content(p1, p2)
    }

    private fun Content(
        composer: Composer,
        changed: Int,
    ) {
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(
                1297961082,
                changed,
                -1,
                "tech.cylato.ui.onboarding.ComposableSingletons\$OnboardingKt.lambda-5.<anonymous> (Onboarding.kt:108)",
            )
        }
        // The view model lookup sits in its own replaceable group. A missing ViewModelStoreOwner
        // fails at once with IllegalStateException instead of giving a null model.
        composer.startReplaceableGroup(-1614864554)
        val owner: ViewModelStoreOwner? =
            LocalViewModelStoreOwner.current(composer, LocalViewModelStoreOwner.`$stable`)
        if (owner == null) {
            throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        }
        val extras: CreationExtras =
            D8.a_2.a(owner)
        val koinScope: Scope = currentKoinScope(composer, 0)
        val resolved: ViewModel =
            D8.b_2.b(
                OnboardingViewModel::class,
                owner.viewModelStore,
                null,
                extras,
                null,
                koinScope,
                null,
            )
        composer.endReplaceableGroup()
        // The lookup is typed as ViewModel, so it is cast here. This throws ClassCastException if
        // any other type comes back.
        val viewModel = resolved as OnboardingViewModel
        // Exit fades to alpha 0 over 250 ms with no delay. Enter below uses 300 ms, so appearing
        // takes slightly longer than disappearing.
        val exitFade =
            fadeOut(
                tween(
                    250,
                    0,
                    M_2.d(),
                ),
                0.0f,
            )
        // The exit slide uses the same 250 ms and the cubic-bezier easing (0.4, 0, 0.2, 1), so
        // fade and slide end together.
        val exitSpec =
            tween<IntOffset>(
                250,
                0,
                CubicBezierEasing(
                    0.4f,
                    0.0f,
                    0.2f,
                    1.0f,
                ),
            )
        // The offset function is stored in the composition slot once and read back afterwards, so
        // recomposition hands the same lambda instance to the transition instead of allocating a
        // new one.
        composer.startReplaceGroup(60788249)
        var exitOffsetValue: Any? = composer.rememberedValue()
        val composerCompanion = Composer.Companion
        if (exitOffsetValue == composerCompanion.Empty) {
            exitOffsetValue =
                { fullSize: Int -> slideInOffset(fullSize) }
            composer.updateRememberedValue(exitOffsetValue)
        }
        val exitOffset = exitOffsetValue as (Int) -> Int
        composer.endReplaceGroup()
        val exit: ExitTransition = exitFade.plus(t_2.F(exitSpec, exitOffset))
        val enterFade =
            fadeIn(
                tween(
                    300,
                    0,
                    M_2.d(),
                ),
                0.0f,
            )
        // Enter mirrors the exit, with 300 ms for both fade and slide and the same easing curve.
        val enterSpec =
            tween<IntOffset>(
                300,
                0,
                CubicBezierEasing(
                    0.4f,
                    0.0f,
                    0.2f,
                    1.0f,
                ),
            )
        // Remembered the same way as the exit offset, but under its own group key so its slot
        // stays separate from the exit one.
        composer.startReplaceGroup(60798393)
        var enterOffsetValue: Any? = composer.rememberedValue()
        if (enterOffsetValue == composerCompanion.Empty) {
            enterOffsetValue =
                { fullSize: Int -> slideOutOffset(fullSize) }
            composer.updateRememberedValue(enterOffsetValue)
        }
        val enterOffset = enterOffsetValue as (Int) -> Int
        composer.endReplaceGroup()
        val enter: EnterTransition = enterFade.plus(t_2.A(enterSpec, enterOffset))
        // The first block takes firstLaunch itself as its visibility state, so its animation
        // follows that state object rather than a Boolean read here. Its content gets viewModel
        // through OnboardingLambda5Inner.
        AnimatedVisibility(
            viewModel.firstLaunch,
            null,
            enter,
            exit,
            null,
            rememberComposableLambda(-2008906590, true, OnboardingLambda5Inner(viewModel), composer, 54),
            composer,
            MutableTransitionState.`$stable` or 0x30000,
            18,
        )
        // The second block reads plain Booleans, so it is visible only while both firstLaunch.a()
        // and getShowDisclaimer() are true. Both blocks share the same enter and exit transitions.
        AnimatedVisibility(
            (viewModel.firstLaunch.a() as Boolean) && viewModel.getShowDisclaimer(),
            null,
            enter,
            exit,
            null,
            OnboardingComposables.lambda4,
            composer,
            196608,
            18,
        )
        // The effect restarts whenever firstLaunch.a() yields a different value. For example,
        // flipping from false to true cancels any running DismissDelayEffect and launches it
        // again.
        val effectKey = viewModel.firstLaunch.a()
        composer.startReplaceGroup(60817634)
        val viewModelChanged = composer.changedInstance(viewModel)
        var effectValue: Any? = composer.rememberedValue()
        // The effect lambda is rebuilt only when the view model instance changes, so a new view
        // model always gets a closure that targets it.
        if (viewModelChanged || effectValue == composerCompanion.Empty) {
            val dismissEffect: suspend CoroutineScope.() -> Unit = { DismissDelayEffect(viewModel) }
            effectValue = dismissEffect
            composer.updateRememberedValue(effectValue)
        }
        val effect = effectValue as suspend CoroutineScope.() -> Unit
        composer.endReplaceGroup()
        LaunchedEffect(effectKey, effect, composer, 0)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }

    /**
     * Both offset helpers return a third of the full size, negated, using integer division
     * truncated toward zero: i = 900 gives -300 and i = 100 gives -33.
     */
    private fun slideInOffset(i: Int): Int = -i / 3

    private fun slideOutOffset(i: Int): Int = -i / 3
}
