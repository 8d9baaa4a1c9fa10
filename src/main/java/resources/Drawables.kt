package resources

import tech.cylato.R

/**
 * Drawable resource ids, read as plain ints.
 */
object Drawables {
    @JvmField val topicImagePlaceholder: Int = R.drawable.topic_image_placeholder
}
