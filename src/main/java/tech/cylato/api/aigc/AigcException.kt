/*
 * Exception for this package's errors, with an optional message.
 */
package tech.cylato.api.aigc

class AigcException(
    msg: String = "",
) : Exception(msg)
