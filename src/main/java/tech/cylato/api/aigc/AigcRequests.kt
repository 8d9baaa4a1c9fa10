/*
 * Wraps network calls as cold flows of Resource states, so callers observe loading, progress,
 * success, failure or cancellation instead of exceptions. Each builder emits Loading with the
 * running coroutine scope, runs the request on Dispatchers.IO, and a catch stage turns thrown
 * errors into Failure or Cancelled. streamFlow folds a response body line by line into an
 * accumulator and emits Progress values, and the text and typed variants delegate to it. HTTP
 * errors are rewritten into ApiException from the parsed error body.
 */
package tech.cylato.api.aigc

import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import net.fenbevo.donut.common.utils.Logging
import app.network.ApiClientFactory
import okhttp3.ResponseBody
import org.slf4j.Logger
import retrofit2.HttpException
import tech.cylato.api.server.ServerResponse
import java.io.StringWriter
import java.util.concurrent.CancellationException

/**
 * Emits Loading, then Success with whatever makeRequest returns; cancellation becomes
 * Cancelled(null) and any other throwable becomes Failure after toApiException.
 */
fun requestFlow(
    makeRequest: suspend () -> Any,
): Flow<Resource<Any?>> =
    flow<Resource<Any?>> {
        val data = coroutineScope {
            // Loading carries the scope in which makeRequest then runs.
            emit(Resource.Loading(this))

            makeRequest()
        }

        emit(Resource.Success(data))
    }.catch { throwable ->
        val e: Resource<Any?> = if (throwable is CancellationException) {
            Resource.Cancelled(null)
        } else {
            Resource.Failure(throwable.toApiException())
        }
        emit(e)
    }.flowOn(Dispatchers.IO)

/**
 * Unwraps the ServerResponse first: success yields its data, success with null data throws
 * AigcException, failure throws ApiException with status 400 and the server's code and message;
 * toApiException leaves these unchanged, since it only rewrites HttpException.
 */
fun serverResponseFlow(
    makeRequest: suspend () -> ServerResponse<*>,
): Flow<Resource<Any?>> =
    flow<Resource<Any?>> {
        val data = coroutineScope {
            emit(Resource.Loading(this))

            val response = makeRequest()
            if (response.success) {
                response.data ?: throw AigcException("data is null")
            } else {
                throw ApiException(400, response.errorCode, response.message)
            }
        }

        emit(Resource.Success(data))
    }.catch { throwable ->
        val e: Resource<Any?> = if (throwable is CancellationException) {
            Resource.Cancelled(null)
        } else {
            Resource.Failure(throwable.toApiException())
        }
        emit(e)
    }.flowOn(Dispatchers.IO)

/**
 * Passes every resource through unchanged; failures and cancellations are always logged, successes
 * unless logSuccess is false, loading and progress only when logProgressLoading is true.
 */
fun Flow<Resource<Any?>>.withLogging(
    keyword: String = "",
    logSuccess: Boolean = true,
    logProgressLoading: Boolean = false,
    logger: Logger = Logging.getLogger("Donut.streaming"),
): Flow<Resource<Any?>> =
    this.onEach { res ->
        when (res) {
            is Resource.Success -> {
                if (logSuccess) {
                    logger.info("$keyword success: ${res.data}")
                }
            }
            is Resource.Failure -> logger.error("$keyword failure", res.exception)
            is Resource.Cancelled -> logger.info("$keyword cancelled")
            is Resource.Loading -> if (logProgressLoading) logger.info("$keyword loading")
            is Resource.Progress -> if (logProgressLoading) logger.info("$keyword progress: ${res.data}")
        }
    }

/**
 * A missing error body or any failure while reading or parsing it returns the original exception.
 */
fun Throwable.toApiException(): Throwable =
    if (this is HttpException) {
        try {
            // Reading the body consumes it, so it cannot be read again from this exception.
            val json = this.response()?.errorBody()?.string()
                ?: return this
            @Suppress("UNCHECKED_CAST")
            val serverResponse = ApiClientFactory.gson.fromJson(
                json, ServerResponse::class.java) as ServerResponse<Any?>
            ApiException(this.code(), serverResponse.errorCode, serverResponse.message)
        } catch (e: Throwable) {
            this
        }
    } else {
        this
    }

/**
 * debounce(300) drops any resource followed by another within 300 ms, so rapid Progress values
 * collapse and even Loading can be skipped; the last resource is still delivered when upstream
 * completes.
 */
@OptIn(FlowPreview::class)
fun streamFlow(
    initAcc: Any?,
    makeRequest: suspend () -> ResponseBody,
    extractContent: suspend (String, Any?) -> Any?,
    makeProgress: suspend (Any?) -> Any?,
    // By default the final result is the last progress value, which must not be null.
    makeSuccess: suspend (Any?) -> Any? = { o -> makeProgress(o) ?: throw AigcException() },
): Flow<Resource<Any?>> {
    // Set by the onEach stage to the latest Progress data, or null after any other resource, so
    // Cancelled reports the last progress seen.
    var progress: Any? = null

    return flow {
        coroutineScope {
            emit(Resource.Loading(this))

            val responseBody: ResponseBody = makeRequest()

            var acc: Any? = initAcc
            responseBody.charStream().buffered().use { reader ->
                for (line in reader.lineSequence()) {
                    acc = extractContent(line, acc)
                    // A null from makeProgress skips the Progress emission for this line while the
                    // accumulator still advances.
                    makeProgress(acc)?.let {
                        emit(Resource.Progress(it, this))
                    }
                }
            }
            // With the default makeSuccess, a final accumulator whose progress is null ends in
            // AigcException, which the catch stage emits as Failure.
            val r = makeSuccess(acc)
            emit(Resource.Success(r))
        }
    }.catch { throwable ->
        when (throwable) {
            is CancellationException -> emit(Resource.Cancelled(progress))
            is HttpException -> {
                val code = throwable.code()
                val msg = throwable.message()
                // The bytes are read once and kept, so they can be attached raw to ApiException2
                // when they do not parse as a ServerResponse.
                val bytes: ByteArray? = runCatching {
                    throwable.response()?.errorBody()?.bytes()
                }.getOrNull()
                val serverResp = bytes
                    ?.let {
                        runCatching {
                            val json = it.decodeToString()
                            Gson().fromJson(json, ServerResponse::class.java)
                        }.apply {
                            exceptionOrNull()?.let { e ->
                                Logging.getLogger("Donut.AIGCRequester").error("gson fail", e)
                            }
                        }.getOrNull()
                    }
                if (serverResp != null) {
                    emit(Resource.Failure(ApiException(code, serverResp.errorCode, serverResp.message)))
                } else {
                    emit(Resource.Failure(ApiException2(code, msg, bytes)))
                }
            }
            else -> {
                emit(Resource.Failure(throwable))
            }
        }
    }.onEach { res: Resource<Any?> ->
        progress = (res as? Resource.Progress<*>)?.data
    }.debounce(300L).flowOn(Dispatchers.IO)
}

/**
 * streamFlow starting from a null accumulator, with makeSuccess required.
 */
fun streamFlowNoInit(
    makeRequest: suspend () -> ResponseBody,
    extractContent: suspend (String, Any?) -> Any?,
    makeProgress: suspend (Any?) -> Any?,
    makeSuccess: suspend (Any?) -> Any?,
): Flow<Resource<Any?>> = streamFlow(null, makeRequest, extractContent, makeProgress, makeSuccess)

/**
 * One StringWriter is the accumulator; each line is appended with a newline and makeObject sees
 * all text so far, e.g. lines "a" and "b" give "a\n" then "a\nb\n". An empty body keeps the text
 * empty, so the default makeSuccess throws AigcException and the flow ends in Failure.
 */
fun textFlow(
    makeRequest: suspend () -> ResponseBody,
    makeObject: suspend (String) -> Any,
): Flow<Resource<Any?>> =
    streamFlow(
        initAcc = StringWriter(),
        makeRequest = makeRequest,
        extractContent = { line, acc ->
            (acc as StringWriter).append(line).append("\n")
        },
        makeProgress = { w ->
            val text = (w as StringWriter).toString()
            if (text.isEmpty()) null else makeObject(text)
        },
    )

/** [streamFlow] with a typed accumulator. */
@Suppress("UNCHECKED_CAST")
fun <A> collectChat(
    initAcc: A,
    makeRequest: suspend () -> ResponseBody,
    extractContent: suspend (String, A) -> A,
    makeProgress: suspend (A) -> Any?,
    makeSuccess: suspend (A) -> Any?,
): Flow<Resource<Any?>> =
    streamFlow(initAcc, makeRequest, { line, acc -> extractContent(line, acc as A) }, { makeProgress(it as A) }, { makeSuccess(it as A) })

/** [collectChat] starting from no accumulator. */
fun <A> requestMapped(
    makeRequest: suspend () -> ResponseBody,
    extractContent: suspend (String, A?) -> A?,
    makeProgress: suspend (A?) -> Any?,
    makeSuccess: suspend (A?) -> Any?,
): Flow<Resource<Any?>> = collectChat(null, makeRequest, extractContent, makeProgress, makeSuccess)

object AigcRequests {
    // Same conversion as toApiException.
    fun unwrap(e: Throwable): Throwable = e.toApiException()
}
