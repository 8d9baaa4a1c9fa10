/*
 * Holds one module's registrations: singleton factories, instance factories keyed by a text
 * mapping, scopes and included modules. indexDefinition builds the mapping from a factory's key
 * and stores it through putDefinition. Equality rests on an id generated per instance, so a module
 * equals only itself.
 */
package di.module

import app.scope.Scope
import di.ext.nameOf
import di.instance.InstanceFactory
import di.instance.SingletonFactory
import di.platform.IdGenerator
import di.platform.IdSources

internal class Module(
    internal val autoStart: Boolean,
) {
    private val moduleId = IdGenerator.generate(IdSources.DEFAULT)

    internal var factories: LinkedHashSet<SingletonFactory> = LinkedHashSet()
        private set
    internal val definitions: LinkedHashMap<String, InstanceFactory> = LinkedHashMap()
    internal val scopes: LinkedHashSet<Scope> = LinkedHashSet()
    internal val includes: MutableList<Module> = ArrayList()

    internal fun indexDefinition(instanceFactory: InstanceFactory) {
        val key = instanceFactory.key
        val type = key.kClass
        val qualifier = key.qualifier
        val scopeQualifier = key.scopeQualifier
        // With no qualifier the middle part is empty, giving the type name, "::", then the scope
        // qualifier's string form.
        putDefinition(
            mapping = "${type.nameOf}:${qualifier?.value.orEmpty()}:$scopeQualifier",
            factory = instanceFactory,
        )
    }

    internal fun addFactory(instanceFactory: SingletonFactory) {
        factories.add(instanceFactory)
    }

    internal fun putDefinition(
        mapping: String,
        factory: InstanceFactory,
    ) {
        // Plain map assignment, so a second factory with the same mapping replaces the first.
        definitions[mapping] = factory
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Module) return false
        return moduleId == other.moduleId
    }

    override fun hashCode(): Int {
        return moduleId.hashCode()
    }
}
