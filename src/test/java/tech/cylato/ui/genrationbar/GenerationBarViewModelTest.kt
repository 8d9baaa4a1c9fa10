package tech.cylato.ui.genrationbar

import androidx.compose.runtime.snapshots.Snapshot
import app.mindmap.model.LayoutGroup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tech.cylato.api.model.MindmapLayout
import tech.cylato.ui.panel.FormatViewModel
import tech.cylato.ui.panel.PageStandIn

@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class GenerationBarViewModelTest {
    @After
    fun tearDown() = Dispatchers.resetMain()

    @Test
    fun suggestsTheCurrentLayoutFirstThenOtherGroups_withThemes_onlyOnceEnabled() = runBlocking {
        Dispatchers.setMain(UnconfinedTestDispatcher())
        val page = PageStandIn()
        FormatViewModel.loadSkeletons(page)
        FormatViewModel.loadThemes(page)
        val vm = GenerationBarViewModel()
        vm.updateCurrentMindmapLayout(LayoutGroup.LOGIC, "sk-logic-2")
        val collecting = launch(Dispatchers.Unconfined) { vm.state.collect {} }
        assertNull(vm.state.value)

        vm.enable()
        Snapshot.sendApplyNotifications()
        val items = withTimeout(5000) { vm.state.first { it != null } }!!
        collecting.cancel()

        // The current layout leads, a map layout follows (the current one is not a map), then
        // three more, each from a group not used yet.
        assertEquals(5, items.size)
        assertEquals("logic-2", items[0].layout.item.id)
        assertEquals(MindmapLayout.MAP, items[1].layout.layout)
        assertEquals(5, items.map { it.layout.layout.type }.toSet().size)
        // Every suggestion offers the same themes drawn from all groups (three exist, up to four are taken).
        assertTrue(items.all { it.themes.map { t -> t.theme.id }.toSet() == setOf("a", "b", "n") })
        val night = items[0].themes.first { it.theme.id == "n" }
        assertEquals("night", night.groupId)
        assertTrue(night.imageUrl.endsWith("_night_n_sk-logic-2.png"))
    }
}
