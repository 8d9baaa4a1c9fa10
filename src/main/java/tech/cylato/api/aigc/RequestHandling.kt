package tech.cylato.api.aigc

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onEach
import net.fenbevo.donut.common.utils.Logging

/** Logs a request's failures under [name]; a thrown error arrives as a Failure. */
fun <T> Flow<Resource<T>>.handleRequest(name: String): Flow<Resource<T>> =
    catch { emit(Resource.Failure(it)) }
        .onEach { if (it is Resource.Failure) Logging.getLogger("Request").error("$name failed", it.exception) }
