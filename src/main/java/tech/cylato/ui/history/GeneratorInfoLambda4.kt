/*
 * Shows the generator info sheet for a document source. It looks up GenerateDataViewModel from the
 * current ViewModelStoreOwner, passes it sample GenerateInfo with a very long file name and a
 * repeated title, and then draws Q0_2.a with lambda3 as its content. The call to show runs before
 * Q0_2.a on every pass that is not skipped.
 */
package tech.cylato.ui.history

import androidx.compose.material3.Q0_2
import androidx.compose.material3.V_2
import androidx.compose.runtime.m_2
import androidx.compose.runtime.p_2
import lifecycle.ViewModelOwnerLocal
import app.mindmap.model.SourceType
import resolver.ExtrasFactory
import resolver.ViewModelResolver
import scope.ScopeLocals
import tech.cylato.api.requester.GenerateInfo

internal object GeneratorInfoLambda4 : Function2<m_2, Int, Unit> {
    override fun invoke(composer: m_2, changed: Int) {
        if ((changed and 3) != 2 || (!composer.h())) {
            if (p_2.H()) {
                p_2.Q(
                    -1602901309,
                    changed,
                    -1,
                    "tech.cylato.ui.history.ComposableSingletons\$GeneratorInfoKt.lambda-4.<anonymous> (GeneratorInfo.kt:292)"
                )
            }
            // composer.y and the later composer.Q bracket the view-model lookup, and the same key
            // -1614864554 is used in every lookup of this kind.
            composer.y(-1614864554)
            // Composing outside any ViewModelStoreOwner fails here with IllegalStateException
            // instead of creating a view model without a store.
            val owner = ViewModelOwnerLocal.instance.current(composer, ViewModelOwnerLocal.stability)
                ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
            val extras = ExtrasFactory.defaultExtras(owner)
            val scope = ScopeLocals.currentScope(composer, 0)
            // The owner's viewModelStore, the default extras and the current scope are passed to
            // the resolver, and the nulls leave its other options unset.
            val resolved = ViewModelResolver.resolveViewModel(
                GenerateDataViewModel::class,
                owner.viewModelStore,
                null,
                extras,
                null,
                scope,
                null
            )
            composer.Q()
            val generateDataViewModel = resolved as GenerateDataViewModel
            // The file name is 14 characters repeated 10 times plus ".ppt", so 144 characters,
            // long enough to test how long names are laid out.
            val generateInfo = GenerateInfo(SourceType.Document, null, "Document Title".repeat(10) + ".ppt")
            // The title is the same 14 characters repeated three times, so 42 characters.
            val title = "Document Title".repeat(3)
            composer.S(982848154)
            // Remembered no-op callback for the preview
            var remembered = composer.z()
            // On the first pass the slot read by composer.z() equals m_2.a.a(), so a new no-op
            // lambda is stored with composer.q. Later passes reuse the stored instance, so show
            // receives the same callback each time.
            if (remembered == m_2.a.a()) {
                remembered = {}
                composer.q(remembered)
            }
            val onAction = remembered as () -> Unit
            // composer.M closes the group opened by composer.S(982848154), and the two calls must
            // stay paired.
            composer.M()
            generateDataViewModel.show(generateInfo, title, onAction)
            // The color comes from the V_2 theme, lambda3 supplies the body, and the other nulls
            // and zeros are placeholders marked by the trailing flag values.
            Q0_2.a(null, null, V_2.a.a(composer, V_2.b).a(), 0L, 0.0f, 0.0f, null, GeneratorInfoComposables.lambda3, composer, 12582912, 123)
            if (p_2.H()) {
                p_2.P()
            }
        } else {
            composer.I()
        }
    }
}
