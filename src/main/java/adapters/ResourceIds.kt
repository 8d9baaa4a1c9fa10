package adapters

import tech.cylato.R

/**
 * String resource ids, read as plain ints.
 */
object ResourceIds {
    @JvmField val loginGuideTextButton: Int = R.string.loginGuideTextButton
}
