package tech.cylato.ui.outline

/**
 * Lambda that extracts content type for a list item.
 */
internal class ItemContentTypeLambda<T>(
    private val contentType: (T) -> Any?,
    private val items: List<T>,
) : (Int) -> Any? {
    /**
     * Same index rule as ItemKeyLambda; a null content type passes straight through.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
