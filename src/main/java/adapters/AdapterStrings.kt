package adapters

import tech.cylato.R

/**
 * String resource ids, read as plain ints.
 */
object AdapterStrings {
    @JvmField val title_placeholder: Int = R.string.title_placeholder
}
