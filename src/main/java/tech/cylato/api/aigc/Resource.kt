/*
 * States of an asynchronous operation. Loading and Progress expose the CoroutineScope through
 * AigcEventSource, and Progress also carries partial data. Success, Failure and Cancelled end the
 * operation.
 */
package tech.cylato.api.aigc

import kotlinx.coroutines.CoroutineScope

sealed interface Resource<out T> {
    data class Progress<out T>(val data: T, override val cancelable: CoroutineScope) : Resource<T>, AigcEventSource

    data class Success<out T>(val data: T) : Resource<T>

    data class Failure<out T>(val exception: Throwable) : Resource<T>

    data class Cancelled<out T>(val data: Any?) : Resource<T>

    data class Loading<out T>(override val cancelable: CoroutineScope) : Resource<T>, AigcEventSource
}
