/*
 * Keeps string resource ids as @JvmField properties of one object, so each compiles to a static
 * int field that Java code reads without a getter. Each value is copied from R.string once, when
 * the object is first initialised, and nothing here turns an id into text.
 */
package res

import tech.cylato.R

/**
 * String resource ids, read as plain ints.
 */
object Strings {
    /**
     * The three list slide delivery options.
     */
    @JvmField val list_slide_delivery_one_by_one_drill_in: Int = R.string.list_slide_delivery_one_by_one_drill_in
    @JvmField val list_slide_delivery_one_by_one: Int = R.string.list_slide_delivery_one_by_one
    @JvmField val list_slide_delivery_all_at_once: Int = R.string.list_slide_delivery_all_at_once
    /**
     * The six image position options, starting with automatic.
     */
    @JvmField val image_position_auto: Int = R.string.image_position_auto
    @JvmField val image_position_above_title: Int = R.string.image_position_above_title
    @JvmField val image_position_below_title: Int = R.string.image_position_below_title
    @JvmField val image_position_left: Int = R.string.image_position_left
    @JvmField val image_position_right: Int = R.string.image_position_right
    @JvmField val image_position_full: Int = R.string.image_position_full
    /**
     * The three slide visibility options.
     */
    @JvmField val slide_visibility_auto: Int = R.string.slide_visibility_auto
    @JvmField val slide_visibility_show: Int = R.string.slide_visibility_show
    @JvmField val slide_visibility_skip: Int = R.string.slide_visibility_skip
    /**
     * The three list slide layouts.
     */
    @JvmField val list_slide_layout_brace_list: Int = R.string.list_slide_layout_brace_list
    @JvmField val list_slide_layout_bullet_list: Int = R.string.list_slide_layout_bullet_list
    @JvmField val list_slide_layout_lyric_list: Int = R.string.list_slide_layout_lyric_list
    @JvmField val iconDescription: Int = R.string.iconDescription
    @JvmField val pricingDialogTitle: Int = R.string.pricingDialogTitle
}
