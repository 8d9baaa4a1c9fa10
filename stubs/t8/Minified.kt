// Stand-in: the minified names under which app/network/ServiceModules.kt calls Koin's own
// Module internals (t8), Scope.get (x8), the root scope qualifier (w8) and the module DSL (z8).
// Each name hands on to the real Koin library; nothing here does work of its own.
@file:Suppress("ClassName", "FunctionName", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(KoinInternalApi::class)

package t8

import org.koin.core.annotation.KoinInternalApi
import org.koin.core.instance.InstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module

fun Module.e(): Boolean = _createdAtStart

fun Module.f(factory: InstanceFactory<*>) = indexPrimaryType(factory)

fun Module.g(factory: SingleInstanceFactory<*>) = prepareForCreationAtStart(factory)
