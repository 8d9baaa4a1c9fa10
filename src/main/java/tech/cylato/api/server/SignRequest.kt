/*
 * Carries one non-null code string; @Keep keeps its names intact during shrinking.
 */
package tech.cylato.api.server

import androidx.annotation.Keep

@Keep
data class SignRequest(
    val code: String,
)
