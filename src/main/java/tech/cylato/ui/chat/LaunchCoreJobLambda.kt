/*
 * Runs the given block in the supplied scope and logs any Exception through the view model's
 * logger under launchCoreJob instead of rethrowing it.
 */
package tech.cylato.ui.chat

import kotlinx.coroutines.CoroutineScope

internal class LaunchCoreJobLambda(
    private val block: suspend CoroutineScope.() -> Unit,
    private val viewModel: DialogueViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            block(scope)
        } catch (e: Exception) {
            viewModel.logger.error("launchCoreJob", e)
        }
    }
}
