/*
 * Settles a pending view-model callback from a JSON reply keyed by a token: a non-null error
 * rejects it, otherwise the result resolves it.
 */
package tech.cylato.fromsnowdance

import com.google.gson.Gson

import net.fenbevo.donut.common.utils.Logging

import tech.cylato.ui.viewer.MindViewerViewModel

class SendAns(private val vm: MindViewerViewModel, private val paramJson: String) : FromSnowdance, Logging {
    override fun invokeWithObject(token: String?) {
        // Without a token no callback can be matched, so the reply is only logged.
        if (token == null) {
            logger.warn("token is null: $paramJson")
            return
        }
        val params = Gson().fromJson(paramJson, Params::class.java)
        if (params.error != null) {
            vm.rejectCallback(token, params.error)
            return
        }
        vm.resolveCallback(token, Gson().fromJson(paramJson, Params::class.java).result)
    }

    /**
     * Field names must match the JSON keys result and error that Gson reads.
     */
    data class Params(val result: String, val error: String?)
}
