/*
 * Boolean-valued Property that accessors pick out by a safe cast.
 */
package tech.cylato.fromsnowdance.property

interface BooleanProperty : Property<Boolean>
