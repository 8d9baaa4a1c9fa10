/*
 * Broadcasts payment outcomes to any collectors through one process-wide shared flow. Callers post
 * results without suspending, and each emit call hands the result to a background coroutine.
 * Results include cancellation, service disconnection, billing errors and purchase success.
 */
package net.fenbevo.donut.payment

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

object PayResultHub {
    private val scope by lazy { createScope() }
    private val resultFlow by lazy { createResultFlow() }

    interface Result
    data object Cancel : Result
    data object ServiceDisconnected : Result

    private fun createResultFlow(): MutableSharedFlow<Result> {
        // With no replay or buffer, a result emitted while nobody is collecting is lost.
        return MutableSharedFlow()
    }

    private fun createScope(): CoroutineScope {
        return CoroutineScope(SupervisorJob())
    }

    val sharedFlow: SharedFlow<Result> get() = resultFlow

    fun cancel() {
        emit(Cancel)
    }

    /**
     * SupervisorJob keeps one failed emission from cancelling later ones. Launches run
     * concurrently, so delivery order across rapid calls is not guaranteed.
     */
    fun emit(result: Result) {
        scope.launch {
            resultFlow.emit(result)
        }
    }

    fun emitOwnedByOtherUser() {
        emit(QueryPurchaseErrorOwnedByOtherUser)
    }

    fun emitBillingUnavailable() {
        emit(BillingUnavailable)
    }

    fun emitPurchaseSuccess(
        sku: String,
        token: String,
        orderId: String?,
        log: String,
        type: String,
    ) {
        emit(QueryPurchaseSuccess(sku, token, orderId, log, type))
    }
}
