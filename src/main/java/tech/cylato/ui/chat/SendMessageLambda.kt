/*
 * Suspend reducer for ModelSummarize: invoke delegates to update, which returns whatever
 * summarize.withData gives for the result rather than building a copy itself.
 */
package tech.cylato.ui.chat

import app.chat.model.ModelSummarize
import tech.cylato.api.aigc.Resource

internal class SendMessageLambda : suspend (ModelSummarize, Resource<*>) -> ModelSummarize {
    override suspend fun invoke(summarize: ModelSummarize, result: Resource<*>): ModelSummarize {
        return update(summarize, result)
    }

    suspend fun update(summarize: ModelSummarize, result: Resource<*>): ModelSummarize {
        return summarize.withData(result)
    }
}
