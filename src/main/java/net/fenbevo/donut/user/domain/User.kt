/*
 * Holds a user's names, email, token, id and isCn flag.
 */
package net.fenbevo.donut.user.domain

import androidx.annotation.Keep

@Keep
data class User(val name: String, val user: String, val email: String, val token: String, val id: String, val isCn: Boolean) {
    /**
     * Returns user unless empty, then name.
     */
    fun getFenbevoId(): String {
        return if (user.isEmpty()) name else user
    }

}
