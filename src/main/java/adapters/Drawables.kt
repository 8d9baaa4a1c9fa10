/*
 * Exposes the lambda icon drawables as static int fields through @JvmField, each pointing at the
 * resource with the same number.
 */
package adapters

import tech.cylato.R

/**
 * Drawable resource ids, read as plain ints.
 */
object Drawables {
    /**
     * Twelve fields whose numbers skip values (there is no 11, 12, 14 or 16), so code must not
     * build a field name from a counter.
     */
    @JvmField val lambda3Icon: Int = R.drawable.lambda3_icon
    @JvmField val lambda4Icon: Int = R.drawable.lambda4_icon
    @JvmField val lambda5Icon: Int = R.drawable.lambda5_icon
    @JvmField val lambda6Icon: Int = R.drawable.lambda6_icon
    @JvmField val lambda7Icon: Int = R.drawable.lambda7_icon
    @JvmField val lambda8Icon: Int = R.drawable.lambda8_icon
    @JvmField val lambda9Icon: Int = R.drawable.lambda9_icon
    @JvmField val lambda10Icon: Int = R.drawable.lambda10_icon
    @JvmField val lambda13Icon: Int = R.drawable.lambda13_icon
    @JvmField val lambda15Icon: Int = R.drawable.lambda15_icon
    @JvmField val lambda18Icon: Int = R.drawable.lambda18_icon
    @JvmField val lambda19Icon: Int = R.drawable.lambda19_icon
}
