/*
 * Keyed boolean setting whose values default to a one-item list of value.
 */
package tech.cylato.fromsnowdance.property

data class JsBooleanProperty(
    override val key: String,
    override val value: Boolean,
    override val values: List<Boolean> = listOf(value),
    override val mutable: Boolean,
) : JsProperty<Boolean>, BooleanProperty
