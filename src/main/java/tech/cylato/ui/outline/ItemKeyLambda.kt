package tech.cylato.ui.outline

/**
 * Lambda that extracts a stable key for a list item.
 */
internal class ItemKeyLambda<T>(
    private val key: (T) -> Any,
    private val items: List<T>,
) : (Int) -> Any {
    /**
     * The index must lie within items, or List indexing throws IndexOutOfBoundsException.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
