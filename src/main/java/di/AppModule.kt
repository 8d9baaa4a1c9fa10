/*
 * Builds the Koin module that registers both view model definitions.
 */
package di

import org.koin.core.module.Module
import org.koin.dsl.module

fun createAppModule(): Module {
    return module {
        provideMapifyViewModel()
        provideLoginViewModel()
    }
}
