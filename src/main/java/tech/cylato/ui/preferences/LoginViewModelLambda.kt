/*
 * Lambda body with no receiver that gets a LoginViewModel from the scope returned by e_2.k, calls
 * its fillDebugUser, and then calls settingsContent as EmptySectionLambda does. The model is kept
 * through composer.z and composer.q and is rebuilt only when composer.R flags a change or z()
 * returns m_2.a.a().
 */
package tech.cylato.ui.preferences

import androidx.compose.runtime.m_2
import androidx.compose.runtime.p_2
import j8.e_2
import kotlin.jvm.functions.Function2
import tech.cylato.ui.login.LoginViewModel

internal object LoginViewModelLambda : Function2<m_2, Int, Unit> {
    override fun invoke(
        composer: m_2,
        changed: Int,
    ) {
        if ((changed and 0x3) == 0x2 && composer.h()) {
            composer.I()
            return
        }
        if (p_2.H()) {
            p_2.Q(-780296934, changed, -1, "tech.cylato.ui.preferences.ComposableSingletons\$PreferencesScreenKt.lambda-14.<anonymous> (PreferencesScreen.kt:578)")
        }
        composer.y(-1168520582)
        val koinScope = e_2.k(composer, 0)
        composer.y(855682618)
        val scopeChanged = composer.R(null) or composer.R(koinScope)
        var viewModel = composer.z()
        if (scopeChanged || viewModel == m_2.a.a()) {
            viewModel = koinScope.g(LoginViewModel::class, null)
            composer.q(viewModel)
        }
        // fillDebugUser below sits outside the caching branch, so it runs on every pass through
        // this body, not only when the model is built.
        composer.Q()
        composer.Q()
        (viewModel as LoginViewModel).fillDebugUser()
        settingsContent(null, composer, 0, 0x1)
        if (p_2.H()) {
            p_2.P()
        }
    }
}
