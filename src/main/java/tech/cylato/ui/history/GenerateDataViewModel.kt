/*
 * Keeps which GenerateData a sheet shows and whether the sheet is visible, both as Compose state
 * so readers recompose when they change; show sets both and hideSheet resets both.
 */
package tech.cylato.ui.history

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import tech.cylato.api.requester.GenerateInfo

class GenerateDataViewModel : ViewModel() {
    var generateData: GenerateData by mutableStateOf(GenerateData.empty)
        private set

    var isShowing: Boolean by mutableStateOf(false)
        private set

    fun hideSheet() {
        // Resetting to empty also drops the previous onOpen callback, so a hidden sheet keeps no
        // reference to it.
        generateData = GenerateData.empty
        isShowing = false
    }

    fun show(info: GenerateInfo, title: String, onOpen: () -> Unit) {
        generateData = GenerateData(title, info, onOpen)
        isShowing = true
    }
}
