package tech.cylato.ui

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import app.common.AppContext
import net.fenbevo.donut.common.utils.Preference
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import tech.cylato.fromsnowdance.OnUnarchiveFenbevoDocumentFailed
import tech.cylato.ui.chat.ChatViewModel
import tech.cylato.ui.viewer.MindViewerViewModel

/** The page cannot open the map file: its message stops the viewer's loading and the damaged-file screen shows. */
@RunWith(RobolectricTestRunner::class)
class DamagedMapTest {
    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    @After
    fun tearDown() = stopKoin()

    @Test
    fun pageReportsADamagedFile_theDamagedFileScreenShows() {
        AppContext.context = compose.activity.applicationContext
        Preference.init(AppContext.context)
        val chat = ChatViewModel()
        startKoin { modules(module { viewModel { chat } }) }
        val viewer = MindViewerViewModel(compose.activity, compose.activity)
        // Until MainScreen shows it, the screen is drawn where the editor would: once the chat has the failure.
        compose.setContent { if (chat.title != null) FenbevoArchiveDamagedContent() }
        compose.onNodeWithText("This file cannot be opened.").assertDoesNotExist()
        assertTrue(viewer.isLoading)

        OnUnarchiveFenbevoDocumentFailed(chat, viewer, """{"reason":"bad zip"}""").invoke()
        compose.waitForIdle()

        compose.onNodeWithText("This file cannot be opened.").assertExists()
        assertTrue(chat.title == "bad zip")
        assertFalse(viewer.isLoading)
    }
}
