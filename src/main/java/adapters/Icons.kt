package adapters

import tech.cylato.R

/**
 * Drawable resource ids, read as plain ints.
 */
object Icons {
    @JvmField val textButtonIcon: Int = R.drawable.text_button_icon
    @JvmField val badgeIcon: Int = R.drawable.badge_icon
}
