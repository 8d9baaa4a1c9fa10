/*
 * Checks that the format-recommendation content turns a user's picks into page commands.
 * PageStandIn serves as the page: it feeds FormatViewModel's shared skeleton and theme maps, and
 * it records each command sent in page.sent. Koin binds that same object as SnowdanceExecutor
 * behind FormatViewModel, so what a click sends can be compared with page.sent. The test builds
 * two recommendation items from the loaded maps and renders them. It then clicks the second layout
 * and the last theme, and checks the commands each click produced, in order.
 */
package tech.cylato.ui.genrationbar

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.mindmap.model.LayoutGroup
import coil.Coil
import coil.ImageLoader
import coil.intercept.Interceptor
import coil.request.ErrorResult
import kotlinx.coroutines.runBlocking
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
import tech.cylato.ui.panel.FormatViewModel
import tech.cylato.ui.panel.PageStandIn
import tech.cylato.ui.viewer.SnowdanceExecutor

/**
 * Fixed screen qualifiers give every run the same size and density, so the clickable nodes come
 * out the same in count and order.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class FormatRecommendTest {
    @get:Rule
    val compose = createComposeRule()

    /**
     * Koin keeps one global context, so starting it again in the next test fails unless it is
     * stopped here.
     */
    @After
    fun tearDown() = stopKoin()

    @Test
    fun choosingASuggestedLayoutAndThemeAppliesThemToThePage() {
        // Preview images are not fetched in tests.
        Coil.setImageLoader(
            ImageLoader.Builder(ApplicationProvider.getApplicationContext())
                .components { add(Interceptor { chain -> ErrorResult(null, chain.request, IllegalStateException("offline")) }) }
                .build(),
        )
        val page = PageStandIn()
        // The SnowdanceExecutor single is the same page object, so commands from the view model
        // land in page.sent.
        startKoin { modules(module { single<SnowdanceExecutor> { page }; viewModel { FormatViewModel(get()) } }) }
        // Both loaders suspend and fill companion-level maps on FormatViewModel; they must finish
        // before those maps are read below.
        runBlocking { FormatViewModel.loadSkeletons(page); FormatViewModel.loadThemes(page) }
        val skeletons = FormatViewModel.skeletonMaps
        // Each theme is paired with the key of its group; for example, a "night" group holding
        // theme n yields (n, "night"), which the last assertion expects back.
        val themes = FormatViewModel.themeMaps.flatMap { (group, list) -> list.map { it to group } }
        // Order matters: LOGIC comes first and FISHBONE second, and the click indexes below rely
        // on it.
        val items = listOf(LayoutGroup.LOGIC, LayoutGroup.FISHBONE).map { group ->
            GenerationBarViewModel.RecommendItem(
                skeletons.getValue(group).first(),
                themes.map { (theme, group) -> GenerationBarViewModel.RecommendItemTheme(theme, group, "") },
            )
        }
        compose.setContent { FormatRecommendContent(data = items) }
        compose.onNodeWithText("Recommended formats").assertExists()
        val choices = compose.onAllNodes(hasClickAction())
        // The test expects five clickables: one per layout item plus three theme choices.
        choices.assertCountEquals(2 + 3)

        // Index 1 is the FISHBONE item; its click must send the layout change and then the
        // skeleton change for the first fishbone skeleton, in that order.
        choices[1].performClick()
        assertEquals(
            listOf(
                "ChangeMapifyLayout" to "{layout: 'fishbone-left-headed'}",
                "ChangeMapifySkeleton" to "{layout: 'fishbone-left-headed',id: 'fish-1'}",
            ),
            page.sent,
        )
        // Index 4 is the last clickable, expected to be the night theme. Earlier commands stay in
        // page.sent, so only the last one is compared.
        choices[4].performClick()
        assertEquals("ChangeMapifyTheme" to "{themesGroupId:'night',themeId:'n'}", page.sent.last())
    }
}
