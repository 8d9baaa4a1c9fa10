// Stand-in: minified name for Koin's ScopeRegistry companion (its root scope qualifier); see Minified.kt.
@file:Suppress("ClassName", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package w8

import org.koin.core.registry.ScopeRegistry

object c_2 {
    object e {
        fun a() = ScopeRegistry.rootScopeQualifier
    }
}
