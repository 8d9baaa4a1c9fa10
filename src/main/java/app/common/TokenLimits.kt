package app.common

/**
 * Token limits: of a model's input, and of the answer at each complexity.
 */
object TokenLimits {
    const val instant = 16_000
    const val powerful = 128_000
    const val concise = 1_000
    const val medium = 2_000
    const val detailed = 4_000
}
