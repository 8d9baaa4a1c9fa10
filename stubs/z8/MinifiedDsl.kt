// Stand-in: minified names for Koin's module DSL (module {...}) and definition binding (bind); see Minified.kt.
@file:Suppress("ClassName", "UNUSED_PARAMETER")

package z8

import kotlin.reflect.KClass
import org.koin.core.definition.KoinDefinition
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

object c_2 {
    /** module(createdAtStart, declaration) as compiled with default arguments: the mask and marker are unused. */
    fun b(createdAtStart: Boolean, declaration: (Module) -> Unit, mask: Int, marker: Any?): Module = module(createdAtStart, declaration)
}

object a_2 {
    fun <S : Any> a(definition: KoinDefinition<out S>, clazz: KClass<S>): KoinDefinition<out S> = definition.bind(clazz)
}
