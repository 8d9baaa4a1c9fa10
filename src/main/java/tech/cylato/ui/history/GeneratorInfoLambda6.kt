/*
 * Shows the generator info sheet for a prompt source. It resolves GenerateDataViewModel from the
 * current ViewModelStoreOwner, passes it a long prompt text, a short file name and a remembered
 * no-op callback, and then draws Q0_2.a with lambda5 as its content.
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

internal object GeneratorInfoLambda6 : Function2<m_2, Int, Unit> {
    override fun invoke(composer: m_2, changed: Int) {
        if ((changed and 3) != 2 || (!composer.h())) {
            if (p_2.H()) {
                p_2.Q(
                    -366659306,
                    changed,
                    -1,
                    "tech.cylato.ui.history.ComposableSingletons\$GeneratorInfoKt.lambda-6.<anonymous> (GeneratorInfo.kt:307)"
                )
            }
            // composer.y opens the group for the view-model lookup and composer.Q below closes it,
            // using the same key as the other lookups.
            composer.y(-1614864554)
            // When no ViewModelStoreOwner is provided this throws IllegalStateException, so this
            // content needs an owner above it.
            val owner = ViewModelOwnerLocal.instance.current(composer, ViewModelOwnerLocal.stability)
                ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
            val extras = ExtrasFactory.defaultExtras(owner)
            val scope = ScopeLocals.currentScope(composer, 0)
            // The lookup uses the owner's viewModelStore, default extras built from that owner and
            // the current scope, and passes null for the other options.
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
            // The prompt is the 21-character sentence repeated 50 times, so 1050 characters, while
            // the file name stays short.
            val generateInfo = GenerateInfo(SourceType.Prompt, "This is a long text. ".repeat(50), "Document Title.ppt")
            composer.S(-297000836)
            // Remembered no-op callback for the preview
            var remembered = composer.z()
            // A no-op lambda is created and stored with composer.q only when the slot read by
            // composer.z() equals m_2.a.a(); otherwise the stored lambda is reused.
            if (remembered == m_2.a.a()) {
                remembered = {}
                composer.q(remembered)
            }
            val onAction = remembered as () -> Unit
            // composer.M ends the group started by composer.S(-297000836) around the remembered
            // callback.
            composer.M()
            // The data for the sheet is set through show with the title "Document Title" before
            // Q0_2.a draws the content below.
            generateDataViewModel.show(generateInfo, "Document Title", onAction)
            // The theme color is read from V_2, and lambda5 is the content that renders
            // GeneratorInfoSheetContent.
            Q0_2.a(null, null, V_2.a.a(composer, V_2.b).a(), 0L, 0.0f, 0.0f, null, GeneratorInfoComposables.lambda5, composer, 12582912, 123)
            if (p_2.H()) {
                p_2.P()
            }
        } else {
            composer.I()
        }
    }
}
