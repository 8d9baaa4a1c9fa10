/*
 * Shows text from g_2.a(p_2.W6) through TextKt.b, passing null, zero or false for every other
 * argument before the composer. TopAppBarComposableSingletons wraps it as lambda5.
 */
package tech.cylato.ui.chat

import Q.g_2
import Z6.p_2
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt

internal object TopAppBarLambda5: Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Takes the else branch and calls composer.I() only when (changed and 3) equals 2 and
        // composer.h() is true. For example, changed = 2 can skip, but changed = 1 cannot.
        if(changed and 3 != 2 || !composer.h()) {
            if(ComposerKt.H()) {
                ComposerKt.Q(
                    1818209814,
                    changed,
                    -1,
                    "tech.cylato.ui.chat.ComposableSingletons\$TopAppBarKt.lambda-5.<anonymous> (TopAppBar.kt:182)"
                )
            }
            TextKt.b(g_2.a(p_2.W6, composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                composer, 0, 0, 131070)
            if(ComposerKt.H()) {
                ComposerKt.P()
                return
            }

        } else composer.I()
    }
}
