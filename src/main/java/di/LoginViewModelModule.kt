/*
 * Registers LoginViewModel with Koin, taking four dependencies from the graph and a shouldGetInfo
 * flag the caller must pass.
 */
package di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.definition.KoinDefinition
import org.koin.core.module.Module
import tech.cylato.ui.login2.LoginViewModel

fun Module.provideLoginViewModel(): KoinDefinition<LoginViewModel> =
    viewModel { (shouldGetInfo: Boolean) -> LoginViewModel(get(), get(), get(), get(), shouldGetInfo) }
