package icons

import tech.cylato.R

/**
 * Drawable resource ids, read as plain ints.
 */
object DrawableIds {
    @JvmField val creditIcon: Int = R.drawable.credit_icon
}
