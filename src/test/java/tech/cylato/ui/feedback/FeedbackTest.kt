/*
 * Sends feedback through FeedbackViewModel and AccountService to TestServer, then reads the stored
 * request back from TestServer.server.feedbacks to check each field. setUp prepares the app
 * context, preferences and analytics, starts the server and makes a LoginViewModel. signInAs then
 * signs in and applies the fetched user info, so the account has an email and a token before any
 * FeedbackViewModel is built. A successful send shows a toast, runs StopSharingAction and gives
 * the view model a new sessionId. A refused send leaves the sessionId, the server's list and the
 * action list as they were.
 */
package tech.cylato.ui.feedback

import androidx.test.core.app.ApplicationProvider
import actionparams.ActionParams
import app.common.AppContext
import app.network.ApiClientFactory
import java.io.File
import kotlin.reflect.KClass
import kotlinx.coroutines.runBlocking
import net.fenbevo.donut.common.ActionEnum
import net.fenbevo.donut.common.utils.AnalyticsEvent
import net.fenbevo.donut.common.utils.Preference
import net.fenbevo.donut.snowdance.useraction.UserAction
import net.fenbevo.donut.snowdance.useraction.UserActionExecutor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import server.TestServer
import server.signIn
import tech.cylato.api.account.AccountService
import tech.cylato.api.aigc.LanguageCode
import tech.cylato.api.aigc.Message
import tech.cylato.api.aigc.Role
import tech.cylato.api.server.AccountApi
import tech.cylato.ui.history.account
import tech.cylato.ui.history.idle
import tech.cylato.ui.history.waitFor
import tech.cylato.ui.login.LoginViewModel
import tech.cylato.ui.share.StopSharingAction

/** Feedback on a map: the panel's send goes through FeedbackViewModel and AccountService to the server. */
@RunWith(RobolectricTestRunner::class)
class FeedbackTest {
    /**
     * Action classes run by the feedback view model.
     */
    private val ran = mutableListOf<KClass<*>>()
    private val executor = object : UserActionExecutor {
        override fun <T : UserAction> exec(action: KClass<T>, params: ActionParams?) { ran += action }
        override fun exec(action: ActionEnum, params: ActionParams?) {}
    }
    /**
     * Lazy, so the client is first made inside a test, after setUp has started TestServer.
     */
    private val service by lazy { AccountService(ApiClientFactory.create(AccountApi::class.java) as AccountApi, ApiClientFactory.retrofit) }
    private lateinit var account: LoginViewModel

    @Before
    fun setUp() {
        AppContext.context = ApplicationProvider.getApplicationContext()
        Preference.init(AppContext.context)
        AnalyticsEvent.initialize(AppContext.context)
        TestServer.start()
        // One LoginViewModel per test; signInAs fills it in.
        account = LoginViewModel(skipRegister = true)
    }

    private fun signInAs(email: String) {
        signIn(email)
        // The user info fetched for the new session is applied to the account.
        account.applyUserInfo(runBlocking { service.fetchUserInfo() }, true)
        // Waits until the account reports the email that was just signed in.
        waitFor { account.hasAccount() && account.getEmail() == email }
    }

    @Test
    fun feedbackReachesTheServerWithItsFields_andClosesThePanel() {
        signInAs("fay@example.org")
        val vm = FeedbackViewModel(account, service, executor)
        // Kept so the test can check that a successful send starts a new session.
        val firstId = vm.sessionId
        // A three-byte temporary PNG file serves as the map screenshot, so the server should
        // record an img length of 3.
        val shot = File.createTempFile("map", ".png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val session = FeedbackSession("map-7", listOf(Message(Role.USER, "Add a topic on hives")), LanguageCode.English, "Bees", "# Bees", shot)

        vm.sendFeedback(AppContext.context, FeedbackCategory.BUG_REPORT, "Export hangs", session)
        // Done once loading has ended and the success action has run.
        waitFor { !vm.isLoading && ran.isNotEmpty() }

        val sent = TestServer.server.feedbacks.last()
        // userId carries the account's token.
        assertEquals(account.getToken(), sent["userId"])
        assertEquals("fay@example.org", sent["email"])
        // BUG_REPORT goes out with the type function_error.
        assertEquals("function_error", sent["type"])
        // The description is stored wrapped in quotes, which the trim removes before comparing.
        assertEquals("Export hangs", sent["description"]!!.trim('"'))
        assertEquals("Bees", sent["centralTopic"])
        // context holds both the map id and the text of the user's message.
        assertTrue(sent["context"]!!.contains("map-7") && sent["context"]!!.contains("Add a topic on hives"))
        // English goes out as en.
        assertEquals("en", sent["language"])
        assertEquals("trail", sent["plan"]) // a new account is on the free plan
        assertEquals("# Bees", sent["md"])
        assertEquals(3, sent["img"]!!.length) // the map screenshot
        assertEquals("Feedback sent", ShadowToast.getTextOfLatestToast())
        // The only action run is StopSharingAction.
        assertEquals(listOf<KClass<*>>(StopSharingAction::class), ran)
        // A new form for the next feedback.
        assertNotEquals(firstId, vm.sessionId)
    }

    @Test
    fun blankDescriptionIsRefused_andNothingGoesOutWithoutAnAccount() {
        signInAs("gil@example.org")
        val vm = FeedbackViewModel(account, service, executor)
        val before = TestServer.server.feedbacks.size
        val id = vm.sessionId

        // A description of two spaces is refused with a toast.
        vm.sendFeedback(AppContext.context, FeedbackCategory.OTHER_CONCERNS, "  ", null)
        assertEquals("Please enter a description.", ShadowToast.getTextOfLatestToast())

        // account(signedIn = false) gives a view model with no account behind it.
        val signedOut = FeedbackViewModel(account(signedIn = false), service, executor)
        signedOut.sendFeedback(AppContext.context, FeedbackCategory.OTHER_CONCERNS, "Text", null)
        // idle(400) leaves time for any request to land before the count is compared.
        idle(400)
        assertEquals(before, TestServer.server.feedbacks.size)
        // The refused send keeps the same session id.
        assertEquals(id, vm.sessionId)
        // Neither refused send ran an action.
        assertTrue(ran.isEmpty())
    }
}
