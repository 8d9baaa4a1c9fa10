package tech.cylato.useractions

import auth.AuthHost
import auth.AuthManager
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module
import net.fenbevo.donut.snowdance.useraction.UserActionExecutor
import tech.cylato.ui.ConversationActivity
import tech.cylato.ui.CreditsTab
import tech.cylato.ui.PaywallLauncher
import tech.cylato.ui.feedback.OpenFeedbackAction
import tech.cylato.ui.panel.OpenFormatAction
import tech.cylato.ui.share.ShareEnableAction
import tech.cylato.ui.share.ShareUserAction
import tech.cylato.ui.share.StopSharingAction

/** The user actions of the editor, scoped to ConversationActivity (registered in tech.cylato.AppModules). */
fun getUserActions() = module {
    scope<ConversationActivity> {
        userActionDefinitions()
        // The editor runs its user actions through its UserActionViewModel.
        scoped<UserActionExecutor> { get<UserActionViewModel>() }
        factoryOf(::AIGenerateImage)
        factoryOf(::AIGenerateMore)
        factoryOf(::AITellMeMore)
        factoryOf(::CancelEditor)
        factoryOf(::FinishEditor)
        factoryOf(::GoToSignIn)
        // GoToSignIn's host (sign-in area): the editor opens the web sign-in screen.
        scoped<AuthHost> {
            val activity = get<ConversationActivity>()
            val launcher = get<PaywallLauncher>()
            object : AuthHost { override val authManager = AuthManager { launcher.launchSignIn(activity) } }
        }
        // Callers pass either the source (String) or the tab (CreditsTab), never both.
        factory { p -> GotoPurchase(get(), get(), p.getOrNull<CreditsTab>() ?: CreditsTab.SUBSCRIPTION, p.getOrNull<String>() ?: "chat") }
        factoryOf(::QuitEditor)
        factoryOf(::RevealCanvas)
        factoryOf(::SignOut)
        factoryOf(::ViewPricing)
        // Share panel actions (share area).
        factoryOf(::ShareEnableAction)
        factoryOf(::ShareUserAction)
        factoryOf(::StopSharingAction)
        // Opens the feedback panel (feedback area).
        factoryOf(::OpenFeedbackAction)
        // Opens the format panel (format panel area; the top bar's format button).
        factoryOf(::OpenFormatAction)
    }
}
