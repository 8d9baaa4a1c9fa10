package tech.cylato.api.aigc

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach
import net.fenbevo.donut.common.utils.Logging

/** Logs every failure of this request as "Failed to [action]" and passes all results on. */
fun <T> Flow<Resource<T>>.handleRequestErrors(action: String): Flow<Resource<T>> = onEach {
    if (it is Resource.Failure) {
        Logging.getLogger("Request").error("Failed to $action", it.exception)
    }
}
