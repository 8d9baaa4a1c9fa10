package strings

import tech.cylato.R

/**
 * String resource ids, read as plain ints.
 */
object StringIds {
    @JvmField val backgroundPanelTitle: Int = R.string.backgroundPanelTitle
    @JvmField val contact_link: Int = R.string.contact_link
}
