package tech.cylato.ui.outline

// Waits in src/test/pending until OutlineScreen builds (it needs tech.cylato.ui.contextmenu.ContextMenuViewModel,
// area editor). Once UpdateOutlineModel and the ChangeTitle user action build, feed the outline through
// UpdateOutlineModel and run the real UserActionViewModel so the edit is seen as the page command.

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performImeAction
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
import tech.cylato.ui.contextmenu.ContextMenuViewModel
import tech.cylato.ui.panel.PageStandIn
import tech.cylato.ui.viewer.SnowdanceExecutor
import kotlin.reflect.KClass

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class OutlineScreenTest {
    @get:Rule
    val compose = createComposeRule()

    private val executed = mutableListOf<Pair<ActionEnum, List<Any?>>>()

    @After
    fun tearDown() = stopKoin()

    @Test
    fun outlineListsThePagesTopics_andATitleEditIsSent() {
        val outline = OutlineViewModel()
        val executor = object : UserActionExecutor {
            override fun <T : UserAction> exec(action: KClass<T>, params: ParametersHolder?) {}
            override fun exec(action: ActionEnum, params: ParametersHolder?) {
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
        outline.loadOutline(
            "sheet-1",
            listOf(listOf(
                OutlineNode("r", "Plan a trip", 0, true, false, false, "", null),
                OutlineNode("a", "Book flights", 1, false, false, false, "r", null),
                OutlineNode("b", "Pack", 1, false, false, false, "r", null),
            )),
            "",
            emptyList(),
        )
        outline.refresh()
        compose.setContent { OutlineScreen() }
        compose.onNodeWithText("Plan a trip").assertExists()
        compose.onNodeWithText("Pack").assertExists()

        compose.onNodeWithText("Book flights").performTextReplacement("Book trains")
        compose.onNodeWithText("Book trains").performImeAction()
        compose.waitForIdle()
        val change = executed.first { it.first == NoResAction.ChangeTitle }.second
        assertEquals("a", (change[0] as TitleEditSession).id)
        assertEquals("Book trains", change[1].toString())
    }
}
