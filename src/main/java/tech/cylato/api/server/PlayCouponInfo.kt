/*
 * Wraps one non-null OfferDetails; @Keep keeps it intact when code is shrunk.
 */
package tech.cylato.api.server

import androidx.annotation.Keep

@Keep
data class PlayCouponInfo(
    val offerDetails: OfferDetails
)
