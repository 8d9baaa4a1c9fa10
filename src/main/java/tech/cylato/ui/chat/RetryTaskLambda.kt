package tech.cylato.ui.chat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import tech.cylato.ui.SnowdanceAction

/**
 * Holds the request to wait on after the pause; cancelling the caller during the delay skips the
 * wait.
 */
internal class RetryTaskLambda(
    private val viewModel: DialogueViewModel,
    private val newTask: SnowdanceAction.GenerateRequest
) : suspend (CoroutineScope) -> Unit {
    // Waits two seconds before waiting on the new task.
    override suspend fun invoke(scope: CoroutineScope) {
        delay(2000L)
        viewModel.waitTaskOf(newTask)
    }
}
