/*
 * Immutable value pairing a coupon code with a Subscription product and its OfferDetails.
 */
package tech.cylato.ui.chat.pricing

import net.fenbevo.donut.payment.Subscription
import tech.cylato.api.server.OfferDetails

data class CouponResultInfo(
    val code: String,
    val product: Subscription,
    val offerDetails: OfferDetails
)
