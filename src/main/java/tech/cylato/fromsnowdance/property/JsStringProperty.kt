/*
 * Record of one string setting, built by PropertyDeserializer or propertyOf, adding nullable
 * possibleValues to the key, value, values and mutable flag.
 */
package tech.cylato.fromsnowdance.property

internal data class JsStringProperty(override val key: String, override val value: String, override val values: List<String>, override val possibleValues: List<String>?, override val mutable: Boolean) : StringProperty, JsProperty<String>
