/*
 * Immutable record of a validity flag, an expireTime and a lastFetched timestamp.
 */
package net.fenbevo.donut.user.domain

import androidx.annotation.Keep

@Keep
data class SubStatus(val isValid: Boolean, val expireTime: Long, val lastFetched: Long)
