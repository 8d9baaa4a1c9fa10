/*
 * Turns a list of modules and their includes into one ordered set, and raises the error for a
 * repeated definition mapping.
 */
package di.module

import app.errors.TextException
import di.instance.InstanceFactory

// Depth-first walk over the modules and their includes, keeping first-seen order.
internal fun flattenModules(modules: List<Module>): Set<Module> {
    val flattened = LinkedHashSet<Module>()
    // Reversed so that removeLast pops the first module first.
    val stack = ArrayDeque(modules.asReversed())

    while (stack.isNotEmpty()) {
        val module = stack.removeLast()
        if (!flattened.add(module)) continue

        module.includes.forEach { child ->
            if (child !in flattened) {
                // Children are pushed in include order, so the last include is visited first: A
                // including [B, C] yields A, C, B.
                stack.add(child)
            }
        }
    }

    return flattened
}

internal fun failOnDuplicate(
    factory: InstanceFactory,
    mapping: String
): Nothing = throw TextException(
    "Already existing definition for ${factory.key} at $mapping"
)
