/*
 * Emits a layout node by hand through the composer and Updater, then calls EditorAppBar with true
 * and null as its first two arguments. The body runs when (changed and 3) is not 2 or composer.h()
 * returns false. For changed = 2 with h() true, it takes the else branch and only calls
 * composer.I().
 */
package tech.cylato.ui.chat

import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode

internal object TopAppBarLambda1: Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if(changed and 3 != 2 || !composer.h()) {
            if(ComposerKt.H()) {
                ComposerKt.Q(
                    -1872952643,
                    changed,
                    -1,
                    "tech.cylato.ui.chat.ComposableSingletons\$TopAppBarKt.lambda-1.<anonymous> (TopAppBar.kt:91)"
                )
            }
            // Box on the theme background holding the editor app bar
            val modifier = BackgroundKt.d(Modifier.a_5, MaterialTheme.a.a(composer, MaterialTheme.b).a(), null, 2, null)
            val measurePolicy = BoxKt.h(Alignment.a.o(), false)
            val compositeKeyHash = ComposablesKt.a(composer, 0)
            val localMap = composer.o()
            val materializedModifier = ComposedModifierKt.e(composer, modifier)
            val nodeFactory = ComposeUiNode.m
            val constructor = nodeFactory.a()
            // When composer.i() returns null, ComposablesKt.c() is called before any node work
            // begins.
            if(composer.i() == null) {
                ComposablesKt.c()
            }
            composer.E()
            // composer.e() chooses between composer.H(constructor) and composer.p(). In both cases
            // the same Updater writes follow.
            if(composer.e()) {
                composer.H(constructor)
            } else {
                composer.p()
            }
            val updater = Updater.a(composer)
            // Each value is paired with its own setter from nodeFactory: the measure policy with
            // c(), the local map with e() and, below, the materialized modifier with d().
            Updater.c(updater, measurePolicy, nodeFactory.c())
            Updater.c(updater, localMap, nodeFactory.e())
            val setCompositeKeyHash = nodeFactory.b()
            // The key hash is written only when updater.e() is true or the stored updater.z()
            // differs from it. On a later pass with an equal hash, q and l are skipped.
            if(updater.e() || updater.z() != compositeKeyHash) {
                updater.q(compositeKeyHash)
                updater.l(compositeKeyHash, setCompositeKeyHash)
            }
            Updater.c(updater, materializedModifier, nodeFactory.d())
            // This call sits between the Updater writes and composer.s(), which is the nesting the
            // comment above relies on.
            ChatTopAppBarKt.EditorAppBar(true, null, composer, 6, 2)
            composer.s()
            if(ComposerKt.H()) {
                ComposerKt.P()
                return
            }

        } else composer.I()
    }
}
