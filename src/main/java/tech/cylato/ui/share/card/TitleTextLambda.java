/*
 * Composable lambda that renders the background panel title. After the same early-return check and
 * trace start used by the panel lambda, it reads the title string and passes it to TextKt.b with a
 * TextStyle of 17 sp size, 22 sp line height and weight 590.
 */
package tech.cylato.ui.share.card;

import resources.ResourceStringsKt;

import strings.StringIds;

import units.TextUnitsKt;

import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.style.TextAlign;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class TitleTextLambda implements Function2 {

    public static final TitleTextLambda instance = new TitleTextLambda();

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
            ComposerKt.traceEventStart(-1944981295, changed, -1, "tech.cylato.ui.share.card.ComposableSingletons$BackgroundPanelKt.lambda-1.<anonymous> (BackgroundPanel.kt:68)");
        }
        // The 0 is the changed-flags argument to stringResource.
        String title = ResourceStringsKt.stringResource(StringIds.backgroundPanelTitle, composer, 0);
        long selection2 = TextUnitsKt.sp(17);
        long selection3 = TextUnitsKt.sp(22);
        // 590 falls between the standard medium (500) and semibold (600) weights. FontWeight
        // accepts values from 1 to 1000.
        FontWeight bold = new FontWeight(590);
        int selection4 = TextAlign.Companion.a();
        // In the TextStyle mask 16613369 the clear bits are 1, 2, 15 and 17, since 16777215 −
        // 16613369 = 131072 + 32768 + 4 + 2. Only font size, weight, text alignment and line
        // height are taken from the arguments, and every other field keeps its default.
        TextKt.b(title, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, new TextStyle(0L, selection2, bold, null, null, null, null, 0L, null, null, null, 0L, null, null, null, selection4, 0, selection3, null, null, null, 0, 0, null, 16613369, null), composer, 0, 0, 65534);
        if (ComposerKt.H()) {
            ComposerKt.P();
        }
    }
}
