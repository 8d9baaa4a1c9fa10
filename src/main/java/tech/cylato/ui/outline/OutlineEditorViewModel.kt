/*
 * Keeps the title and label editing flags in Compose state, so composables that read them
 * recompose on change. Commands go to SnowdanceExecutor by string name.
 */
package tech.cylato.ui.outline

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import tech.cylato.ui.viewer.SnowdanceExecutor

class OutlineEditorViewModel(private val snowdanceExecutor: SnowdanceExecutor) : ViewModel() {
    private val titleEditing: MutableState<Boolean> = mutableStateOf(false)
    val isTitleEditing: Boolean
        get() = titleEditing.value
    fun setTitleEditing(value: Boolean) {
        titleEditing.value = value
    }
    private val labelEditing: MutableState<Boolean> = mutableStateOf(false)
    /**
     * Only the getter exists here, so this flag stays false unless set elsewhere.
     */
    val isLabelEditing
        get() = labelEditing.value

    fun finishEditingTitle() {
        snowdanceExecutor.execute("FinishEditingTitle")
    }

    /** Sends the page's multi-select command (BaseMultiSelectAction). */
    fun startMultiSelect() {
        snowdanceExecutor.execute("EnableMultiSelect")
    }
}
