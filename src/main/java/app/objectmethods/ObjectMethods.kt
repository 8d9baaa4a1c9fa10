/*
 * Recognises Kotlin function declarations that override one of the java.lang.Object methods
 * toString, hashCode or equals. Overridability is checked first, then the name and parameter list
 * are matched.
 */
package app.objectmethods

fun KtCallableDeclaration.isObjectOverride(): Boolean {
    return (overridability.isOverridable &&
        this is KtNamedFunction &&
        isObjectMethod()
    )
}

// toString() and hashCode() take no parameters; equals() takes a java.lang.Object.
private fun KtNamedFunction.isObjectMethod(): Boolean {
    return when (name.asString()) {
        "toString" -> valueParameters.isEmpty()
        "hashCode" -> valueParameters.isEmpty()
        "equals" -> {
            // A missing parameter, or a type that is not a class type, gives a null classifier, so
            // equals only matches when its first parameter's class resolves to java.lang.Object.
            val classifier = (valueParameters.firstOrNull()?.type as? KaClassType)?.classifier
            classifier is ClassModel && classifier.fqName?.asString() == "java.lang.Object"
        }
        else -> false
    }
}
