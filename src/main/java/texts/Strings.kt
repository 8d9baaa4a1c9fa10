package texts

import tech.cylato.R

/**
 * String resource ids, read as plain ints.
 */
object Strings {
    @JvmField val welcomeTitle: Int = R.string.welcomeTitle
    @JvmField val welcomeButton: Int = R.string.welcomeButton
}
