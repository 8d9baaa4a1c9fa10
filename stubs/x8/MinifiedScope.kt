// Stand-in: minified name for Koin's Scope.get; see Minified.kt.
@file:Suppress("ClassName")

package x8

import kotlin.reflect.KClass
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

fun Scope.f(clazz: KClass<*>, qualifier: Qualifier?, parameters: ParametersDefinition?): Any = get<Any>(clazz, qualifier, parameters)
