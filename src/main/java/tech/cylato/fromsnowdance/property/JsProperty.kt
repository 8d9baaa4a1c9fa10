/*
 * Extends Property with the string key naming the carried setting.
 */
package tech.cylato.fromsnowdance.property

interface JsProperty<T> : Property<T> {
    val key: String
}
