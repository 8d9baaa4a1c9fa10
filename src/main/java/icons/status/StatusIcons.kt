package icons.status

import tech.cylato.R

/**
 * Drawable resource ids, read as plain ints.
 */
object StatusIcons {
    @JvmField val completed: Int = R.drawable.ic_status_completed
    @JvmField val error: Int = R.drawable.ic_status_error
}
