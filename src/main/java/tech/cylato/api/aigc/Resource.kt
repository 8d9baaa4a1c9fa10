package tech.cylato.api.aigc

import kotlinx.coroutines.M_2

/**
 * Only Progress and Loading implement AigcEventSource and carry a cancelable handle.
 */
sealed interface Resource {
    data class Progress(val data: Any?, override val cancelable: M_2) : Resource, AigcEventSource

    data class Success(val data: Any?) : Resource

    data class Failure(val exception: Throwable) : Resource

    /**
     * Cancelled still carries data.
     */
    data class Cancelled(val data: Any?) : Resource

    data class Loading(override val cancelable: M_2) : Resource, AigcEventSource
}
