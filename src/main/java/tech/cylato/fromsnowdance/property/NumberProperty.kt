/*
 * Narrows the generic property contract to whole-number values of type Int.
 */
package tech.cylato.fromsnowdance.property

interface NumberProperty : Property<Int>
