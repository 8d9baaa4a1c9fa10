/*
 * Drives the quit-failure dialog through ChatViewModel.searching. Setting it true shows the
 * dialog; Cancel sets it back to false and runs no action, while OK runs one user action. Koin
 * supplies the view model and a recording executor before the content is set, and it is stopped
 * after the test.
 */
package tech.cylato.ui.dialogs

import actionparams.ActionParams
import androidx.activity.ComponentActivity
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import kotlin.reflect.KClass
import net.fenbevo.donut.common.ActionEnum
import net.fenbevo.donut.snowdance.useraction.UserAction
import net.fenbevo.donut.snowdance.useraction.UserActionExecutor
import org.junit.After
import org.junit.Assert.assertEquals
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
import tech.cylato.ui.chat.ChatViewModel

/** Quitting the editor failed: "Cancel" stays in the editor, "OK" finishes it. */
@RunWith(RobolectricTestRunner::class)
class QuitingFailureDialogTest {
    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    /**
     * Action classes the dialog runs, in order.
     */
    private val ran = mutableListOf<KClass<*>>()

    @After
    fun tearDown() = stopKoin()

    @Test
    fun cancelStaysInTheEditor_okFinishesIt() {
        // The test and Koin share one ChatViewModel, so the test can flip searching directly.
        val chat = ChatViewModel()
        val executor = object : UserActionExecutor {
            override fun <T : UserAction> exec(action: KClass<T>, params: ActionParams?) { ran += action }
            override fun exec(action: ActionEnum, params: ActionParams?) {}
        }
        startKoin { modules(module { viewModel { chat }; single<UserActionExecutor> { executor } }) }
        // The call form for Kotlin callers (MainScreen's Dialogs) of the compiled-form dialog.
        compose.setContent { QuitingFailureDialogKt.QuitingFailureDialog(currentComposer, 0) }
        // searching starts false, so no dialog is shown.
        compose.onNodeWithText("Could not quit").assertDoesNotExist()

        chat.searching = true
        compose.onNodeWithText("Could not quit").assertExists()
        compose.onNodeWithText("Cancel").performClick()
        compose.waitForIdle()
        // Cancel resets searching and hides the dialog without running an action.
        assertFalse(chat.searching)
        compose.onNodeWithText("Could not quit").assertDoesNotExist()
        assertTrue(ran.isEmpty())

        chat.searching = true
        compose.onNodeWithText("OK").performClick()
        compose.waitForIdle()
        // OK runs exactly one action, whose class is checked by its simple name.
        assertEquals("FinishEditor", ran.single().simpleName)
    }
}
