/*
 * Maps the AI service's error codes to user-facing strings read through the app context, and tells
 * whether a code calls for an upgrade.
 */
package errors

import app.common.AppContext
import app.common.ResourceIds

/** What the app tells the user for an error code of the AI service. */
object ApiErrors {
    private const val CREDITS_INSUFFICIENT = 60002
    private const val UPGRADE_REQUIRED = 60005
    private const val USAGE_LIMIT_REACHED = 60009

    /**
     * Any code other than the three known ones, including zero or a negative code, falls back to
     * the generic error string.
     */
    fun messageOf(code: Int): String {
        val context = AppContext.context
        return when (code) {
            CREDITS_INSUFFICIENT -> context.getString(ResourceIds.insufficientCredits)
            UPGRADE_REQUIRED -> context.getString(ResourceIds.upgradeRequired)
            USAGE_LIMIT_REACHED -> context.getString(ResourceIds.usageLimitReached)
            else -> context.getString(ResourceIds.errorGeneric)
        }
    }

    /**
     * True for exactly the three codes that have their own message, so a dedicated message and the
     * upgrade offer always go together.
     */
    fun isUpgradeRequired(code: Int): Boolean =
        code == CREDITS_INSUFFICIENT || code == UPGRADE_REQUIRED || code == USAGE_LIMIT_REACHED
}
