package resource

/** A type whose values name resources under a common prefix (ProductType: "product_type"). */
interface ResourceType {
    val prefix: String
}
