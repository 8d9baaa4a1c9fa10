package tech.cylato.ui.chat.pricing

/**
 * The coupon sheet's content: the code entry, or the offer a verified code unlocks.
 */
sealed interface CouponState {
    data object Input : CouponState

    data class Verified(val info: CouponResultInfo) : CouponState
}
