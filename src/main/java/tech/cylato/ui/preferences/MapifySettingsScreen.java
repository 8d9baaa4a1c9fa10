package tech.cylato.ui.preferences;

import androidx.compose.material3.V_2;
import androidx.compose.runtime.M0_2;
import androidx.compose.runtime.Y0_2;
import androidx.compose.runtime.m_2;
import androidx.compose.runtime.p_2;
import androidx.compose.ui.graphics.t0_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import net.fenbevo.donut.common.ui.theme.DarkThemeKt;
import net.fenbevo.donut.common.ui.theme.ThemeKt;

import tech.cylato.ui.dev.DevOptionsContentKt;

public abstract class MapifySettingsScreen {
    private static final void renderContent(final Function0<Unit> function, m_2 parentComposer, final int i) {
        m_2 composer = parentComposer.g(-2090857733);
        // When bits 1 and 2 of i are clear, composer.B(function) fills them in: 4 if true, else 2.
        // With i=0, dirty becomes 4 or 2.
        int dirty = (i & 6) == 0 ? i | (composer.B(function) ? 4 : 2) : i;
        // With dirty=2 the low bits equal 2, so the body can be skipped; with dirty=4 they are 0
        // and the body always runs.
        if ((dirty & 3) != 2 || !composer.h()) {
            if (p_2.H()) {
                p_2.Q(-2090857733, dirty, -1, "tech.cylato.ui.preferences.Content (MapifySettingsActivity.kt:36)");
            }
            ThemeKt.AppTheme(false, androidx.compose.runtime.internal.c_2.e(-98138456, true, new Function2<m_2, Integer, Unit>() {
                @Override
                public Unit invoke(m_2 innerComposer, Integer num) {
                    invoke(innerComposer, num.intValue());
                    return Unit.a;
                }

                public final void invoke(m_2 innerComposer, int flags) {
                    // The inner lambda applies the same skip rule to its own flags.
                    if ((flags & 3) != 2 || !innerComposer.h()) {
                        if (p_2.H()) {
                            p_2.Q(-98138456, flags, -1, "tech.cylato.ui.preferences.Content.<anonymous> (MapifySettingsActivity.kt:38)");
                        }
                        V_2 theme = V_2.a;
                        int stable = V_2.b;
                        ThemeKt.InitWindow(theme.a(innerComposer, stable).a(), t0_2.n(theme.a(innerComposer, stable).t(), 0.01f, 0.0f, 0.0f, 0.0f, 14, null), 0L, DarkThemeKt.isDarkTheme(innerComposer, 0), innerComposer, 0, 4);
                        // function is handed on unchanged to settingsContent.
                        PreferencesScreenKt.settingsContent(function, innerComposer, 0, 0);
                        PreferencesScreenKt.subScreens(innerComposer, 0);
                        DevOptionsContentKt.DevScreen(innerComposer, 0);
                        if (p_2.H()) {
                            p_2.P();
                        }
                    } else {
                        innerComposer.I();
                    }
                }
            }, composer, 54), composer, 48, 1);
            if (p_2.H()) {
                p_2.P();
            }
        } else {
            composer.I();
        }
        // A restart lambda is registered only when composer.j() returns a non-null scope.
        Y0_2 scope = composer.j();
        if (scope != null) {
            // Re-runs this composable on recomposition
            scope.a((Function2) new Function2() {
                @Override
                public final Object invoke(Object restartComposer, Object changed) {
                    return MapifySettingsScreen.renderContentAgain(function, i, (m_2) restartComposer, ((Number) changed).intValue());
                }
            });
        }
    }

    private static final Unit renderContentAgain(Function0 function, int i, m_2 composer, int changed) {
        // Re-enters with bit 0 of the original i set; for example, 4 becomes 5.
        renderContent(function, composer, M0_2.a(i | 1));
        return Unit.a;
    }

    /**
     * Public entry point that forwards all arguments unchanged.
     */
    public static final void showContent(Function0 function, m_2 composer, int i) {
        renderContent(function, composer, i);
    }
}
