package icons

import tech.cylato.R

/**
 * Drawable resource ids, read as plain ints.
 */
object Icons {
    @JvmField val lock: Int = R.drawable.ic_lock
}
