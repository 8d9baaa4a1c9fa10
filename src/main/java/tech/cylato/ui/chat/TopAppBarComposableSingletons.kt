/*
 * Keeps one long-lived wrapper per TopAppBar lambda object, each built by ComposableLambdaKt.c
 * from an integer key, false and the object. Each key equals the first argument that the matching
 * lambda passes to ComposerKt.Q, for example -1872952643 for TopAppBarLambda1, so a key and its
 * lambda must change together. Nine fields can be read from outside but only set here; lambda1,
 * lambda7 and lambda8 are fully private.
 */
package tech.cylato.ui.chat

import H5.n_2
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambdaKt

internal object TopAppBarComposableSingletons {
    private var lambda1: Function2<Composer, Int, Unit> = ComposableLambdaKt.c(-1872952643, false, TopAppBarLambda1)
    var lambda2: Function2<Composer, Int, Unit> = ComposableLambdaKt.c(-669655005, false, TopAppBarLambda2)
        private set
    var lambda3: Function2<Composer, Int, Unit> = ComposableLambdaKt.c(796856351, false, TopAppBarLambda3)
        private set
    var lambda4: Function2<Composer, Int, Unit> = ComposableLambdaKt.c(-1752990941, false, TopAppBarLambda4)
        private set
    var lambda5: Function2<Composer, Int, Unit> = ComposableLambdaKt.c(1818209814, false, TopAppBarLambda5)
        private set
    var lambda6: Function2<Composer, Int, Unit> = ComposableLambdaKt.c(-453679078, false, TopAppBarLambda6)
        private set
    /**
     * Unlike the other eleven fields, this one is typed n_2 with a RowScope first parameter, which
     * matches the three-argument invoke of TopAppBarLambda7.
     */
    private var lambda7: n_2<RowScope, Composer, Int, Unit> = ComposableLambdaKt.c(-1316401076, false, TopAppBarLambda7)
    private var lambda8: Function2<Composer, Int, Unit> = ComposableLambdaKt.c(753442185, false, TopAppBarLambda8)
    var lambda9: Function2<Composer, Int, Unit> = ComposableLambdaKt.c(-1012533022, false, TopAppBarLambda9)
        private set
    var lambda10: Function2<Composer, Int, Unit> = ComposableLambdaKt.c(-1604308819, false, TopAppBarLambda10)
        private set
    var lambda11: Function2<Composer, Int, Unit> = ComposableLambdaKt.c(-1073156650, false, TopAppBarLambda11)
        private set
    var lambda12: Function2<Composer, Int, Unit> = ComposableLambdaKt.c(1971463390, false, TopAppBarLambda12)
        private set
}
