/*
 * Enumerates product types, each with the same string that Gson reads and writes through
 * SerializedName.
 */
package net.fenbevo.donut.user.enums

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import resource.ResourceType
import java.io.Serializable

@Keep
enum class ProductType(val value: String) : Serializable, ResourceType {
    /**
     * MOBILE maps to "ios" in both places.
     */
    @SerializedName("ios")
    MOBILE("ios"),

    @SerializedName("bundle")
    BUNDLE("bundle");

    override val prefix: String
        get() = "product_type"
}
