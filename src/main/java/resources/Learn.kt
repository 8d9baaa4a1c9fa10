package resources

import tech.cylato.R

/**
 * String resource ids, read as plain ints.
 */
object Learn {
    @JvmField val icon: Int = R.string.learn_icon
}
