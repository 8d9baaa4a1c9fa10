/*
 * Fetches a property from the constructor's map by key and safe-casts it to a typed interface; an
 * absent key or mismatched type both yield null.
 */
package tech.cylato.fromsnowdance.property

abstract class BasePropertiesAccessor(private val properties: Map<String, Property<*>>) {
    protected fun getBooleanProperty(key: String): BooleanProperty? =
        properties[key] as? BooleanProperty

    protected fun getFontAttributesProperty(key: String): FontAttributesProperty? =
        properties[key] as? FontAttributesProperty

    protected fun getNumberProperty(key: String): NumberProperty? =
        properties[key] as? NumberProperty

    protected fun getStringProperty(key: String): StringProperty? =
        properties[key] as? StringProperty
}
