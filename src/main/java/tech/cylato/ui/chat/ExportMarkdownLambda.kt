/*
 * Runs the ExportMarkdown command through the view model's snowdance executor with an empty JSON
 * argument, then decodes the JSON string result with gson.
 */
package tech.cylato.ui.chat

import kotlinx.coroutines.CoroutineScope
import tech.cylato.fromsnowdance.FromSnowdance

internal class ExportMarkdownLambda(
    private val viewModel: DialogueViewModel
) {
    suspend fun invoke(scope: CoroutineScope): String {
        val content = viewModel.snowdanceExecutor
            .execute("ExportMarkdown", "{}")
        // A null result from the executor ends in an IllegalStateException from error.
        return content?.let {
            FromSnowdance.gson.fromJson(it, String::class.java)
        } ?: error("failed to prepare markdown outline for expand")
    }
}
