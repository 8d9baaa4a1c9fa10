package tech.cylato

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.lifecycle.Lifecycle
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import kotlinx.coroutines.runBlocking
import launcher.Host
import net.fenbevo.donut.common.utils.Preference
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.koin.core.context.stopKoin
import org.robolectric.annotation.Config
import server.TestServer
import tech.cylato.mapify.entry.MapifyEntryActivity

/** The start as the host runs it: the app's initializers and its own App, then the launcher activity. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Before
    fun startApp() {
        TestServer.start()
        Host.startApp()
        // The preference store lives as long as the test JVM: each test starts from a first launch.
        runBlocking { Preference.edit { it.clear() } }
    }

    @After
    fun tearDown() = stopKoin()

    private fun launch() = ActivityScenario.launch(MainActivity::class.java)

    private fun nextStarted() = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    /** Waits for a preference write, which the app finishes on its disk scope. */
    private fun awaitTrue(check: () -> Boolean) = server.waitFor("the preference write", check)

    @Test
    fun firstLaunch_asksConsent_agreeingStoresItAndOpensHome_andTheNextLaunchGoesStraightHomeWithItsFile() {
        launch().use {
            assertNull(nextStarted())
            compose.onNodeWithText("Agree").performClick()
            compose.waitForIdle()
            assertEquals(MapifyEntryActivity::class.java.name, nextStarted().component!!.className)
            awaitTrue { MainActivity.consent && App.getLastVersion() >= 58 }
        }

        // No prompt waits: the launcher hands on to the home screen at once, with the file it was opened on.
        val file = Uri.parse("content://tech.cylato.contentprovider/trip.md")
        val view = Intent(Intent.ACTION_VIEW).setDataAndType(file, "text/markdown").setClass(RuntimeEnvironment.getApplication(), MainActivity::class.java)
        assertEquals(Lifecycle.State.DESTROYED, ActivityScenario.launch<MainActivity>(view).state)
        val home = nextStarted()
        assertEquals(MapifyEntryActivity::class.java.name, home.component!!.className)
        assertEquals(file to "text/markdown", home.data to home.type)
    }

    @Test
    fun declining_recordsTheRefusalAndGoesOnToHome() {
        launch()
        compose.onNodeWithText("Decline").performClick()
        compose.waitForIdle()
        assertEquals(MapifyEntryActivity::class.java.name, nextStarted().component!!.className)
        awaitTrue { App.getSendAdId() }
        assertFalse(MainActivity.consent)
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    fun declining_inChinese_closesTheApp() {
        val scenario = launch()
        compose.onNodeWithText("Decline").performClick()
        compose.waitForIdle()
        assertNull(nextStarted())
        scenario.onActivity { assertTrue(it.isFinishing) }
    }
}
