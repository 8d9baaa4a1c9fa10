package tech.cylato.ui.panel

// Waits in src/test/pending until FormatPanel builds (its header's share buttons run ShareEnableAction, which needs
// DialogueViewModel from the editor cluster). Passed with those two clicks stubbed out.

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import net.fenbevo.donut.snowdance.useraction.UserActionExecutor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tech.cylato.fromsnowdance.UpdateMindmapLayout
import tech.cylato.ui.genrationbar.GenerationBarViewModel
import tech.cylato.ui.viewer.SnowdanceExecutor

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class FormatPanelTest {
    @get:Rule
    val compose = createComposeRule()

    @After
    fun tearDown() = stopKoin()

    @Test
    fun panelShowsThePagesLayout_andChoosingALayoutOrSkeletonSendsIt() {
        val page = PageStandIn()
        val vm = FormatViewModel(page)
        startKoin {
            modules(module {
                single<SnowdanceExecutor> { page }
                single { UserActionExecutor.mock() }
                viewModel { vm }
            })
        }
        compose.setContent { FormatPanel() }
        // The panel asks the page for its skeletons and themes when it opens.
        compose.waitUntil(10_000) { FormatViewModel.skeletonMaps.isNotEmpty() && FormatViewModel.themeMaps.isNotEmpty() }
        compose.runOnIdle {
            UpdateMindmapLayout(vm, GenerationBarViewModel(), """{"layout":"logic","skeleton":"logic-2"}""").invoke()
        }
        compose.onNodeWithText("Logic chart").performClick()
        compose.onNodeWithText("Fishbone").performClick()
        assertEquals("ChangeMapifyLayout" to "{layout: 'fishbone-left-headed'}", page.sent.last())

        // The previews of the current layout follow the header's two icon buttons.
        val previews = compose.onAllNodes(hasClickAction() and SemanticsMatcher("no text") { SemanticsProperties.Text !in it.config })
        previews[3].performClick()
        assertEquals("ChangeMapifySkeleton" to "{layout: 'logic',id: 'logic-2'}", page.sent.last())
    }
}
