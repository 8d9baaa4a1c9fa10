/*
 * Shows HistoryScreen with sample data. It resolves HistoryViewModel from the current
 * ViewModelStoreOwner, fills it with one Today group of two files, and passes a remembered no-op
 * callback to HistoryScreen. updateFiles runs on every pass that is not skipped, so the
 * timestamps, taken from System.currentTimeMillis as strings, change each time.
 */
package tech.cylato.ui.history

import androidx.compose.runtime.m_2
import androidx.compose.runtime.p_2
import lifecycle.ViewModelOwnerLocal
import resolver.ExtrasFactory
import resolver.ViewModelResolver
import scope.ScopeLocals
import tech.cylato.api.server.Subfile
import tech.cylato.api.server.UserFile

internal object HistoryScreenLambda5 : Function2<m_2, Int, Unit> {
    override fun invoke(composer: m_2, changed: Int) {
        if ((changed and 3) != 2 || (!composer.h())) {
            if (p_2.H()) {
                p_2.Q(
                    802785411,
                    changed,
                    -1,
                    "tech.cylato.ui.history.ComposableSingletons\$HistoryScreenKt.lambda-5.<anonymous> (HistoryScreen.kt:683)"
                )
            }
            // composer.y and composer.Q bracket the lookup, so no composable call may be moved
            // between them.
            composer.y(-1614864554)
            // With no ViewModelStoreOwner the lookup stops with IllegalStateException.
            val owner = ViewModelOwnerLocal.instance.current(composer, ViewModelOwnerLocal.stability)
                ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
            val extras = ExtrasFactory.defaultExtras(owner)
            val scope = ScopeLocals.currentScope(composer, 0)
            // The view model comes from the owner's store with default extras and the current
            // scope, and the nulls leave the other options unset.
            val resolved = ViewModelResolver.resolveViewModel(
                HistoryViewModel::class,
                owner.viewModelStore,
                null,
                extras,
                null,
                scope,
                null
            )
            composer.Q()
            (resolved as HistoryViewModel).updateFiles(
                mapOf(
                    Pair(
                        HistoryGroup.Today,
                        listOf(
                            UserFile(
                                "1",
                                System.currentTimeMillis().toString(),
                                emptyList()
                            ),
                            UserFile(
                                "2",
                                System.currentTimeMillis().toString(),
                                listOf(
                                    Subfile("etag", "key", System.currentTimeMillis().toString(), 100, "filename")
                                )
                            )
                        )
                    )
                )
            )
            composer.S(1962017308)
            // Remembered no-op callback for the preview
            var remembered = composer.z()
            // The callback is created and stored only when composer.z() returns m_2.a.a(), and
            // later passes reuse the stored lambda.
            if (remembered == m_2.a.a()) {
                remembered = {}
                composer.q(remembered)
            }
            val onAction = remembered as () -> Unit
            // composer.M closes the group that composer.S(1962017308) opened for the remembered
            // callback.
            composer.M()
            // HistoryScreen reads the HistoryViewModel filled above through its own code, and 6 is
            // the flag value passed with the callback.
            HistoryScreen(onAction, composer, 6)
            if (!p_2.H()) {
                return
            } else {
                p_2.P()
            }
        } else {
            composer.I()
        }
    }
}
