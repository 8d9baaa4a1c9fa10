/*
 * Subscription state of an item, with fallback values for status and expiry.
 */
package net.fenbevo.donut.user.network

import androidx.annotation.Keep
import java.util.Date

@Keep
data class ItemStatus(
    val status: String = "trial",
    val expireTime: Long = 0
) {
    /**
     * This is true only when status is "sub" and expireTime, in epoch milliseconds, is still later
     * than now.
     */
    val isValid
        get() = status == "sub" && expireTime > Date().time
}
