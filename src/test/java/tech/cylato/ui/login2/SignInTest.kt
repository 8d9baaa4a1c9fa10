/*
 * Tests web sign-in, sign-out and the editor's sign-in prompt against the test server. setUp runs
 * before each test. It starts the server and the app, wipes the stored preferences and the cookie
 * store, and waits until the account reads as signed out, so no test sees an earlier session. The
 * account and the auth cookie are checked together, because a sign-in must produce both and a
 * sign-out must remove both. Failures show up as toasts, which ShadowToast records. That is why
 * the failure test resets them between cases.
 */
package tech.cylato.ui.login2

import android.webkit.WebView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import app.common.AppContext
import app.common.Domains
import app.common.ResourceIds
import kotlinx.coroutines.runBlocking
import launcher.Host
import login.LoginProviderFactory
import net.fenbevo.donut.common.utils.Preference
import network.HttpClients
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.TestServer
import server.waitFor
import tech.cylato.MapifyConfig
import tech.cylato.ui.ConversationActivity
import tech.cylato.ui.login.LoginViewModel2
import tech.cylato.ui.login.LoginViewModel as Account
import tech.cylato.ui.preferences.MapifySettingsActivity

/**
 * Web sign-in as the app joins it: the sign-in screen loads the server's page; the page's "Continue" link
 * (`cylato://login-success?token=CODE`) reaches the screen's WebView client, which signs in through the server.
 * Under Robolectric the page does not run, so the tests follow its link through the WebView's client.
 */
@RunWith(RobolectricTestRunner::class)
class SignInTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private lateinit var account: Account

    @Before
    fun setUp() {
        TestServer.start()
        Host.startApp()
        // Clears stored preferences so an account saved by an earlier test does not carry over.
        runBlocking { Preference.edit { it.clear() } }
        // Also clears cookies, since authCookie reads this store and a leftover auth cookie would
        // pass the checks below.
        HttpClients.cookieStore().clear()
        // Resolved from the context that Host.startApp created, so this is the account object the
        // screens use.
        account = GlobalContext.get().get()
        waitFor("signed out") { !account.hasAccount() }
    }

    @After
    fun tearDown() = stopKoin()

    /**
     * True when the cookie store holds a cookie named cylato-auth for the base URL; it is checked
     * after sign-in and after sign-out.
     */
    private fun authCookie() = HttpClients.cookieStore().loadForRequest(MapifyConfig.baseUrl.toHttpUrl()).any { it.name == "cylato-auth" }

    /** The page's side: it navigates to [link], which the WebView hands to the screen's client. */
    private fun ActivityScenario<WebLoginActivity>.follow(link: String) = onActivity {
        // The WebView is found in the activity's view tree; the first one found is used.
        val web = Host.webViews(it.window.decorView).first()
        // Calls the client as the WebView would when the page navigates, since the page's own
        // script does not run here.
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, Host.request(link))
    }

    @Test
    fun theCodeFromThePageSignsIn_settingsShowTheUser_signOutClearsAccountAndCookie() {
        // A code minted by the test server for that email, valid for sign-in.
        val code = TestServer.code("ann@example.org")
        ActivityScenario.launch(WebLoginActivity::class.java).use { screen ->
            compose.waitForIdle()
            // Captured so that isFinishing can be polled outside the onActivity callback.
            var activity: WebLoginActivity? = null
            screen.onActivity {
                activity = it
                // The screen must have loaded the login page before any link is followed.
                assertTrue(shadowOf(Host.webViews(it.window.decorView).first()).lastLoadedUrl.startsWith(Domains.loginUrl))
            }
            screen.follow("cylato://login-success?token=$code")
            // Sign-in is complete only when the account, the nickname expected for that email, a
            // non-empty email and the auth cookie are all present.
            waitFor("sign-in") { account.hasAccount() && account.getNickname() == "ann" && account.getEmail().isNotEmpty() && authCookie() }
            // The screen closes itself once signed in.
            compose.waitUntil(10_000) { activity!!.isFinishing }
        }

        ActivityScenario.launch(MapifySettingsActivity::class.java).use {
            compose.onNodeWithText("ann@example.org").assertExists()
            // The button may be below the fold, so it is scrolled into view before the click.
            compose.onNodeWithText(AppContext.context.getString(core.R.string.sign_out)).performScrollTo().performClick()
            // Sign-out must remove both the account and the auth cookie.
            waitFor("sign-out") { !account.hasAccount() && !authCookie() }
            compose.onNodeWithText(AppContext.context.getString(core.R.string.sign_in)).assertExists()
        }
    }

    @Test
    fun aMissingOrWrongCodeShowsTheLoginFailedMessage_andGoogleSignInSaysItIsUnavailable() {
        val failed = AppContext.context.getString(ResourceIds.loginFailedMessage)
        ActivityScenario.launch(WebLoginActivity::class.java).use { screen ->
            compose.waitForIdle()
            // A link with no token must end in the login-failed toast.
            screen.follow("cylato://login-success")
            waitFor("no-code message") { ShadowToast.getTextOfLatestToast() == failed }

            // Resets the toasts so the next wait sees only toasts shown after this point.
            ShadowToast.reset()
            // A valid code with one extra leading character, which the server is expected to
            // refuse.
            screen.follow("cylato://login-success?token=0" + TestServer.code("bob@example.org"))
            waitFor("refusal") { ShadowToast.shownToastCount() > 0 }
            assertEquals(failed, ShadowToast.getTextOfLatestToast())
            // A refused code must leave neither an account nor a cookie behind.
            assertFalse(account.hasAccount() || authCookie())

            // The page's Google button asks for native sign-in, which is not available here: the web page stays.
            screen.follow("cylato://google-sign-in")
            // Native sign-in is expected to answer with the NOT_AVAILABLE message.
            waitFor("not-available message") { ShadowToast.getTextOfLatestToast() == LoginProviderFactory.NOT_AVAILABLE }
        }
    }

    @Test
    fun signedOut_theEditorsWelcomeDialogOffersSignIn_itsButtonOpensTheSignInScreen() {
        ActivityScenario.launch(ConversationActivity::class.java).use { editor ->
            compose.waitForIdle()
            // What the editor does when a signed-out user sends a message (ConversationActivityKt.ensureLoggedIn).
            editor.onActivity { a -> a.viewModelStore.keys().mapNotNull { a.viewModelStore[it] as? LoginViewModel2 }.single().showing = true }
            compose.onNodeWithText(AppContext.context.getString(adapters.R.string.welcome_title)).assertExists()
            compose.onNodeWithText(AppContext.context.getString(adapters.R.string.welcome_sign_up)).performClick()
            compose.waitForIdle()
            // Drains every recorded intent until none is left, because the click may start other
            // activities too; the test only requires that the sign-in screen is among them.
            val started = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.map { it.component?.className }.toList()
            assertTrue(WebLoginActivity::class.java.name in started)
        }
    }
}
