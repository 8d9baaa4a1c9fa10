package formatting

import app.common.AppContext
import app.common.ResourceIds
import tech.cylato.R

/**
 * Turns a server error code into the message shown to the user and whether an upgrade is offered.
 */
object HistoryErrorMessages {
    private val upgradeMessages = mapOf(
        60002 to R.string.history_capacity_full,
        60005 to ResourceIds.upgradeRequired,
        60009 to ResourceIds.usageLimitReached,
    )

    fun formatMessage(errorCode: Int): String =
        AppContext.context.getString(upgradeMessages[errorCode] ?: ResourceIds.generic_error)

    fun shouldShowUpgrade(errorCode: Int): Boolean = errorCode in upgradeMessages
}
