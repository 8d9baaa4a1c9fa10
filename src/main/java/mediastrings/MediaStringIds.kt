package mediastrings

import tech.cylato.R

/**
 * String resource ids, read as plain ints.
 */
object MediaStringIds {
    @JvmField val imageUpload: Int = R.string.imageUpload
}
