package app.icons

import tech.cylato.R

/**
 * Drawable resource ids, read as plain ints.
 */
object IconIds {
    @JvmField val error: Int = R.drawable.ic_error
    @JvmField val success: Int = R.drawable.ic_success
    @JvmField val cancel: Int = R.drawable.ic_cancel
}
