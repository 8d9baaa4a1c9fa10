/*
 * Builds a Koin module that binds this UI layer's collaborator interfaces to fixed stub objects
 * declared in this object. The debug flag decides only which login stub is bound. Each stub is a
 * single object shared by every resolution, and its methods do nothing or return null.
 */
package tech.cylato.ui

import android.content.Context
import android.content.Intent
import app.mindmap.model.SourceType
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module
import tech.cylato.api.account.EmptyAccountService
import tech.cylato.ui.credits.CreditRepository
import tech.cylato.ui.dev.DevMarker
import tech.cylato.ui.history.MindMap
import tech.cylato.ui.login.LoginActions
import tech.cylato.ui.preferences.BooleanPreference
import tech.cylato.ui.preferences.PreferencesViewModel

object UiModule {

    /**
     * isDebugBuild is read when the LoginActions single is first created. True yields the stub
     * that reports a verified account, and false yields the one that reports no account and an
     * empty email.
     */
    fun createModule(isDebugBuild: Boolean): Module =
        module {
            single<LoginActions> {
                if (isDebugBuild) devLoginStub else loggedOutLoginStub
            } bind LoginActions::class

            single { featurePreferencesStub } bind BooleanPreference::class

            single { devOptionsStub } bind DevMarker::class

            single { launcherStub } bind PaywallLauncher::class

            single { creditsStoreStub } bind CreditRepository::class

            // loginService comes from get(), which Koin resolves by the constructor parameter's
            // declared type. The account service is always EmptyAccountService.
            single {
                PreferencesViewModel(accountService = EmptyAccountService, loginService = get())
            }
        }

    /**
     * Reports an existing, verified account with fixed email and token values. signOut does
     * nothing, so these values never change.
     */
    private val devLoginStub = object : LoginActions {
        override val hasAccount: Boolean = true
        override val email: String = "demo@mail.example"
        override val verified: Boolean = true
        override val token: String = "123"
        override fun signOut() {}
    }

    /**
     * Reports no account and no verification, and signOut is likewise a no-op.
     */
    private val loggedOutLoginStub = object : LoginActions {
        override val hasAccount: Boolean = false
        override val email: String = ""
        override val verified: Boolean = false
        override val token: String = "demo@mail.example"
        override fun signOut() {}
    }

    private val featurePreferencesStub = object : BooleanPreference {
        override val isEnabled: Boolean = true
    }

    private val devOptionsStub = object : DevMarker {
        override val isVisible: Boolean = true
        override val isEnabled: Boolean = true
    }

    /**
     * Every navigation call is swallowed, so pickIntent and launchPaywall never invoke their
     * onIntent callbacks.
     */
    private val launcherStub = object : PaywallLauncher {
        override fun openUpgrade(context: Context) {}

        override fun openMindmap(
            activityContext: Context,
            mindmap: MindMap,
            sourceType: SourceType?,
            snowdanceAction: SnowdanceAction?,
            index: Int?,
        ) {
        }

        override fun pickIntent(context: Context, onIntent: (Intent) -> Unit) {}

        override fun openHistory(context: Context) {}

        override fun launchPaywall(
            context: Context,
            source: String,
            type: CreditsTab,
            showCloseButton: Boolean,
            onIntent: (Intent) -> Unit,
        ) {
        }

        override fun launchSignIn(context: Context, showCloseButton: Boolean) {}

        override fun launchWithParams(activityContext: Context, params: EditorParams) {}
    }

    private val creditsStoreStub = object : CreditRepository {
        // Always returns null, so callers get no credit data. refresh and clear do nothing.
        override suspend fun fetchCredits(): Any? = null

        override fun refresh() {}

        override fun clear() {}
    }
}
