/*
 * PurchaseResult with purchase details, where userId is the only nullable field.
 */
package net.fenbevo.donut.payment

import androidx.annotation.Keep

@Keep
data class QueryPurchaseSuccess(
    val sku: String,
    val token: String,
    val userId: String?,
    val log: String,
    val type: String,
) : PayResult.PurchaseResult
