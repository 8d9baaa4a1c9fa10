/*
 * Parses a metadata JSON message and forwards its content string to the mind map history view
 * model, in the same way as the content update.
 */
package tech.cylato.fromsnowdance

import androidx.annotation.Keep
import com.google.gson.Gson
import tech.cylato.ui.history.MindMapHistoryViewModel

class UpdateMetadataJson(
    private val mindMapPersistentViewModel: MindMapHistoryViewModel,
    private val param: String,
) : FromSnowdance {

    @Keep
    data class MetadataData(val content: String)

    override fun invoke() {
        val data = Gson().fromJson(param, MetadataData::class.java)
        mindMapPersistentViewModel.updateMetadata(data.content)
    }
}
