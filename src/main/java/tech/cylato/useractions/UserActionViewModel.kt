/*
 * Runs user actions in two ways. Class-based calls are resolved from the Koin scope and run at
 * once on the caller's thread. Enum-based calls are pushed onto a shared flow and collected in
 * viewModelScope. There, subscriber-only actions for users without a paid plan become
 * GotoPurchase, and the rest are mapped by enum name to an action class through actionClassOf and
 * fetched from the scope. Lookup failures of the caught kinds are logged rather than thrown.
 */
package tech.cylato.useractions

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import net.fenbevo.donut.common.ActionEnum
import net.fenbevo.donut.common.utils.Logging
import net.fenbevo.donut.snowdance.useraction.NoResAction
import net.fenbevo.donut.snowdance.useraction.UserAction
import net.fenbevo.donut.snowdance.useraction.UserActionExecutor
import net.fenbevo.donut.snowdance.useraction.subscribedOnlyActions
import org.koin.core.error.ClosedScopeException
import org.koin.core.error.NoDefinitionFoundException
import org.koin.core.error.NoParameterFoundException
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import tech.cylato.ui.credits.CreditsManager
import tech.cylato.ui.dev.DevMarker
import org.koin.core.scope.Scope
import java.util.Locale
import kotlin.reflect.KClass

class UserActionViewModel(
    private val lifecycleOwner: LifecycleOwner,
    private val devOptions: DevMarker,
    internal val scope: Scope,
) : ViewModel(),
    Logging,
    UserActionExecutor {
    /**
     * Gates debugLog; while false, the extra start and end emit messages are not logged.
     */
    private var debugAction: Boolean = false

    /**
     * There is no replay, so an action emitted while nothing is collecting is lost. With one extra
     * slot and DROP_OLDEST, tryEmit never waits. If actions A, B and C are emitted while the
     * collector is still running A, B is dropped and only C runs next.
     */
    private val _actionWithParams =
        MutableSharedFlow<Pair<ActionEnum, ParametersHolder?>>(
            replay = 0,
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST,
        )

    init {
        viewModelScope.launch {
            // Actions run one at a time in emission order, since the next one is taken only after
            // the current run returns.
            _actionWithParams.collect { pair ->
                val (ae, params) = pair
                logger.info("$ae")
                // Subscriber-only actions send users without a paid plan to the purchase screen
                if (ae in subscribedOnlyActions && !CreditsManager.isPaidPlan) {
                    // The purchase screen gets the blocked action's name in lowercase, e.g. Undo
                    // becomes "undo". Locale.ENGLISH keeps this independent of the device locale.
                    this@UserActionViewModel.scope.run(
                        NoResAction.GotoPurchase,
                        parametersOf(
                            ae.name.lowercase(Locale.ENGLISH),
                        ),
                    )
                } else {
                    this@UserActionViewModel.scope.run(ae, params)
                }
            }
        }
    }

    /**
     * Skips the flow and the paid-plan check. Non-null params are passed to the definition as its
     * parameters. Only closed-scope and missing-parameter errors are caught here; others, such as
     * a missing definition, reach the caller.
     */
    override fun <T : UserAction> exec(
        actionClass: KClass<T>,
        params: ParametersHolder?,
    ) {
        logger.info("direct exec: $actionClass")
        try {
            if (params != null) {
                scope.get<T>(actionClass, null) { params }.exec()
            } else {
                scope.get<T>(actionClass, null, null).exec()
            }
        } catch (e: ClosedScopeException) {
            Logging.getLogger("UserAction")
                .error("closed scope for action $actionClass", RuntimeException("closed scope"))
        } catch (e: NoParameterFoundException) {
            Logging.getLogger("UserAction")
                .error("Params $params not found for action $actionClass")
        }
    }

    /**
     * Returns as soon as the action is queued; the action itself runs later in the collector
     * started in init.
     */
    override fun exec(
        action: ActionEnum,
        params: ParametersHolder?,
    ) {
        logger.info("emit action: $action")
        debugLog("emit: $action with $params start")
        if (!_actionWithParams.tryEmit(action to params)) {
            logger.error("emit: $action with $params failed")
        }
        debugLog("emit: $action with $params end")
    }

    private fun debugLog(text: String) {
        if (debugAction) {
            logger.info(text)
        }
    }

    // Looks up the action class in this package by the enum's name
    internal fun Scope.run(
        action: ActionEnum,
        params: ParametersHolder?,
    ) {
        // A ClassNotFoundException from actionClassOf means no class with the enum's name exists
        // in either searched package.
        try {
            if (params != null) {
                // Enum names must match class names in this package exactly, e.g. Undo resolves to
                // tech.cylato.useractions.Undo.
                val c = actionClassOf(action.name)
                // getOrNull yields null when no definition exists for the class. The code then
                // falls through to the parameterless lookup below instead of stopping.
                val action: UserAction? = getOrNull(c.kotlin, null) { params }
                if (action != null) {
                    return action.exec()
                }
            }
            // Reached when params is null or the parameterized lookup returned null. An action
            // whose definition needs parameters then fails with NoParameterFoundException, which
            // is logged below.
            val c = actionClassOf(action.name)
            val action: UserAction = get(c.kotlin, null, null)
            action.exec()
        } catch (e: NoDefinitionFoundException) {
            Logging.getLogger("UserAction").error("Action ${action.name} not found")
        } catch (e: ClassNotFoundException) {
            Logging.getLogger("UserAction")
                .error("Class ${action.name} not found with params $params")
        } catch (e: NoParameterFoundException) {
            Logging.getLogger("UserAction").error("Params $params not found for action ${action.name}")
        }
    }
}
