package labels

import tech.cylato.R

/**
 * String resource ids, read as plain ints.
 */
object FormStrings {
    @JvmField val textDropVideoLink: Int = R.string.textDropVideoLink
    @JvmField val placeholderLinkMediapify: Int = R.string.placeholderLinkMediapify
}
