// Stand-in: minified name for Koin's ParametersHolder; see Minified.kt.
@file:Suppress("ClassName")

package u8

typealias a_2 = org.koin.core.parameter.ParametersHolder
