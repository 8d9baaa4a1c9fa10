/*
 * Wraps a device status string with the time it was fetched, comparing status against literal
 * values.
 */
package net.fenbevo.donut.user.domain

import androidx.annotation.Keep
import java.util.Date
import net.fenbevo.donut.common.exts.daysToMillis

@Keep
class DeviceStatus(val status: String, private val lastFetched: Long) {
    /**
     * Expired once more than daysToMillis(7) ms have passed since lastFetched, per the current
     * clock; exactly that span is not expired.
     */
    val isExpired: Boolean
        get() = Date().time - lastFetched > daysToMillis(7)

    fun isKicked() = status == "kicked"

    fun isUsing() = status == "using"

    override fun toString(): String {
        return "DeviceStatus(status=$status, lastFetched=$lastFetched, isExpired=$isExpired)"
    }
}
