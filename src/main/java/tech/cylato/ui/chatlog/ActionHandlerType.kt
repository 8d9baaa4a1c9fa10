/*
 * Lists handler kinds; SerializedName gives each its hyphenated JSON name for Gson.
 */
package tech.cylato.ui.chatlog

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
enum class ActionHandlerType {
    @SerializedName("suggestions") Suggestions,
    @SerializedName("add-image-to-mindmap") AddImageToMindmap
    ;
}
