/*
 * Parses a selection kind and count from JSON and stores both on the chat view model, the count
 * first and then the kind.
 */
package tech.cylato.fromsnowdance

import androidx.annotation.Keep
import tech.cylato.fromsnowdance.FromSnowdance.Companion.gson
import net.fenbevo.donut.snowdance.model.enums.SelectionKind
import tech.cylato.ui.chat.ChatViewModel

class UpdateSelectionCount(
    private val conversationUIViewModel: ChatViewModel,
    private val param: String
) : FromSnowdance {
    override fun invoke() {
        val parsed = gson.fromJson(param, Param::class.java)
        // An absent count key arrives as 0, and that becomes the selected index.
        conversationUIViewModel.selectedIndex = parsed.count
        conversationUIViewModel.selectionKind = parsed.kind
    }

    @Keep
    data class Param(
        val kind: SelectionKind,
        val count: Int
    )

}
