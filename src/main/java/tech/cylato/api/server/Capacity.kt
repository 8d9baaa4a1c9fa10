/*
 * Capacity reply from checkCapacity, with a flag and the max and current counts.
 */
package tech.cylato.api.server

import androidx.annotation.Keep

@Keep
data class Capacity(val hasCapacity: Boolean, val maxCapacity: Int, val currentCapacity: Int)
