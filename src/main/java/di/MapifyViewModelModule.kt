/*
 * Registers FavoriteModeViewModel with Koin, ignoring any parameters and resolving its single
 * dependency from the graph.
 */
package di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.definition.KoinDefinition
import org.koin.core.module.Module
import tech.cylato.mapify.entry.FavoriteModeViewModel

fun Module.provideMapifyViewModel(): KoinDefinition<FavoriteModeViewModel> =
    viewModel { _ -> FavoriteModeViewModel(get()) }
