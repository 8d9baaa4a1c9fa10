package labels

import tech.cylato.R

/**
 * String resource ids, read as plain ints.
 */
object StringIds {
    @JvmField val creditIconDescription: Int = R.string.creditIconDescription
}
