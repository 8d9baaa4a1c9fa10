package tech.cylato.fromsnowdance.property

/**
 * values may hold repeated or differing entries alongside value. singleValue reduces them to one
 * value, or to a fallback when they differ.
 */
interface Property<T> {
    val value: T
    val values: List<T>
    val mutable: Boolean
}
