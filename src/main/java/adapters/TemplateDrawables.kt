/*
 * Lists fifteen share-card template drawables as static int fields numbered 1 to 15, each field
 * pointing at the resource with the same number.
 */
package adapters

import tech.cylato.R

/**
 * Drawable resource ids, read as plain ints.
 */
object TemplateDrawables {
    /**
     * Separate fields, not an array: code that picks a template by number must map each number
     * itself, and adding a template needs a new field and resource with the next number.
     */
    @JvmField val template1: Int = R.drawable.share_card_template_1
    @JvmField val template2: Int = R.drawable.share_card_template_2
    @JvmField val template3: Int = R.drawable.share_card_template_3
    @JvmField val template4: Int = R.drawable.share_card_template_4
    @JvmField val template5: Int = R.drawable.share_card_template_5
    @JvmField val template6: Int = R.drawable.share_card_template_6
    @JvmField val template7: Int = R.drawable.share_card_template_7
    @JvmField val template8: Int = R.drawable.share_card_template_8
    @JvmField val template9: Int = R.drawable.share_card_template_9
    @JvmField val template10: Int = R.drawable.share_card_template_10
    @JvmField val template11: Int = R.drawable.share_card_template_11
    @JvmField val template12: Int = R.drawable.share_card_template_12
    @JvmField val template13: Int = R.drawable.share_card_template_13
    @JvmField val template14: Int = R.drawable.share_card_template_14
    @JvmField val template15: Int = R.drawable.share_card_template_15
}
