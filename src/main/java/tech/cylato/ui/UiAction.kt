/*
 * Enumerates four action kinds and resolves each to a localized label string through ResourceIds.
 */
package tech.cylato.ui

import android.content.Context
import app.common.ResourceIds
import tech.cylato.ui.credits.CreditsManager

enum class UiAction {
    UPGRADE,
    VIEW_HISTORY,
    VIEW_TASKS,
    CONTACT_US;

    fun getActionLabel(context: Context): String {
        return when (this) {
            // Only the upgrade label depends on state: CreditsManager.isPaidPlan picks the
            // upgrade-plan string when true, otherwise the upgrade-now string.
            UPGRADE -> if (CreditsManager.isPaidPlan) {
                context.getString(ResourceIds.upgradePlan)
            } else {
                context.getString(ResourceIds.upgradeNow)
            }

            VIEW_HISTORY -> context.getString(ResourceIds.viewHistory)
            VIEW_TASKS -> context.getString(ResourceIds.viewTasks)
            CONTACT_US -> context.getString(ResourceIds.contactUs)
        }
    }
}
