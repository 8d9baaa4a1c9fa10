/*
 * Serializable product with two price strings, cn and us; the display price picks one, with its
 * currency sign, from the billing region.
 */
package net.fenbevo.donut.user.domain

import androidx.annotation.Keep
import billing.BillingRegion
import java.io.Serializable
import net.fenbevo.donut.user.enums.ProductType

@Keep
data class Product(
    val type: ProductType = ProductType.BUNDLE,
    val sku: String = "",
    val time: Int = 1,
    val cn: String = "50",
    val us: String = "5.99",
    val autoRenew: Int = 0,
    val extend: Int = 0,
    val label1: String? = null,
    val label2: String? = null
) : Serializable {
    companion object {
        private val types = arrayOf(ProductType.MOBILE, ProductType.BUNDLE)
    }

    fun getDisplayPrice(
        isGp: Boolean = BillingRegion.isGp()
    ): String = "${if (!isGp) "\u00a5" else "$"}${getPrice(!isGp)}"

    /**
     * Called by getDisplayPrice with the negation of isGp.
     */
    fun getPrice(isCn: Boolean): String {
        return if (isCn) this.cn else this.us
    }
}
