/*
 * Builds the list of Koin modules the app loads: feature modules from several packages, then an
 * inline module with a few bindings, then the platform modules appended at the end.
 */
package tech.cylato

import di.createAppModule
import app.core.viewerModule
import app.network.getAppModule
import org.koin.core.module.dsl.viewModelOf
import org.koin.dsl.module
import tech.cylato.api.account.AccountApi2
import tech.cylato.api.account.AccountService
import tech.cylato.ui.login.LoginViewModel2
import paywall.PaywallLauncherImpl
import tech.cylato.ui.PaywallLauncher
import tech.cylato.ui.getFactoryModule
import tech.cylato.ui.getModule
import tech.cylato.ui.getScopedModule
import tech.cylato.ui.getViewModelModule
import tech.cylato.ui.history.ResourceStoreFactory
import tech.cylato.useractions.getUserActions

/**
 * Kept apart from the main list and joined onto its end, so these two modules always come last in
 * the combined list.
 */
private val platformModules =
    listOf(
        getAppModule(),
        viewerModule,
    )

val modules =
    listOf(
        getScopedModule(),
        getModule(),
        getFactoryModule(),
        getViewModelModule(),
        getUserActions(),
        injection.AppModule,
        createAppModule(),
        module {
            // A factory binding, so every request for a PaywallLauncher builds a new
            // PaywallLauncherImpl.
            factory<PaywallLauncher> {
                PaywallLauncherImpl()
            }

            factory {
                ResourceStoreFactory()
            }

            // The network module registers the account service under its class; callers ask for its interface.
            factory<AccountApi2> { get<AccountService>() }
            // Builds LoginViewModel2 through its constructor, taking each parameter from the
            // graph.
            viewModelOf(::LoginViewModel2)
        }
    ) + platformModules
