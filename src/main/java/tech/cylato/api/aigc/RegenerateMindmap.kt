/*
 * Describes a regenerate_mindmap call with a title that defaults to empty.
 */
package tech.cylato.api.aigc

import android.content.Context
import androidx.annotation.Keep
import app.common.ResourceIds

@Keep
data class RegenerateMindmap(val title: String = "") :
    FunctionCall2("regenerate_mindmap"),
    DefaultContentProvider,
    EmptyTag, Regenerable {
    override fun defaultContent(context: Context): String {
        // Default content is read from a string resource, so it follows the device locale.
        return context.getString(ResourceIds.regenerateMindmapContent)
    }
}
