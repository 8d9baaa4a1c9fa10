/*
 * Property whose value type is left open as nullable Any.
 */
package tech.cylato.fromsnowdance.property

interface FontAttributesProperty : Property<Any?>
