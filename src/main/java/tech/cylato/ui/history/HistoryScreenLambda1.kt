/*
 * Draws the history title text. The string comes from the historyTitle resource, the text style
 * and color come from the V_2 theme, and the weight comes from E_2.c.b(), and all of them go into
 * d1_2.b.
 */
package tech.cylato.ui.history

import androidx.compose.material3.V_2
import androidx.compose.material3.d1_2
import androidx.compose.runtime.m_2
import androidx.compose.runtime.p_2
import androidx.compose.ui.text.font.E_2
import resource.stringResource
import app.common.ResourceIds

internal object HistoryScreenLambda1 : Function2<m_2, Int, Unit> {
    override fun invoke(composer: m_2, changed: Int) {
        // Nothing is redrawn when the low two bits of changed equal 2 and composer.h() is true;
        // any other case runs the body.
        if ((changed and 3) != 2 || (!composer.h())) {
            if (p_2.H()) {
                p_2.Q(
                    1292917770,
                    changed,
                    -1,
                    "tech.cylato.ui.history.ComposableSingletons\$HistoryScreenKt.lambda-1.<anonymous> (HistoryScreen.kt:166)"
                )
            }
            val text = stringResource(ResourceIds.historyTitle, composer, 0)
            // The theme object and its stability value are read once and used twice, for the text
            // style and for the color passed below.
            val theme = V_2.a
            val themeStability = V_2.b
            val style = theme.c(composer, themeStability).m()
            val weight = E_2.c.b()
            // Only the text, the color, the weight and the style are given; the remaining nulls
            // and zeros are placeholders covered by the trailing flag values.
            d1_2.b(
                text,
                null,
                theme.a(composer, themeStability).t(),
                0L,
                null,
                weight,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                style,
                composer,
                196608,
                0,
                65498
            )
            // When p_2.H() is false the method returns here; when it is true, p_2.P closes the
            // section opened by p_2.Q.
            if (!p_2.H()) {
                return
            } else {
                p_2.P()
            }
        } else {
            composer.I()
        }
    }
}
