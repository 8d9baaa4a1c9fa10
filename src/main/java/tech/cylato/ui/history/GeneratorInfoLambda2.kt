/*
 * Renders GeneratorInfoSheetContent as three-argument content that receives a layout scope it does
 * not use. invoke accepts untyped arguments, casts them to r_2, m_2 and Number, calls content and
 * returns Unit.
 */
package tech.cylato.ui.history

import androidx.compose.foundation.layout.r_2
import androidx.compose.runtime.m_2
import androidx.compose.runtime.p_2
import functions.ButtonContentFunction

internal object GeneratorInfoLambda2 : ButtonContentFunction {
    fun content(sheetScope: r_2, composer: m_2, changed: Int) {
        // Drawing is skipped only when changed masked with 17 equals 16 and composer.h() is true;
        // for example, changed = 16 skips, while 0 or 17 draws.
        if ((changed and 17) == 16 && composer.h()) {
            composer.I()
            return
        }
        if (p_2.H()) {
            p_2.Q(
                -1246400864,
                changed,
                -1,
                "tech.cylato.ui.history.ComposableSingletons\$GeneratorInfoKt.lambda-2.<anonymous> (GeneratorInfo.kt:125)"
            )
        }
        GeneratorInfoSheetContent(composer, 0)
        if (p_2.H()) {
            p_2.P()
        }
    }

    override fun invoke(o: Any?, o1: Any?, o2: Any?): Any? {
        // Arguments of any other type make these casts throw ClassCastException before anything is
        // drawn.
        content(o as r_2, o1 as m_2, (o2 as Number).toInt())
        return Unit
    }
}
