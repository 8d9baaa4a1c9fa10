package images

import tech.cylato.R

/**
 * Drawable resource ids, read as plain ints.
 */
object Drawables {
    @JvmField val welcomeBackground: Int = R.drawable.welcome_background
    @JvmField val welcomeLogo: Int = R.drawable.welcome_logo
}
