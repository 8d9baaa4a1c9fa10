// Stand-in: minified names for Koin's instance factories; see Minified.kt.
@file:Suppress("ClassName")

package r8

typealias h_2<T> = org.koin.core.instance.SingleInstanceFactory<T>
typealias a_2<T> = org.koin.core.instance.FactoryInstanceFactory<T>
