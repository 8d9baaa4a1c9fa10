package tech.cylato.api.aigc

import kotlinx.coroutines.CoroutineScope

/**
 * A request still running: cancelling [cancelable] stops it.
 */
interface AigcEventSource {
    val cancelable: CoroutineScope
}
