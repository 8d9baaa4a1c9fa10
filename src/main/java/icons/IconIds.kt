package icons

import tech.cylato.R

/**
 * Drawable resource ids, read as plain ints.
 */
object IconIds {
    @JvmField val ic_grid: Int = R.drawable.ic_grid
    @JvmField val ic_list: Int = R.drawable.ic_list
}
