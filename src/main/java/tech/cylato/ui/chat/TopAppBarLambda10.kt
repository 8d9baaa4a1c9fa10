/*
 * Emits one icon through IconKt.a, built from c_2.c(b_2.E), with null as its second argument.
 * TopAppBarComposableSingletons wraps it as lambda10.
 */
package tech.cylato.ui.chat

import Q.c_2
import adapters.b_2
import androidx.compose.material3.IconKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt

internal object TopAppBarLambda10: Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // With changed = 2, (changed and 3) is 2, so the body runs only if composer.h() is false.
        // With changed = 0 the body always runs.
        if(changed and 3 != 2 || !composer.h()) {
            if(ComposerKt.H()) {
                ComposerKt.Q(
                    -1604308819,
                    changed,
                    -1,
                    "tech.cylato.ui.chat.ComposableSingletons\$TopAppBarKt.lambda-10.<anonymous> (TopAppBar.kt:341)"
                )
            }
            IconKt.a(c_2.c(b_2.E, composer, 0), null, null, 0L, composer, 48, 12)
            if(ComposerKt.H()) {
                ComposerKt.P()
                return
            }

        } else composer.I()
    }
}
