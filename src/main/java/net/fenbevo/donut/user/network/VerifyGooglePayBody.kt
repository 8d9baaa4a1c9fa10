/*
 * Bundles four required strings: subscriptionId, token, log and type.
 */
package net.fenbevo.donut.user.network

import androidx.annotation.Keep

@Keep
data class VerifyGooglePayBody(val subscriptionId: String, val token: String, val log: String, val type: String)
