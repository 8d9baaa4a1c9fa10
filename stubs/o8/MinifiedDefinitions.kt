// Stand-in: minified names for Koin's BeanDefinition, Kind and KoinDefinition; see Minified.kt.
@file:Suppress("ClassName")

package o8

typealias b_2<T> = org.koin.core.definition.BeanDefinition<T>
typealias d_2 = org.koin.core.definition.Kind
typealias e_2<T> = org.koin.core.definition.KoinDefinition<T>
