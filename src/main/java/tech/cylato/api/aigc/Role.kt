/*
 * Message roles, each written and read by Gson under its lowercase name.
 */
package tech.cylato.api.aigc

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
enum class Role {
    @SerializedName("system")
    SYSTEM,

    @SerializedName("assistant")
    ASSISTANT,

    @SerializedName("user")
    USER
}
