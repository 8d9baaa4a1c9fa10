/*
 * Static int fields holding string ids, each copied from R.string when the object is first used.
 */
package strings

import tech.cylato.R

/**
 * String resource ids, read as plain ints.
 */
object Strings {
    /**
     * Title and description ids pair up by their numeric suffix, one pair for each of three
     * onboarding steps.
     */
    @JvmField val onboarding_title_1: Int = R.string.onboarding_title_1
    @JvmField val onboarding_desc_1: Int = R.string.onboarding_desc_1
    @JvmField val onboarding_title_2: Int = R.string.onboarding_title_2
    @JvmField val onboarding_desc_2: Int = R.string.onboarding_desc_2
    @JvmField val onboarding_title_3: Int = R.string.onboarding_title_3
    @JvmField val onboarding_desc_3: Int = R.string.onboarding_desc_3
    @JvmField val welcome_title: Int = R.string.welcome_title
    @JvmField val get_started: Int = R.string.get_started
    @JvmField val taskCoverBadge: Int = R.string.taskCoverBadge
    @JvmField val regenerate: Int = R.string.regenerate
    @JvmField val delete: Int = R.string.delete
}
