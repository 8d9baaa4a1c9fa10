/*
 * Defines the Koin bindings. Inside the MapifyEntryActivity scope it builds the entry, the prompt
 * view model and the history view model, each once per scope instance. Outside any scope it
 * registers OnboardingViewModel as a view model.
 */
package injection

import entry.IMapifyEntry
import entry.MapifyEntry

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.bind
import org.koin.dsl.module

import tech.cylato.api.account.AccountApi2
import tech.cylato.api.aigc.AigcRepository
import tech.cylato.api.aigc.SummarizeTaskRepository
import tech.cylato.api.requester.UserFileApi
import tech.cylato.mapify.entry.MapifyEntryActivity
import tech.cylato.mapify.prompt.MapifyPromptViewModel
import tech.cylato.ui.PaywallLauncher
import tech.cylato.ui.credits.CreditRepository
import tech.cylato.ui.history.HistoryViewModel
import tech.cylato.ui.history.ResourceStoreFactory
import tech.cylato.ui.login.LoginActions
import tech.cylato.ui.onboarding.OnboardingViewModel
import tech.cylato.ui.preferences.BooleanPreference

val AppModule = module {
    scope<MapifyEntryActivity> {
        // The activity is passed in as a parameter when the entry is resolved
        scoped { (activity: MapifyEntryActivity) ->
            MapifyEntry(activity, get<MapifyPromptViewModel>())
        } bind IMapifyEntry::class
        scoped {
            // The entry itself is built from this view model, so IMapifyEntry is passed as a
            // lambda and resolved only when called; resolving it eagerly here would loop.
            MapifyPromptViewModel(
                get<MapifyEntryActivity>(),
                get<AigcRepository>(),
                get<AccountApi2>(),
                get<UserFileApi>(),
                get<SummarizeTaskRepository>(),
                get<PaywallLauncher>(),
                { get<IMapifyEntry>() },
                get<BooleanPreference>(),
                get<LoginActions>(),
                get<ResourceStoreFactory>(),
                get<CreditRepository>()
            )
        }
        // Being scoped, one instance lives per activity scope and is dropped with it.
        scoped {
            HistoryViewModel(get<MapifyEntryActivity>(), get<UserFileApi>(), get<LoginActions>())
        }
    }
    // Registered through viewModel rather than the scope, so its lifetime follows the requesting
    // ViewModelStoreOwner.
    viewModel { OnboardingViewModel() }
}
