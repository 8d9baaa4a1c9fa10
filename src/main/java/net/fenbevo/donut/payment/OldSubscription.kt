/*
 * Plain value holder of plan level and yearly and trial flags.
 */
package net.fenbevo.donut.payment

data class OldSubscription(
    val level: Plan,
    val isYearly: Boolean,
    val isTrial: Boolean,
)
