/*
 * Declares one operation, mutate, which accepts a new value of the property's type.
 */
package tech.cylato.fromsnowdance.property

interface MutableProperty<T> {
    fun mutate(value: T)
}
