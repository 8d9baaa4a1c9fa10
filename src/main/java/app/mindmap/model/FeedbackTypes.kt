/*
 * Maps each FeedbackType to a snake_case key and back. fromKey and toKey are inverses over the
 * five listed keys, and FeedbackTypeAdapter uses them for JSON.
 */
package app.mindmap.model

object FeedbackTypes {
    /**
     * Matching is exact and case-sensitive, so "Function_Error" or any unlisted string returns
     * null, and callers must handle it.
     */
    fun fromKey(key: String): FeedbackType? {
        return when (key) {
            "other_issues" -> FeedbackType.OTHER_ISSUES
            "optimization_effect" -> FeedbackType.OPTIMIZATION_EFFECT
            "ai_generated_content" -> FeedbackType.AI_GENERATED_CONTENT
            "mindmap_generation_quality" -> FeedbackType.MINDMAP_GENERATION_QUALITY
            "function_error" -> FeedbackType.FUNCTION_ERROR
            else -> null
        }
    }
    fun toKey(type: FeedbackType): String {
        // Each branch returns, and the function has no other return. A new FeedbackType constant
        // therefore needs a branch here, and the same key in fromKey, to round-trip.
        when (type) {
            FeedbackType.OTHER_ISSUES -> return "other_issues"
            FeedbackType.OPTIMIZATION_EFFECT -> return "optimization_effect"
            FeedbackType.AI_GENERATED_CONTENT -> return "ai_generated_content"
            FeedbackType.MINDMAP_GENERATION_QUALITY -> return "mindmap_generation_quality"
            FeedbackType.FUNCTION_ERROR -> return "function_error"
        }
    }
}
