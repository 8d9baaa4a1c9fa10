package app.mindmap.model

/**
 * What a feedback report is about; wire keys in FeedbackTypes.
 */
enum class FeedbackType {
    OTHER_ISSUES,
    OPTIMIZATION_EFFECT,
    AI_GENERATED_CONTENT,
    MINDMAP_GENERATION_QUALITY,
    FUNCTION_ERROR,
}
