/*
 * Keyed Int setting; values has no default and must be passed.
 */
package tech.cylato.fromsnowdance.property

data class JsNumberProperty(
    override val key: String,
    override val value: Int,
    override val values: List<Int>,
    override val mutable: Boolean,
) : JsProperty<Int>, NumberProperty
