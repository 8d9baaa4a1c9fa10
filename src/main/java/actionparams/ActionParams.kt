package actionparams

import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

/** Constructor arguments handed to a user action or handler resolved from the Koin scope. */
typealias ActionParams = ParametersHolder

fun Array<out Any?>.toActionParams(): ActionParams = parametersOf(*this)

fun parametersOf(vararg values: Any?): ActionParams = values.toActionParams()

fun paramsOf(vararg values: Any?): ActionParams = values.toActionParams()

fun params(vararg values: Any?): ActionParams = values.toActionParams()

fun actionParams(vararg values: Any?): ActionParams = values.toActionParams()

fun idParam(id: String): ActionParams = parametersOf(id)

/** A page message's param (its JSON text) is the single constructor argument of the handler. */
fun String.parseActionParams(): ActionParams = parametersOf(this)

/** A single value as the parameters of an action (e.g. a topic id). */
val Any.params: ActionParams get() = parametersOf(this)
