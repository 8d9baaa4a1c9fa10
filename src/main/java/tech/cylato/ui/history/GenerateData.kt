/*
 * Holds a sheet title, its GenerateInfo and an open callback; empty is a blank placeholder whose
 * callback does nothing.
 */
package tech.cylato.ui.history

import tech.cylato.api.requester.GenerateInfo

data class GenerateData(
    val title: String,
    val generateInfo: GenerateInfo,
    val onOpen: () -> Unit,
) {
    companion object {
        private fun noOp() {}

        val empty = GenerateData("", GenerateInfo.getDefault(), ::noOp)
    }
}
