/*
 * Emits one icon through IconKt.b rather than IconKt.a. Its source comes from d_2.a(a_2.a.a()),
 * which, unlike c_2.c in the other icon lambdas, is called without the composer.
 * TopAppBarComposableSingletons wraps it as lambda8.
 */
package tech.cylato.ui.chat

import androidx.compose.material3.IconKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import t.a_2
import u.d_2

internal object TopAppBarLambda8: Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // With changed = 2, (changed and 3) is 2, so composer.h() decides whether the body runs.
        // With changed = 0 the body always runs.
        if(changed and 3 != 2 || !composer.h()) {
            if(ComposerKt.H()) {
                ComposerKt.Q(
                    753442185,
                    changed,
                    -1,
                    "tech.cylato.ui.chat.ComposableSingletons\$TopAppBarKt.lambda-8.<anonymous> (TopAppBar.kt:297)"
                )
            }
            IconKt.b(d_2.a(a_2.a.a()), null, null, 0L, composer, 48, 12)
            if(ComposerKt.H()) {
                ComposerKt.P()
                return
            }

        } else composer.I()
    }
}
