package tech.cylato.ui.chat

import androidx.compose.material3.M0_2
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.g1_2
import androidx.compose.runtime.p1_2
import androidx.compose.ui.graphics.t0_2
import androidx.lifecycle.ViewModel
import X.h_2
import net.fenbevo.donut.common.exts.ShakeController
import net.fenbevo.donut.common.utils.Logging
import net.fenbevo.donut.snowdance.model.enums.SelectionKind
import tech.cylato.ui.genrationbar.GenerationBarController

class ChatViewModel : ViewModel(), Logging {
    private val visible: MutableState<Boolean> = p1_2.j(true, null, 2, null)
    private val height: MutableState<h_2> = p1_2.j(h_2.e(h_2.c.b()), null, 2, null)
    private val title: MutableState<String?> = p1_2.j(null, null, 2, null)
    private val selectionKind: MutableState<SelectionKind> = p1_2.j(SelectionKind.NONE, null, 2, null)
    private val selectedIndex: MutableIntState = g1_2.a(0)
    private val scrollState: M0_2 = M0_2()
    private val generationBar: GenerationBarController = GenerationBarController()
    private val listState: M0_2 = M0_2()
    private val dismissState: ShakeController = ShakeController()
    private val searching: MutableState<Boolean> = p1_2.j(false, null, 2, null)
    private val modifier: MutableState<t0_2?> = p1_2.j(null, null, 2, null)
    /**
     * baseModifier and collapsed are plain fields, not state. Only modifier is observed, and
     * updateModifier keeps it in step with both.
     */
    private var baseModifier: t0_2? = null
    private var collapsed: Boolean = false

    fun getModifier(): t0_2? = modifier.value

    fun getTitle(): String? = title.value

    fun getVisible(): Boolean = visible.value

    fun getGenerationBar(): GenerationBarController = generationBar

    fun getScrollState(): M0_2 = scrollState

    fun getListState(): M0_2 = listState

    fun getDismissState(): ShakeController = dismissState

    fun getHeight(): Float = height.value.p()

    fun getSearching(): Boolean = searching.value

    private fun applyModifier(value: t0_2?) {
        modifier.value = value
    }

    fun setBaseModifier(value: t0_2?) {
        // This value is stored even while collapsed, but it is exposed only once collapsed is
        // false.
        baseModifier = value
        updateModifier()
    }

    fun setCollapsed(value: Boolean) {
        collapsed = value
        updateModifier()
    }

    fun setHeight(value: Float) {
        height.value = h_2.e(value)
    }

    fun setSearching(value: Boolean) {
        searching.value = value
    }

    fun setSelectedIndex(value: Int) {
        selectedIndex.f(value)
    }

    fun setSelectionKind(value: SelectionKind) {
        selectionKind.value = value
    }

    fun setTitle(value: String?) {
        title.value = value
    }

    fun setVisible(value: Boolean) {
        visible.value = value
    }

    // The base modifier only applies while not collapsed
    private fun updateModifier() {
        // Both setters call this. A base set while collapsed is kept as null in modifier until
        // setCollapsed(false) runs.
        val modifier: t0_2?
        if(!collapsed) modifier = baseModifier
        else modifier = null
        applyModifier(modifier)
    }

    fun updateTopBarVisibility(shown: Boolean) {
        // Hiding sets the height to 120f before setting visible to false. Showing leaves the last
        // height unchanged.
        if(!shown) setHeight(h_2.k(120f))
        setVisible(shown)
    }
}
