package tech.cylato.ui.genrationbar

import androidx.compose.runtime.snapshots.Snapshot
import app.mindmap.model.LayoutGroup
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tech.cylato.api.model.MindmapLayout
import tech.cylato.ui.panel.FormatViewModel
import tech.cylato.ui.panel.PageStandIn

@RunWith(RobolectricTestRunner::class)
class GenerationBarViewModelTest {
    @Test
    fun suggestsTheCurrentLayoutFirstThenOtherGroups_withThemes_onlyOnceEnabled() {
        val page = PageStandIn()
        runBlocking {
            FormatViewModel.loadSkeletons(page)
            FormatViewModel.loadThemes(page)
        }
        // Held in a store that is cleared at the end, so the view model's work stops with the test.
        val store = ViewModelStore()
        val vm = ViewModelProvider(store, viewModelFactory { initializer { GenerationBarViewModel() } })[GenerationBarViewModel::class.java]
        vm.updateCurrentMindmapLayout(LayoutGroup.LOGIC, "sk-logic-2")
        val collecting = CoroutineScope(Dispatchers.Main).launch { vm.state.collect {} }
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(vm.state.value)

        vm.enable()
        Snapshot.sendApplyNotifications()
        server.waitFor("the suggestions") { vm.state.value != null }
        val items = vm.state.value!!
        collecting.cancel()
        store.clear()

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
