/*
 * Runs the history flow end to end against the test server. The steps run in order. The server
 * starts first, then the app host. The user signs in, and the account's user info is stored so
 * LoginActions reports an account. Then a map is uploaded, and the history is opened through
 * PaywallLauncher. The intent that this starts is launched as AllMapActivity. The test waits for
 * the map to appear under Today, clicks it, and reads the editor intent that follows to check
 * which map it carries and the map's downloaded content.
 */
package tech.cylato.ui.history

import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import launcher.Host
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.TestServer
import server.signIn
import tech.cylato.api.account.AccountApi2
import tech.cylato.api.requester.UserFileApi
import tech.cylato.ui.PaywallLauncher
import tech.cylato.ui.login.LoginActions
import tech.cylato.ui.login.LoginViewModel

/** History as the app runs it: "all maps" from the launcher, the signed-in user's maps, opening one in the editor. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class AllMapActivityTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun tearDown() = stopKoin()

    @Test
    fun allMaps_listsTheStoredMapUnderToday_openingDownloadsItAndStartsTheEditor() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // The server runs before the app starts and before the sign-in steps that follow.
        TestServer.start()
        Host.startApp()
        signIn()
        val koin = GlobalContext.get()
        // What the web sign-in does once the server has the session: the account's user info is stored.
        (koin.get<LoginActions>() as LoginViewModel).applyUserInfo(runBlocking { koin.get<AccountApi2>().fetchUserInfo() }, true)
        // Applying the user info may finish on the main looper, so the looper is run until the
        // account shows.
        waitFor { koin.get<LoginActions>().hasAccount() }
        // Uses the store helper from HistoryTest.kt in this package; it fails the test if the
        // upload is not accepted.
        koin.get<UserFileApi>().store("map-rivers", "Rivers")

        // openHistory only starts an activity; Robolectric records the intent, and the next line
        // takes it and launches it.
        koin.get<PaywallLauncher>().openHistory(app)
        ActivityScenario.launch<AllMapActivity>(shadowOf(app).nextStartedActivity).use {
            // assertExists throws until the list has loaded, so each failure simply counts as not
            // done yet.
            waitFor { runCatching { compose.onNodeWithText("Rivers").assertExists() }.isSuccess }
            compose.onNodeWithText("Today").assertExists()

            compose.onNodeWithText("Rivers").performClick()
            var editor: Intent? = null
            // nextStartedActivity returns each recorded intent once and then null, so the loop
            // polls until the click's intent appears.
            waitFor { shadowOf(app).nextStartedActivity?.let { editor = it } != null }
            assertEquals("tech.cylato.ui.ConversationActivity", editor!!.component!!.className)
            // The String-only getSerializableExtra is deprecated on newer APIs, hence the
            // suppression.
            @Suppress("DEPRECATION") val opened = editor!!.getSerializableExtra("mindmap") as MindMap
            assertEquals("map-rivers", opened.id)
            // The map body is read from the downloaded content, which must hold the title stored
            // above.
            assertTrue(opened.content.readText().contains("Rivers"))
        }
    }
}
