/*
 * Composable lambda that renders the background panel content. invoke unboxes the Composer and the
 * changed flags and calls render. render returns early when the low two bits of changed equal 2
 * and composer.h() is true. Otherwise it calls BackgroundPanelContent, wrapped in a trace event
 * when ComposerKt.H() is true.
 */
package tech.cylato.ui.share.card;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class PanelLambda implements Function2 {

    public static final PanelLambda instance = new PanelLambda();

    @Override
    public Object invoke(Object obj, Object obj2){
        render((Composer) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }

    public final void render(Composer composer, int changed) {
        if ((changed & 3) == 2 && composer.h()) {
            composer.I();
            return;
        }
        if (ComposerKt.H()) {
            ComposerKt.traceEventStart(-1563434002, changed, -1, "tech.cylato.ui.share.card.ComposableSingletons$BackgroundPanelKt.lambda-2.<anonymous> (BackgroundPanel.kt:228)");
        }
        // The trailing 1 sets bit 0 of the default mask, so the null first argument is replaced by
        // its default.
        BackgroundPanel.BackgroundPanelContent(null, true, composer, 48, 1);
        if (ComposerKt.H()) {
            ComposerKt.P();
        }
    }
}
