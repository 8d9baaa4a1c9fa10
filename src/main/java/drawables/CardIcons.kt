/*
 * Holds ten card background drawable ids as @JvmField ints; on an object this makes them static
 * fields, so Java reads them directly without getters.
 */
package drawables

import tech.cylato.R

/**
 * Drawable resource ids, read as plain ints.
 */
object CardIcons {
    /**
     * icon N always maps to card_background_N, from 1 to 10, so an index-based pick has to stay
     * within that range.
     */
    @JvmField val icon1: Int = R.drawable.card_background_1
    @JvmField val icon2: Int = R.drawable.card_background_2
    @JvmField val icon3: Int = R.drawable.card_background_3
    @JvmField val icon4: Int = R.drawable.card_background_4
    @JvmField val icon5: Int = R.drawable.card_background_5
    @JvmField val icon6: Int = R.drawable.card_background_6
    @JvmField val icon7: Int = R.drawable.card_background_7
    @JvmField val icon8: Int = R.drawable.card_background_8
    @JvmField val icon9: Int = R.drawable.card_background_9
    @JvmField val icon10: Int = R.drawable.card_background_10
}
