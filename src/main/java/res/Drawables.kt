package res

import tech.cylato.R

/**
 * Drawable resource ids, read as plain ints.
 */
object Drawables {
    @JvmField val dialogIcon: Int = R.drawable.dialog_icon
    @JvmField val send: Int = R.drawable.ic_send
}
