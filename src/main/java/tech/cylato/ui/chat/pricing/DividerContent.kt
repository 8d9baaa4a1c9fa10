/*
 * Draws Q0_2.a with the ExtendsTheme brand surface color and PriceSheetSingletons.previewLambda as
 * its content. Invoking it therefore renders the sample purchase sheet built by PreviewContent on
 * that surface. Its key 1148092350 matches the key PriceSheetSingletons uses for dividerLambda.
 */
package tech.cylato.ui.chat.pricing

import androidx.compose.material3.Q0_2
import androidx.compose.runtime.m_2
import androidx.compose.runtime.p_2
import kotlin.jvm.functions.Function2
import net.fenbevo.donut.common.ui.theme.ExtendsTheme

internal object DividerContent : Function2<m_2, Int, kotlin.Unit> {
    override fun invoke(composer: m_2, changed: Int) {
        // Unlike the one-argument lambdas in this package, the mask here is 0x3 and the matching
        // value is 2; when both hold and composer.h() is true, only composer.I() runs.
        if (changed and 0x3 == 2 && composer.h()) {
            composer.I()
        } else {
            if (p_2.H()) {
                p_2.Q(
                    1148092350,
                    changed,
                    -1,
                    "tech.cylato.ui.chat.pricing.ComposableSingletons\$PriceSheetKt.lambda-3.<anonymous> (PriceSheet.kt:169)"
                )
            }
            Q0_2.a(
                null,
                null,
                ExtendsTheme.getSurfaceBrand(
                    composer,
                    ExtendsTheme.index
                ),
                0,
                0.0f,
                0.0f,
                null,
                PriceSheetSingletons.previewLambda,
                composer,
                12582912,
                123
            )
            if (p_2.H()) {
                p_2.P()
            }
        }
    }
}
