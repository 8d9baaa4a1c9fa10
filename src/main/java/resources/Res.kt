package resources

import tech.cylato.R

/**
 * Drawable resource ids, read as plain ints.
 */
object Res {
    object drawable {
        @JvmField val info_icon: Int = R.drawable.info_icon
    }
}
