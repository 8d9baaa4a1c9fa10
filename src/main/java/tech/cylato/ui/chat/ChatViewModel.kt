/*
 * Holds the chat screen's UI state as Compose snapshot state, so composables that read it
 * recompose when it changes. It also creates one snackbar host state, one generation bar
 * controller and one shake controller per view model. The exposed modifier colour is derived
 * rather than set directly: setBaseModifier and setCollapsed store their input in plain fields,
 * then recompute it through updateModifier.
 */
package tech.cylato.ui.chat

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import net.fenbevo.donut.common.exts.ShakeController
import net.fenbevo.donut.common.utils.Logging
import net.fenbevo.donut.snowdance.model.enums.SelectionKind
import tech.cylato.ui.genrationbar.GenerationBarController

class ChatViewModel : ViewModel(), Logging {
    var visible by mutableStateOf(true)
    /**
     * Starts at Dp.Infinity. Within this class only updateTopBarVisibility writes it, and only
     * with 120.dp.
     */
    var height by mutableStateOf(Dp.Infinity)
    var title by mutableStateOf<String?>(null)
    var selectionKind by mutableStateOf(SelectionKind.NONE)
    var selectedIndex by mutableIntStateOf(0)
    val snackbarHostState = SnackbarHostState()
    val generationBar: GenerationBarController = GenerationBarController()
    val dismissState: ShakeController = ShakeController()
    var searching by mutableStateOf(false)
    var modifier by mutableStateOf<Color?>(null)
        private set
    /**
     * baseModifier and collapsed are plain fields, not state. The UI sees a change to either one
     * only through the modifier value that updateModifier writes.
     */
    private var baseModifier: Color? = null
    private var collapsed: Boolean = false

    private fun applyModifier(value: Color?) {
        modifier = value
    }

    fun setBaseModifier(value: Color?) {
        baseModifier = value
        updateModifier()
    }

    fun setCollapsed(value: Boolean) {
        collapsed = value
        updateModifier()
    }

    // The base modifier only applies while not collapsed
    private fun updateModifier() {
        // This local shadows the modifier property, so the result reaches the state only through
        // applyModifier. For example, base red with collapsed true yields null, and a later
        // setCollapsed(false) yields red.
        val modifier: Color?
        if(!collapsed) modifier = baseModifier
        else modifier = null
        applyModifier(modifier)
    }

    fun updateTopBarVisibility(shown: Boolean) {
        // Hiding pins height to 120.dp, while showing leaves it untouched, so after a hide
        // followed by a show the height stays 120.dp.
        if(!shown) height = 120.dp
        visible = shown
    }
}
