/*
 * Enumerates three layout engine incompatibility kinds, converted to strings in
 * LayoutEngineIncompatibilityExtKt.
 */
package net.fenbevo.donut.snowdance.model.enums

enum class LayoutEngineIncompatibility {
    UnsupportedFeatures,
    ObsoleteFeatures,
    Undetermined
}
