/*
 * Search result whose JSON msg field supplies the MessageProvider message, alongside reference
 * strings.
 */
package tech.cylato.api.aigc

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SearchResponse(
    @SerializedName("msg")
    override val message: String,

    val refs: List<String>
) : MessageProvider
