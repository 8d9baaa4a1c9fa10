/*
 * Exception that carries a server errorCode alongside the message text.
 */
package tech.cylato.api.aigc

class ApiException(
    private val code: Int,
    val errorCode: Int,
    msg: String
) : Exception(msg) {
}
