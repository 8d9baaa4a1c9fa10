/*
 * Pulls the data out of a Resource: Progress, Success and Cancelled carry it, while Loading and
 * Failure give null.
 */
package tech.cylato.api.aigc

fun Resource<*>.payloadOf(): Any? = when (this) {
    is Resource.Progress -> data
    is Resource.Loading -> null
    is Resource.Success -> data
    is Resource.Failure -> null
    is Resource.Cancelled -> data
}
