/*
 * Models a function call that modifies nodes through a list of steps. Each step names a node, a
 * value, and an optional action type. Gson reads the type from its wire name.
 */
package tech.cylato.api.aigc

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import net.fenbevo.donut.common.exts.quote
import net.fenbevo.donut.common.exts.quotedListToString

@Keep
data class ModifyNodes(val editingSteps: List<ModifyStep> = listOf()):
    FunctionCall2("modify_nodes") {

    @Keep
    data class ModifyStep(
        val type: ModifyType?,
        val nodeId: String,
        val value: String
    ) {
        /**
         * Renders the step as a brace-delimited text, passing each field through quote.
         */
        override fun toString(): String {
            return "{type:${type?.name.quote()},nodeId:${nodeId.quote()},value:${value.quote()}}"
        }

        @Keep
        enum class ModifyType {
            @SerializedName("delete-node") DeleteNode,
            @SerializedName("edit-node-title") EditNodeTitle
        }
    }

    /**
     * An empty step list counts as valid. Otherwise every step needs a non-null type, so a single
     * step whose type failed to deserialize rejects the whole call.
     */
    fun isValid(): Boolean {
        return if (editingSteps.isEmpty()) {
            true
        } else {
            editingSteps.all {
                it.type != null
            }
        }
    }

    override fun toString(): String {
        return "{editingSteps:${editingSteps.quotedListToString()}}"
    }
}
