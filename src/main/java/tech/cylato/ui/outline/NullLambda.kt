package tech.cylato.ui.outline

/**
 * Lambda that always returns null.
 */
internal object NullLambda : (Any) -> Any? {
    /**
     * Returns null for every argument, as one shared function object.
     */
    override fun invoke(p1: Any): Any? = null
}
