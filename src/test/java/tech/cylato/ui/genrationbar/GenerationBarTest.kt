/*
 * Drives the generation bar through ChatViewModel.generationBar and checks what each suspending
 * show call returns once the user acts. The bar's calls are launched on the main dispatcher and
 * left suspended. The test then waits for the composition to go idle, checks the texts on screen
 * and clicks. A return of ActionPerformed follows a click on Stop; a return of Dismissed follows a
 * click on the text-less dismiss button. Koin must hold the view models before setContent, because
 * koinViewModel resolves them while composing.
 */
package tech.cylato.ui.genrationbar

import androidx.compose.material3.SnackbarResult
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.compose.koinViewModel
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tech.cylato.ui.chat.ChatViewModel
import tech.cylato.ui.panel.FormatViewModel
import tech.cylato.ui.panel.PageStandIn
import tech.cylato.ui.viewer.SnowdanceExecutor

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class GenerationBarTest {
    @get:Rule
    val compose = createComposeRule()

    @After
    fun tearDown() = stopKoin()

    @Test
    fun barShowsGeneratingThenGenerated_andHandsBackWhatTheUserChose() {
        // Started before setContent, because the composition resolves its view models from this
        // global context.
        startKoin {
            modules(module {
                single<SnowdanceExecutor> { PageStandIn() }
                viewModel { ChatViewModel() }
                viewModel { GenerationBarViewModel() }
                viewModel { FormatViewModel(get()) }
            })
        }
        // Assigned during the first composition, from the same composition the screen uses, and
        // read by the launches below.
        lateinit var chat: ChatViewModel
        compose.setContent {
            chat = koinViewModel()
            GenerationBarScreen()
        }
        // The show calls suspend until the bar is acted on; launching them on Main leaves the test
        // thread free to click, while waitForIdle runs the main looper.
        val main = CoroutineScope(Dispatchers.Main)
        // Stays null until a suspended call returns, so each assertion on it also proves that the
        // call finished.
        var result: SnackbarResult? = null

        main.launch { result = chat.generationBar.showGenerating() }
        compose.waitForIdle()
        compose.onNodeWithText("Generating").assertExists()
        // Stop is the bar's action; the suspended showGenerating must then resume with
        // ActionPerformed and the bar must go away.
        compose.onNodeWithText("Stop").performClick()
        compose.waitForIdle()
        assertEquals(SnackbarResult.ActionPerformed, result)
        compose.onNodeWithText("Generating").assertDoesNotExist()

        // With true, the finished bar is expected to offer Retry as well.
        main.launch { result = chat.generationBar.showGenerated(true) }
        compose.waitForIdle()
        compose.onNodeWithText("Generation finished").assertExists()
        compose.onNodeWithText("Retry").assertExists()
        // The dismiss button is the clickable without text.
        compose.onNode(hasClickAction() and SemanticsMatcher("no text") { SemanticsProperties.Text !in it.config }).performClick()
        compose.waitForIdle()
        // Closing without the action yields Dismissed, and the finished text must be gone
        // afterwards.
        assertEquals(SnackbarResult.Dismissed, result)
        compose.onNodeWithText("Generation finished").assertDoesNotExist()
    }
}
