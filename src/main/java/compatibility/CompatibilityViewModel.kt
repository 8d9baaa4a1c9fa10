package compatibility

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import net.fenbevo.donut.snowdance.model.enums.LayoutEngineIncompatibility

/**
 * What the page reported it cannot handle in the open map (written from the page handlers
 * OnArchivingIncompatibility, OnLayoutEngineIncompatibility and OnUnsupportedDataStructure).
 */
class CompatibilityViewModel : ViewModel() {
    var archivingIncompatible by mutableStateOf(false)
        private set
    var layoutEngineIncompatibility by mutableStateOf<LayoutEngineIncompatibility?>(null)
        private set
    var unsupportedDataStructure by mutableStateOf(false)
        private set

    fun showIncompatibility() {
        archivingIncompatible = true
    }

    fun showLayoutEngineIncompatibility(reason: LayoutEngineIncompatibility) {
        layoutEngineIncompatibility = reason
    }

    fun onUnsupportedDataStructure() {
        unsupportedDataStructure = true
    }
}
