/*
 * Describes one chat-log action as a Gson-mapped record kept from shrinking; nested buttons and
 * actions reuse this type, so groups form a tree.
 */
package tech.cylato.ui.chatlog

import androidx.annotation.Keep
import com.google.gson.JsonArray

@Keep
data class Action(
    val type: String,
    val value: String? = null,
    val text: String = "",
    val name: String? = null,
    val buttonType: String? = null,
    val options: JsonArray? = null,
    val display: String? = null,
    val label: String? = null,
    val `class`: String? = null,
    val staled: Boolean? = null,
    val buttons: List<Action>? = null,
    // Written by SuggestionActions: the chip's icon, a group's title/collapsed/actions, extra CSS classes.
    val icon: String? = null,
    val title: String? = null,
    val collapsed: Boolean? = null,
    val actions: List<Action>? = null,
    val extraClass: String? = null,
) {
    /**
     * True only for the exact string "hidden"; a null display counts as visible.
     */
    val isHidden: Boolean get() {
        return display == "hidden"
    }
}
