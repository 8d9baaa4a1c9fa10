/*
 * Lists the detail levels, which Gson writes and reads as the lowercase strings concise, medium
 * and detailed.
 */
package tech.cylato.api.aigc

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
enum class Complexity {
    @SerializedName("concise")
    Concise,

    @SerializedName("medium")
    Medium,

    @SerializedName("detailed")
    Detailed
}
