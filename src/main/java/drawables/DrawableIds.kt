/*
 * Gathers background drawables and three payment status icons as @JvmField ints, which Java sees
 * as static fields with no getter.
 */
package drawables

import tech.cylato.R

/**
 * Drawable resource ids, read as plain ints.
 */
object DrawableIds {
    @JvmField val outlineBackground: Int = R.drawable.outline_background
    @JvmField val mutedBackground: Int = R.drawable.muted_background
    @JvmField val quoteBackground: Int = R.drawable.quote_background
    @JvmField val footerBackground: Int = R.drawable.footer_background
    /**
     * The three payment icons stand for success, failure and a payment still being confirmed.
     */
    @JvmField val payment_success_icon: Int = R.drawable.payment_success_icon
    @JvmField val payment_failed_icon: Int = R.drawable.payment_failed_icon
    @JvmField val payment_confirming_icon: Int = R.drawable.payment_confirming_icon
}
