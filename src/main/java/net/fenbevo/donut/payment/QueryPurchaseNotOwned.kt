/*
 * Stateless PurchaseResult object, which @Keep preserves through shrinking.
 */
package net.fenbevo.donut.payment

import androidx.annotation.Keep

@Keep
data object QueryPurchaseNotOwned : PayResult.PurchaseResult
