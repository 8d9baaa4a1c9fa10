/*
 * showContent forwards to renderContent, which opens a restart group and works out dirty flags,
 * then either draws or skips. Drawing wraps everything in ThemeKt.CylatoTheme with a remembered
 * lambda. That lambda calls InitWindow, settingsContent with the given function, showSubScreens
 * and DevScreen, in that order. After endRestartGroup, a non-null scope receives a lambda that
 * calls renderContentAgain. renderContentAgain re-enters renderContent with the same function, so
 * recomposition reruns the screen.
 */
package tech.cylato.ui.preferences;

import androidx.compose.material3.V_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.graphics.t0_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import net.fenbevo.donut.common.ui.theme.ThemeKt;

import tech.cylato.ui.dev.DevOptionsContentKt;

public abstract class MapifySettingsScreen {
    private static final void renderContent(final Function0<Unit> function, Composer parentComposer, final int i) {
        Composer composer = parentComposer.startRestartGroup(-2090857733);
        // When bits 1 and 2 of i are clear, composer.changedInstance(function) fills them in: 4 if true, else 2.
        // With i=0, dirty becomes 4 or 2.
        int dirty = (i & 6) == 0 ? i | (composer.changedInstance(function) ? 4 : 2) : i;
        // Draw unless the low two bits of dirty equal 2 and the composer is skipping. With the
        // function instance unchanged, dirty is 2, and a skipping composer jumps to
        // skipToGroupEnd. A changed instance gives 4, whose low bits are 0, so the body always
        // draws.
        if ((dirty & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-2090857733, dirty, -1, "tech.cylato.ui.preferences.Content (MapifySettingsActivity.kt:36)");
            }
            // The inner lambda is remembered under key -98138456 with the outer composer, so one
            // instance is kept across recompositions. CylatoTheme receives false first and the
            // flags 48 and 1 after the composer.
            ThemeKt.CylatoTheme(false, (Function2) ComposableLambdaKt.rememberComposableLambda(-98138456, true, new Function2<Composer, Integer, Unit>() {
                @Override
                public Unit invoke(Composer innerComposer, Integer num) {
                    invoke(innerComposer, num.intValue());
                    return Unit.INSTANCE;
                }

                public final void invoke(Composer innerComposer, int flags) {
                    // Same skip rule as the outer body, applied to the flags the theme passes into
                    // the lambda.
                    if ((flags & 3) != 2 || !innerComposer.getSkipping()) {
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(-98138456, flags, -1, "tech.cylato.ui.preferences.Content.<anonymous> (MapifySettingsActivity.kt:38)");
                        }
                        V_2 theme = V_2.a;
                        int stable = V_2.b;
                        // Runs first in each non-skipped pass, ahead of the three screen
                        // composables. Its dark-theme argument comes from ThemeKt.isDarkTheme read
                        // with the inner composer.
                        ThemeKt.InitWindow(theme.a(innerComposer, stable).a(), t0_2.n(theme.a(innerComposer, stable).t(), 0.01f, 0.0f, 0.0f, 0.0f, 14, null), 0L, ThemeKt.isDarkTheme(innerComposer, 0), innerComposer, 0, 4);
                        // This is the only place the function argument is used in the body, which
                        // is why the dirty flags track changedInstance(function).
                        PreferencesScreenKt.settingsContent(function, innerComposer, 0, 0);
                        PreferencesScreenKt.showSubScreens(innerComposer, 0);
                        DevOptionsContentKt.DevScreen(innerComposer, 0);
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventEnd();
                        }
                    } else {
                        innerComposer.skipToGroupEnd();
                    }
                }
            }, composer, 54), composer, 48, 1);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        // A null scope means nothing can restart this group, so no restart lambda is registered.
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            // Re-runs this composable on recomposition
            scope.updateScope(new Function2() {
                @Override
                public final Object invoke(Object restartComposer, Object changed) {
                    return MapifySettingsScreen.renderContentAgain(function, i, (Composer) restartComposer, ((Number) changed).intValue());
                }
            });
        }
    }

    /**
     * Receives the original i rather than the changed value, sets bit 1, and runs the result
     * through updateChangedFlags before re-entering renderContent. For example, i=0 becomes 1
     * before the update.
     */
    private static final Unit renderContentAgain(Function0 function, int i, Composer composer, int changed) {
        renderContent(function, composer, RecomposeScopeImplKt.updateChangedFlags(i | 1));
        return Unit.INSTANCE;
    }

    /**
     * Public entry that passes all three arguments through unchanged, so the caller supplies both
     * the composer and its own changed flags.
     */
    public static final void showContent(Function0 function, Composer composer, int i) {
        renderContent(function, composer, i);
    }
}
