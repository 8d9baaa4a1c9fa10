/*
 * Version-three model choices, sent on the wire as "v3-instant" or "v3-powerful".
 */
package tech.cylato.api.aigc

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
enum class ModelV3 {
    @SerializedName("v3-instant") Instant,
    @SerializedName("v3-powerful") Powerful;

}
