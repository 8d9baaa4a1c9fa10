// Stand-in: the minified names under which app/network/ServiceModules.kt names Koin's own classes
// (Module, Scope, ParametersHolder, BeanDefinition, instance factories, the module DSL). Each name
// hands on to the real Koin library; nothing here does work of its own.
@file:Suppress("ClassName", "FunctionName", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(KoinInternalApi::class)

package t8

import org.koin.core.annotation.KoinInternalApi
import org.koin.core.instance.InstanceFactory
import org.koin.core.instance.SingleInstanceFactory

typealias a_2 = org.koin.core.module.Module

fun a_2.e(): Boolean = _createdAtStart

fun a_2.f(factory: InstanceFactory<*>) = indexPrimaryType(factory)

fun a_2.g(factory: SingleInstanceFactory<*>) = prepareForCreationAtStart(factory)
