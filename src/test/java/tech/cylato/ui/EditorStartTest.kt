package tech.cylato.ui

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import launcher.Host
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import server.TestServer

/** The editor as the app opens it: its Koin scope and its screen over the map. */
@RunWith(RobolectricTestRunner::class)
class EditorStartTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Before
    fun startApp() {
        TestServer.start()
        Host.startApp()
    }

    @After
    fun tearDown() = stopKoin()

    @Test
    fun aNewMapOpensInTheEditor() {
        val scenario = ActivityScenario.launch(ConversationActivity::class.java)
        compose.waitForIdle()
        // The editor's top bar and undo are drawn over the map.
        compose.onNodeWithContentDescription("Close").assertExists()
        compose.onNodeWithContentDescription("Undo").assertExists()
        assertEquals(Lifecycle.State.RESUMED, scenario.state)
    }
}
