/*
 * Collapses a property's values to one shared value, so ["a","a"] gives "a" and ["a","b"] gives
 * the fallback, and builds string properties from arrays.
 */
package tech.cylato.fromsnowdance.property

fun <T> Property<T>.singleValue(fallback: T? = null): T? =
    values.distinct().let { if (it.size == 1) it[0] else fallback }

/**
 * Uses only values[0], so an empty array throws.
 */
fun propertyOf(values: Array<String>, key: String = "", possibleValues: List<String> = values.toList()): StringProperty =
    JsStringProperty(key, values[0], listOf(values[0]), possibleValues, true)
