package tech.cylato

/**
 * Drawable resource ids, read as plain ints.
 */
object IconRes {
    @JvmField val icon: Int = R.drawable.app_icon
}
