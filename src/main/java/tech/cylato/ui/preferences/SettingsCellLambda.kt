/*
 * Lambda body with an r_2 receiver that shows one preference cell titled
 * ResourceIds.blockCellTitle, whose content is placeholderCellLambda, the wrapped empty
 * PlaceholderCellLambda.
 */
package tech.cylato.ui.preferences

import H5.n_2
import Q.g_2
import androidx.compose.foundation.layout.r_2
import androidx.compose.runtime.m_2
import androidx.compose.runtime.p_2
import app.common.ResourceIds

internal object SettingsCellLambda : n_2<r_2, m_2, Int, Unit> {
    override fun invoke(
        preferenceBlock: r_2,
        composer: m_2,
        changed: Int,
    ) {
        if ((changed and 0x11) == 0x10 && composer.h()) {
            composer.I()
            return
        }
        if (p_2.H()) {
            p_2.Q(-2144461585, changed, -1, "tech.cylato.ui.preferences.ComposableSingletons\$PreferencesScreenKt.lambda-9.<anonymous> (PreferencesScreen.kt:529)")
        }
        // Compared with ButtonLambda's call, the third argument is false, and the last two ints
        // are 100663296 and 253 rather than 100663680 and 249.
        showPreferenceCell(null, g_2.a(ResourceIds.blockCellTitle, composer, 0), false, false, false, false, null, null, PreferencesScreenComposables.placeholderCellLambda, composer, 100663296, 253)
        if (p_2.H()) {
            p_2.P()
        }
    }
}
