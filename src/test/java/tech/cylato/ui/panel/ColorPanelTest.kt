package tech.cylato.ui.panel

import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.performClick
import kotlinx.coroutines.runBlocking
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
import tech.cylato.ui.viewer.SnowdanceExecutor

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class ColorPanelTest {
    @get:Rule
    val compose = createComposeRule()

    /**
     * Each test starts Koin globally, so it must be stopped after each one or the next startKoin
     * fails.
     */
    @After
    fun tearDown() = stopKoin()

    @Test
    fun tappingAGroupSendsItsFirstTheme_tappingTheCurrentGroupCyclesItsThemes() {
        val page = PageStandIn()
        startKoin { modules(module { single<SnowdanceExecutor> { page }; viewModel { FormatViewModel(get()) } }) }
        runBlocking { FormatViewModel.loadThemes(page) }
        lateinit var vm: FormatViewModel
        compose.setContent {
            vm = koinViewModel()
            LaunchedEffect(Unit) { vm.selectPanel(FormatViewModel.PanelKind.ColorTheme) }
            // As FormatSubPanels hosts it (FormatPanel.kt waits for ShareEnableAction).
            CompositionLocalProvider(LocalOnParentPanelClosedDispatcher provides ChildPanelTracker()) { ColorPanel() }
        }
        compose.waitForIdle()
        // The group rows are the clickable rows without text (the back row has the parent's title).
        val groups = compose.onAllNodes(hasClickAction() and SemanticsMatcher("no text") { SemanticsProperties.Text !in it.config })
        groups.assertCountEquals(2)

        // The second group is night, which is not the current group, so its first theme n is sent.
        groups[1].performClick()
        assertEquals("ChangeMapifyTheme" to "{themesGroupId:'night',themeId:'n'}", page.sent.last())

        // The page reports the theme now in force; a tap on that group moves to its next theme.
        vm.selectTheme("classic", "a")
        compose.waitForIdle()
        groups[0].performClick()
        assertEquals("ChangeMapifyTheme" to "{themesGroupId:'classic',themeId:'b'}", page.sent.last())
    }
}
