/*
 * Builds the Koin dependency graph for the UI layer and exposes it through getModule.
 * HistoryViewModel is scoped to AllMapActivity, so each activity scope holds one instance that its
 * consumers share. The other two view models come from Koin's viewModel factory. All constructor
 * arguments are resolved from the graph by type.
 */
package tech.cylato.ui

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import tech.cylato.api.aigc.SummarizeTaskRepository
import tech.cylato.api.requester.UserFileApi
import tech.cylato.ui.dev.DevMarker
import tech.cylato.ui.history.AllMapActivity
import tech.cylato.ui.history.GenerateDataViewModel
import tech.cylato.ui.history.HistoryViewModel
import tech.cylato.ui.history.ResourceStoreFactory
import tech.cylato.ui.login.LoginActions
import tech.cylato.ui.summarytask.SummaryTaskViewModel

/**
 * Returns the same module instance on every call because it reads a private val.
 */
fun getModule(): Module = appModule

private val appModule: Module = module {
    // Resolving HistoryViewModel requires an open AllMapActivity scope, and the instance is
    // dropped when that scope closes.
    scope<AllMapActivity> {
        scoped {
            HistoryViewModel(
                // The scope's source activity serves as the Context.
                context = get<AllMapActivity>(),
                historyRequester = get<UserFileApi>(),
                signInStateProvider = get<LoginActions>(),
            )
        }
    }
    viewModel { GenerateDataViewModel() }
    // Each of the five dependencies must be declared elsewhere in the graph, or resolution fails
    // when the view model is created.
    viewModel {
        SummaryTaskViewModel(
            requester = get<SummarizeTaskRepository>(),
            mindMapResourceStorageFactory = get<ResourceStoreFactory>(),
            activityLauncher = get<PaywallLauncher>(),
            account = get<LoginActions>(),
            devOptions = get<DevMarker>(),
        )
    }
}
