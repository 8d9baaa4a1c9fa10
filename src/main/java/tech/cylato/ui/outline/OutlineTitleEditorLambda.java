/*
 * Draws the title_placeholder string resource on request, as the body of the composable lambda
 * held by OutlineTitleEditorComposables. The runtime calls invoke with a boxed flag, a composer
 * and change flags; invoke unboxes them and calls renderTitle. renderTitle records whether
 * showText changed since the last call, skips work when it is allowed to, and otherwise draws the
 * text only when showText is true.
 */
package tech.cylato.ui.outline;

import adapters.AdapterStrings;

import androidx.compose.material3.MaterialTheme;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontWeight;

import functions.ButtonContentFunction;

import kotlin.Unit;

import res.ResourceStringsKt;

import units.TextUnits;

final class OutlineTitleEditorLambda implements ButtonContentFunction {
    public static final OutlineTitleEditorLambda INSTANCE = new OutlineTitleEditorLambda();

    /**
     * The caller may pass the parameter's change state already encoded in changed. Only when it
     * has not does the composer compare showText with the value from the previous call and fold
     * the result into changed.
     */
    public final void renderTitle(boolean showText, Composer composer, int changed) {
        if ((changed & 6) == 0) {
            changed |= composer.changed(showText) ? 4 : 2;
        }

        if ((changed & 19) != 18 || !composer.h()) {
            if (ComposerKt.isTraceInProgress()) {
                // The trace uses the same key, 50477155, under which OutlineTitleEditorComposables
                // registers this lambda.
                ComposerKt.traceEventStart(50477155, changed, -1, "tech.cylato.ui.outline.ComposableSingletons$OutlineTitleEditorKt.lambda-1.<anonymous> (OutlineTitleEditor.kt:238)");
            }

            // With showText false nothing is emitted, so the title area is left blank.
            if (showText) {
                // Faded text: the theme colour at 57% alpha.
                TextKt.b(ResourceStringsKt.stringResource(AdapterStrings.title_placeholder, composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, new TextStyle(Color.n(MaterialTheme.INSTANCE.a(composer, MaterialTheme.$stable).t(), 0.57F, 0.0F, 0.0F, 0.0F, 14, null), TextUnits.toTextUnit(20), FontWeight.Companion.b(), null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777208, null), composer, 0, 0, 65534);
            }

            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.I();
        }
    }

    @Override
    public Object invoke(Object showText, Object composer, Object changed) {
        renderTitle((Boolean) showText, (Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
