/*
 * Groups a stored file's named subfiles so they can be looked up.
 */
package tech.cylato.api.server

import androidx.annotation.Keep
import tech.cylato.api.requester.RequestFileType

@Keep
data class UserFile(
    val id: String,
    val lastModified: String,
    val subfiles: List<Subfile>
) {
    /**
     * Returns the first subfile whose filename equals the type's filename, or null if none
     * matches.
     */
    operator fun get(type: RequestFileType): Subfile? {
        return subfiles.firstOrNull { it.filename == type.filename }
    }
}
