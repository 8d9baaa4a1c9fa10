/*
 * JSON body carrying the email address for AccountApi.sendEmailCode.
 */
package tech.cylato.api.server

import androidx.annotation.Keep

@Keep
data class EmailRequest(val email: String)
