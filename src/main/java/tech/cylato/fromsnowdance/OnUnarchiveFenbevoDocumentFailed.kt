/*
 * Handles a failed unarchive of a document: the JSON reason becomes the chat view model's title,
 * and the viewer's loading indicator is dismissed.
 */
package tech.cylato.fromsnowdance

import androidx.annotation.Keep
import com.google.gson.Gson
import tech.cylato.ui.chat.ChatViewModel
import tech.cylato.ui.viewer.MindViewerViewModel

internal class OnUnarchiveFenbevoDocumentFailed(
    private val vm: ChatViewModel,
    private val mindViewerViewModel: MindViewerViewModel,
    private val param: String
) : FromSnowdance {

    @Keep
    data class Data(val reason: String)

    override fun invoke() {
        vm.title = Gson().fromJson(param, Data::class.java).reason
        mindViewerViewModel.dismissLoading()
    }
}
