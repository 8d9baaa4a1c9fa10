/*
 * Exposes onboarding, welcome, login and task cover drawable ids as static @JvmField ints,
 * readable the same way from Java and Kotlin.
 */
package drawables

import tech.cylato.R

/**
 * Drawable resource ids, read as plain ints.
 */
object Drawables {
    @JvmField val onboarding_image_1: Int = R.drawable.onboarding_image_1
    @JvmField val onboarding_image_2: Int = R.drawable.onboarding_image_2
    @JvmField val onboarding_image_3: Int = R.drawable.onboarding_image_3
    @JvmField val welcome_bottom_decoration: Int = R.drawable.welcome_bottom_decoration
    @JvmField val welcome_top_decoration: Int = R.drawable.welcome_top_decoration
    /**
     * This field points at login_illustration; its name drops the login prefix.
     */
    @JvmField val illustration: Int = R.drawable.login_illustration
    @JvmField val taskError: Int = R.drawable.task_error
    @JvmField val taskCover: Int = R.drawable.task_cover
    /**
     * The four cover fields combine pending or not with selected or not, so each pair of those two
     * states has its own drawable.
     */
    @JvmField val taskCoverSelected: Int = R.drawable.task_cover_selected
    @JvmField val taskCoverPending: Int = R.drawable.task_cover_pending
    @JvmField val taskCoverPendingSelected: Int = R.drawable.task_cover_pending_selected
}
