/*
 * Takes a RowScope as its first parameter and emits an icon from c_2.c(b_2.y), followed by text
 * from g_2.a(p_2.K4). TopAppBarComposableSingletons wraps it as the n_2-typed lambda7.
 */
package tech.cylato.ui.chat

import Q.c_2
import Q.g_2
import Z6.p_2
import adapters.b_2
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.IconKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.ui.Modifier
import H5.n_2
import X.h_2

internal object TopAppBarLambda7: n_2<RowScope, Composer, Int, Unit> {
    override fun invoke(button: RowScope, composer: Composer, changed: Int) {
        // This variant masks changed with 17 and compares against 16. changed = 16 or 18 gives 16,
        // so composer.h() decides whether the body runs, while changed = 17 gives 17 and always
        // runs the body.
        if((changed and 17) != 16 || !composer.h()) {
            if(ComposerKt.H()) {
                ComposerKt.Q(
                    -1316401076,
                    changed,
                    -1,
                    "tech.cylato.ui.chat.ComposableSingletons\$TopAppBarKt.lambda-7.<anonymous> (TopAppBar.kt:260)"
                )
            }
            // The only non-zero value given to PaddingKt.m is h_2.k(4f), placed in the third
            // position, and the result goes to the icon.
            val modifier = PaddingKt.m(Modifier.a_5, 0.0f, 0.0f, h_2.k(4f), 0.0f, 11, null)
            IconKt.a(c_2.c(b_2.y, composer, 0), null, modifier, 0L, composer, 432, 8)
            // Emitted after the icon, so within the row the text follows it.
            TextKt.b(g_2.a(p_2.K4, composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                composer, 0, 0, 131070)
            if(ComposerKt.H()) {
                ComposerKt.P()
                return
            }

        } else composer.I()
    }
}
