// Stand-in: minified names for Koin's Scope (x8.b_2) and ParametersHolder (u8.a_2); see Minified.kt.
@file:Suppress("ClassName")

package x8

import kotlin.reflect.KClass
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

typealias b_2 = org.koin.core.scope.Scope

fun b_2.f(clazz: KClass<*>, qualifier: Qualifier?, parameters: ParametersDefinition?): Any = get<Any>(clazz, qualifier, parameters)
