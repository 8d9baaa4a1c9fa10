package tech.cylato.ui.outline

import kotlinx.coroutines.delay
import net.fenbevo.donut.snowdance.useraction.NoResAction
import net.fenbevo.donut.snowdance.useraction.UserActionExecutor

/**
 * Effect that executes fold toggle with a 100ms delay.
 */
internal class ToggleFoldEffect(
    private val actionExecutor: UserActionExecutor,
) {
    suspend operator fun invoke() {
        // Waits 100 ms before toggling; cancelling the coroutine during the wait skips the toggle.
        delay(100)
        actionExecutor.exec(NoResAction.ToggleFold)
    }
}
