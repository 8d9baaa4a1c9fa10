/*
 * Exposes six drawable ids as static int fields through @JvmField, so Java callers read them
 * directly without going through the R class.
 */
package adapters

import tech.cylato.R

/**
 * Drawable resource ids, read as plain ints.
 */
object DrawableIds {
    @JvmField val creditPro: Int = R.drawable.credit_pro
    @JvmField val creditUnlimited: Int = R.drawable.credit_unlimited
    @JvmField val creditDefault: Int = R.drawable.credit_default
    @JvmField val featureOn: Int = R.drawable.feature_on
    @JvmField val featureOff: Int = R.drawable.feature_off
    @JvmField val planHeaderImage: Int = R.drawable.plan_header_image
}
