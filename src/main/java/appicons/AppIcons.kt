package appicons

import tech.cylato.R

/**
 * Drawable resource ids, read as plain ints.
 */
object AppIcons {
    @JvmField val ai: Int = R.drawable.ic_ai
}
