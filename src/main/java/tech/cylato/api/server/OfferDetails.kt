/*
 * Pairs a base plan id with an offer id; @Keep stops shrinkers from renaming or removing it.
 */
package tech.cylato.api.server

import androidx.annotation.Keep

@Keep
data class OfferDetails(
    val basePlanId: String,
    val offerId: String,
)
