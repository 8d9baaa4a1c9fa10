package tech.cylato.fromsnowdance.property

// Stands in for a property that is switched off; only its key may be read.
data class DisabledProperty(override val key: String) : Property<Void?>, JsProperty<Void?> {
    /**
     * Only key is readable. Every other member throws IllegalStateException, so check for this
     * type before touching mutable, value or values. As a data class, two instances are equal when
     * their keys match.
     */
    override val mutable: Boolean
        get() = throw IllegalStateException()

    override val value: Void
        get() = throw IllegalStateException()

    override val values: List<Void>
        get() = throw IllegalStateException()
}
