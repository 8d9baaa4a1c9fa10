/*
 * Describes a string property that may carry a list of allowed values.
 */
package tech.cylato.fromsnowdance.property

interface StringProperty: Property<String> {
	val possibleValues: List<String>?
}
