/*
 * Holds one outline row as an immutable value and derives its key, its floating state and a title
 * edit session for "topics".
 */
package tech.cylato.ui.outline

import androidx.annotation.Keep
import net.fenbevo.donut.snowdance.viewmodel.TitleEditSession

@Keep
data class OutlineNode(val id: String, val title: String, val level: Int, val hasChildren: Boolean, val isFolded: Boolean, val hasEdited: Boolean, val parent: String, val imageSource: String?) {
    fun getEditSession() = TitleEditSession("topics", id, edited = hasEdited)

    val key: String
        get() = id

    /**
     * A node is floating when it sits at level 0 but still names a parent.
     */
    val isFloating: Boolean
        get() = level == 0 && parent.isNotEmpty()
}
