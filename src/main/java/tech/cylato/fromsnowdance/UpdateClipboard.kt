/*
 * Turns a JSON paste payload into clip data through the paste view model and sets it as the
 * system's primary clip when invoked.
 */
package tech.cylato.fromsnowdance

import app.common.clipboardManager
import app.paste.PasteDefaults
import app.paste.PasteViewModel
import com.google.gson.Gson
import net.fenbevo.donut.common.utils.Logging

class UpdateClipboard(private val pasteViewModel: PasteViewModel, private val param: String) :
    FromSnowdance, Logging {
    override fun invoke() {
        val payload = Gson().fromJson(param, PastePayload::class.java)
        // The clip data is always built with the default paste source.
        clipboardManager.setPrimaryClip(
            this.pasteViewModel.createClipData(
                payload,
                PasteDefaults.defaultSource
            )
        )
    }
}
