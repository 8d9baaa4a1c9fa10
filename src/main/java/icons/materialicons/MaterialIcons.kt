package icons.materialicons

import tech.cylato.R

/**
 * Drawable resource ids, read as plain ints.
 */
object MaterialIcons {
    @JvmField val decorativeIcon: Int = R.drawable.ic_decorative
    @JvmField val labeledIcon: Int = R.drawable.ic_labeled
    @JvmField val sizedIcon: Int = R.drawable.ic_sized
}
