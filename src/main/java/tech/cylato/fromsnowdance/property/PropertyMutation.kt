/*
 * Composable getters turn string, number and boolean properties into setters: JS properties send
 * their key and converted value over the bridge, mutable properties use their own mutate, and
 * anything else gets a no-op; helpers wrap setters into zero-argument callbacks.
 */
package tech.cylato.fromsnowdance.property

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import jsbridge.rememberJsBridge
import net.fenbevo.donut.common.exts.quote

@get:Composable
val StringProperty.mutate: (string: String) -> Unit
	get() = when (this) {
		is JsProperty<*> -> {
			val convert = remember {
				// Quoting makes the string a literal inside the bridge payload, while numbers and
				// booleans go in bare.
				fun(value: String) = value.quote()
			}
			keyValueMutate(this, "ChangeStringProperty", convert)
		}
		is MutableProperty<*> -> remember(this) { (this as MutableProperty<String>)::mutate }
		else -> remember { {} }
	}

@get:Composable
val NumberProperty.mutate: (Int) -> Unit
	get() = when (this) {
		is JsProperty<*> -> {
			val convert = remember {
				fun(value: Int) = value.toString()
			}
			keyValueMutate(this, "ChangeNumberProperty", convert)
		}
		is MutableProperty<*> -> remember(this) { (this as MutableProperty<Int>)::mutate }
		else -> remember { {} }
	}

@get:Composable
val BooleanProperty.mutate: (Boolean) -> Unit
	get() = when (this) {
		is JsProperty<*> -> {
			val convert = remember {
				fun(value: Boolean) = value.toString()
			}
			keyValueMutate(this, "ChangeBooleanProperty", convert)
		}
		is MutableProperty<*> -> remember(this) { (this as MutableProperty<Boolean>)::mutate }
		else -> remember { {} }
	}

fun (() -> Unit).alongWith(action: () -> Unit) = {
	this()
	action()
}

fun <T> ((T) -> Unit).mutateBy(value: T) = {
	this(value)
}

/**
 * Calls the setter only when the supplier returns non-null, so a null result skips the update.
 */
fun <T> ((T) -> Unit).mutateWith(s: () -> T?): () -> Unit = {
	s()?.let(this)
}

// Sends the converted value for the property's key to the JS side through the bridge.
@Composable
private fun <T: Any> keyValueMutate(
	property: JsProperty<*>,
	method: String,
	convert: (T) -> String
): (T) -> Unit {
	val bridge = rememberJsBridge()
	// Keyed on all four inputs, the same setter survives recompositions until one changes, which
	// is why each convert is itself remembered.
	return remember(bridge, method, property, convert) {
		fun(value: T) {
			bridge.call(method, "{ key: '${property.key}', value: ${convert(value)} }")
		}
	}
}
