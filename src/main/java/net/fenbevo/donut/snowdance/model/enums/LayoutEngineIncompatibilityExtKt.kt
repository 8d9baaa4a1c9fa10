/*
 * Maps each LayoutEngineIncompatibility to an all-lowercase string with no separators and back,
 * with each constant's string unique so the two functions round-trip.
 */
@file:JvmName("LayoutEngineIncompatibilityExtKt")

package net.fenbevo.donut.snowdance.model.enums

/**
 * The match is exact, so "UnsupportedFeatures" or "unsupported-features" returns null.
 */
fun String.asLayoutEngineIncompatibility(): LayoutEngineIncompatibility? {
    return when (this) {
        "unsupportedfeatures" -> LayoutEngineIncompatibility.UnsupportedFeatures
        "obsoletefeatures" -> LayoutEngineIncompatibility.ObsoleteFeatures
        "undetermined" -> LayoutEngineIncompatibility.Undetermined
        else -> null
    }
}

/**
 * This is exhaustive with no else, so a new constant fails to compile until it is given a string
 * here.
 */
val LayoutEngineIncompatibility.serializedName: String
    get() {
        return when (this) {
            LayoutEngineIncompatibility.UnsupportedFeatures -> "unsupportedfeatures"
            LayoutEngineIncompatibility.ObsoleteFeatures -> "obsoletefeatures"
            LayoutEngineIncompatibility.Undetermined -> "undetermined"
        }
    }
