/*
 * Reads the id field from a JSON message and reports it to the dialogue view model as the snapshot
 * that was taken.
 */
package tech.cylato.fromsnowdance

import androidx.annotation.Keep
import com.google.gson.Gson
import tech.cylato.ui.chat.DialogueViewModel

class UpdateDocumentSnapshot(
    private val dialogueViewModel: DialogueViewModel,
    private val param: String,
) : FromSnowdance {
    @Keep
    data class Param(val id: String)

    override fun invoke() {
        dialogueViewModel.onSnapshotTaken(Gson().fromJson(param, Param::class.java).id)
    }
}
