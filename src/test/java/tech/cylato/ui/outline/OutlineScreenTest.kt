/*
 * Checks that the outline screen lists a page's topics and that editing a title sends a
 * ChangeTitle action. A single OutlineViewModel is made up front and registered in Koin, so the
 * test and the screen work on the same instance. The page's messages are simulated by invoking
 * UpdateOutlineModel and OutlineSelectTopic on it directly. An anonymous UserActionExecutor
 * records each enum-keyed action with its parameter values. After the edit and a back press, the
 * test reads back the first ChangeTitle it recorded.
 */
package tech.cylato.ui.outline

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTextReplacement
import net.fenbevo.donut.common.ActionEnum
import net.fenbevo.donut.snowdance.useraction.NoResAction
import net.fenbevo.donut.snowdance.useraction.UserAction
import net.fenbevo.donut.snowdance.useraction.UserActionExecutor
import net.fenbevo.donut.snowdance.viewmodel.TitleEditSession
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.dsl.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tech.cylato.fromsnowdance.OutlineSelectTopic
import tech.cylato.fromsnowdance.UpdateOutlineModel
import tech.cylato.ui.contextmenu.ContextMenuViewModel
import tech.cylato.ui.panel.PageStandIn
import tech.cylato.ui.viewer.SnowdanceExecutor
import kotlin.reflect.KClass

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class OutlineScreenTest {
    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    /**
     * Each entry is an action and its parameter values, in the order executed.
     */
    private val executed = mutableListOf<Pair<ActionEnum, List<Any?>>>()

    @After
    fun tearDown() = stopKoin()

    @Test
    fun outlineListsThePagesTopics_andATitleEditIsSent() {
        // Made outside Koin; viewModel { outline } below returns this very instance, so updates
        // made here reach the screen.
        val outline = OutlineViewModel()
        val executor = object : UserActionExecutor {
            // Actions addressed by class are ignored; only enum-keyed actions are recorded.
            override fun <T : UserAction> exec(action: KClass<T>, params: ParametersHolder?) {}
            override fun exec(action: ActionEnum, params: ParametersHolder?) {
                // A call without parameters records an empty list.
                executed += action to (params?.values ?: emptyList())
            }
        }
        startKoin {
            modules(module {
                single<SnowdanceExecutor> { PageStandIn() }
                single<UserActionExecutor> { executor }
                viewModel { outline }
                viewModel { ContextMenuViewModel() }
                viewModel { OutlineEditorViewModel(get()) }
            })
        }
        // ShowOutline refreshes the outline; the page then reports its model.
        outline.refresh()
        // One sheet with a root topic r at level 0 and two children at level 1, a and b, both with
        // parent r; invoke applies it to the outline.
        UpdateOutlineModel(
            outline,
            """{"sheetId":"sheet-1","selected":"","taskRecords":[],"nodes":[[
              {"id":"r","title":"Plan a trip","level":0,"hasChildren":true,"isFolded":false,"hasEdited":false,"parent":""},
              {"id":"a","title":"Book flights","level":1,"hasChildren":false,"isFolded":false,"hasEdited":false,"parent":"r"},
              {"id":"b","title":"Pack","level":1,"hasChildren":false,"isFolded":false,"hasEdited":false,"parent":"r"}]]}""",
        ).invoke()
        // Composed after the model is loaded, so the topics are already there on the first frame.
        compose.setContent { OutlineScreen() }
        compose.onNodeWithText("Plan a trip").assertExists()
        compose.onNodeWithText("Pack").assertExists()

        // The page selects the topic; its title becomes editable, and Back ends the edit.
        compose.runOnIdle { OutlineSelectTopic(outline, """{"topicId":"a"}""").invoke() }
        // Topic a is selected, so its title is editable; the whole text is replaced.
        compose.onNodeWithText("Book flights").performTextReplacement("Book trains")
        // Advances the test clock by 500 ms so time-driven work in the editor can run before the
        // back press.
        compose.mainClock.advanceTimeBy(500)
        compose.waitForIdle()
        // Back is pressed on the UI thread once idle, and it ends the title edit.
        compose.runOnIdle { compose.activity.onBackPressedDispatcher.onBackPressed() }
        compose.mainClock.advanceTimeBy(500)
        compose.waitForIdle()
        // The first ChangeTitle recorded; its parameters hold the edit session and then the new
        // text.
        val change = executed.first { it.first == NoResAction.ChangeTitle }.second
        // The session must belong to topic a, the one selected above.
        assertEquals("a", (change[0] as TitleEditSession).id)
        assertEquals("Book trains", change[1].toString())
    }
}
