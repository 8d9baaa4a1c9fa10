/*
 * Emits one icon through IconKt.a, built from c_2.c(b_2.b0), with a modifier passed as its third
 * argument. This differs from TopAppBarLambda6 only in the icon and the key.
 * TopAppBarComposableSingletons wraps it as lambda4.
 */
package tech.cylato.ui.chat

import Q.c_2
import adapters.b_2
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.IconKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.ui.Modifier
import X.h_2

internal object TopAppBarLambda4: Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // With changed = 2, (changed and 3) is 2, so composer.h() decides whether the body runs.
        // With changed = 0 the body always runs.
        if(changed and 3 != 2 || !composer.h()) {
            if(ComposerKt.H()) {
                ComposerKt.Q(
                    -1752990941,
                    changed,
                    -1,
                    "tech.cylato.ui.chat.ComposableSingletons\$TopAppBarKt.lambda-4.<anonymous> (TopAppBar.kt:169)"
                )
            }
            // Built once per run from Modifier.a_5 and h_2.k(16f) through SizeKt.r, then passed to
            // IconKt.a as its third argument.
            val modifier = SizeKt.r(Modifier.a_5, h_2.k(16f))
            IconKt.a(c_2.c(b_2.b0, composer, 0), null, modifier, 0L, composer, 432, 8)
            if(ComposerKt.H()) {
                ComposerKt.P()
                return
            }

        } else composer.I()
    }
}
