package errors

import app.common.AppContext
import tech.cylato.R

/** What the app tells the user for an error code of the AI service. */
object ApiErrors {
    private const val CREDITS_USED_UP = 60001
    private const val PAID_PLAN_REQUIRED = 60002

    fun messageOf(code: Int): String {
        val context = AppContext.context
        return when (code) {
            CREDITS_USED_UP -> context.getString(R.string.trialCreditExhausted)
            PAID_PLAN_REQUIRED -> context.getString(R.string.exportLocked)
            else -> context.getString(R.string.error_generic)
        }
    }

    fun isUpgradeRequired(code: Int): Boolean = code == CREDITS_USED_UP || code == PAID_PLAN_REQUIRED
}
