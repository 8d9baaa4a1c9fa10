package icons

import tech.cylato.R

/**
 * Drawable resource ids, read as plain ints.
 */
object Drawables {
    @JvmField val ic_image: Int = R.drawable.ic_image
    @JvmField val ic_audio: Int = R.drawable.ic_audio
    @JvmField val ic_file: Int = R.drawable.ic_file
    @JvmField val mediaIcon: Int = R.drawable.media_icon
}
