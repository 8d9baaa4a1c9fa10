package tech.cylato.ui.viewer

/**
 * Sends commands to the viewer page (`toSnowdance(name, param[, token])`). The param is a JavaScript
 * object literal. Fire-and-forget forms go through [dispatchAction]; the suspend forms wait for the
 * page's reply (SendAns) and return its result text, or null.
 */
interface SnowdanceExecutor {
    fun dispatchAction(action: String, param: String)

    suspend fun sendWithRandomToken(toSnowdance: Pair<String, String>): Any?

    fun execute(function: String, params: String = "{}") = dispatchAction(function, params)

    fun send(name: String, json: String = "{}") = execute(name, json)

    fun emit(name: String, json: String) = execute(name, json)

    fun log(name: String, params: String) = execute(name, params)

    fun logAction(name: String) = execute(name)

    suspend fun evaluate(pair: Pair<*, *>?): String? =
        pair?.let { sendWithRandomToken(it.first.toString() to it.second.toString())?.toString() }

    suspend fun call(function: String, params: String = "{}"): String? = evaluate(function to params)

    suspend fun request(function: String, params: String = "{}"): String? = call(function, params)

    suspend fun evaluate(function: String, params: String): String? = call(function, params)
}
