/*
 * Parses a content JSON message and hands its content string to the mind map history view model.
 */
package tech.cylato.fromsnowdance

import androidx.annotation.Keep
import com.google.gson.Gson
import markers.PropertyMarker
import net.fenbevo.donut.snowdance.model.Sheet
import tech.cylato.ui.history.MindMapHistoryViewModel

class UpdateContentJson(
    private val mindMapPersistentViewModel: MindMapHistoryViewModel,
    private val param: String,
) : FromSnowdance {

    @Keep
    data class Content(
        val content: String,
        @property:PropertyMarker val sheets: List<Sheet>,
        val rootTitle: String?
    )

    override fun invoke() {
        val content = Gson().fromJson(param, Content::class.java)
        mindMapPersistentViewModel.updateContent(content.content)
    }
}
