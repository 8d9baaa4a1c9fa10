/*
 * A tree node with an id, a title and an optional list of child nodes.
 */
package tech.cylato.api.aigc

import androidx.annotation.Keep

@Keep
data class Topic(val id: String, val title: String, val children: List<Topic>?) {
    companion object {
        /**
         * One shared instance with blank strings and null children, returned by getEmpty.
         */
        private val EMPTY = Topic("", "", null)
        fun getEmpty(): Topic {
            return EMPTY
        }
    }
}
