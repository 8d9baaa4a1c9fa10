/*
 * Lambda body with an s0_2 receiver that shows the resource from getQuota(credits.privilegeModel)
 * through showValueText, with a parenthesised trial label appended in one case.
 */
package tech.cylato.ui.preferences

import H5.n_2
import Q.g_2
import androidx.compose.foundation.layout.s0_2
import androidx.compose.runtime.m_2
import androidx.compose.runtime.p_2
import app.common.ResourceIds
import tech.cylato.api.aigc.PrivilegeModel
import tech.cylato.api.aigc.getQuota
import tech.cylato.ui.credits.CreditsManager

internal object PlanNameCellLambda : n_2<s0_2, m_2, Int, Unit> {
    override fun invoke(
        preferenceCell: s0_2,
        composer: m_2,
        changed: Int,
    ) {
        if ((changed and 0x11) == 0x10 && composer.h()) {
            composer.I()
            return
        }
        if (p_2.H()) {
            p_2.Q(1585214905, changed, -1, "tech.cylato.ui.preferences.ComposableSingletons\$PreferencesScreenKt.lambda-3.<anonymous> (PreferencesScreen.kt:177)")
        }
        val credits = CreditsManager
        val planName = g_2.a(getQuota(credits.privilegeModel), composer, 0)
        // The suffix is always built and then nulled when not wanted, so g_2.a runs for both the
        // plan name and the label on every pass.
        var valueWithTrial: String? = " (" + g_2.a(ResourceIds.trialLabel, composer, 0) + ")"
        // The trial suffix is only shown for a trial subscription on a non-trial plan.
        if (!credits.isTrialSubscriptionOnly || credits.privilegeModel == PrivilegeModel.Trial) {
            valueWithTrial = null
        }
        // Example: when isTrialSubscriptionOnly is true and the model is Pro, the text is the plan
        // name followed by " (", the label and ")". With Trial, or with the flag false,
        // valueWithTrial is null and the elvis adds nothing.
        showValueText(planName + (valueWithTrial ?: ""), composer, 0x0)
        if (p_2.H()) {
            p_2.P()
        }
    }
}
