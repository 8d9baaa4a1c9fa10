/*
 * Holds clipboard paste state for the UI. Copying records the outgoing payload as a pending
 * Pasteable, publishes it to PasteableStore and labels the clip with ClipLabels.appLabel().
 * Reading the clipboard clears that pending item and turns a clip with any other label into an
 * ExternalPastePayload. A clip carrying the app's own label yields no external payload. isPasting
 * and pendingPaste are Compose states, so writes to them can drive recomposition.
 */
package app.paste

import android.content.ClipData
import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import net.fenbevo.donut.common.utils.Logging
import tech.cylato.fromsnowdance.ExternalPastePayload
import tech.cylato.fromsnowdance.PastePayload

class PasteViewModel() : ViewModel(), Logging{

    private var lastPayloadBacking: ExternalPastePayload? = null

    /**
     * Readable from outside but written only by parseClipData, which also resets it to null when
     * the clip is the app's own.
     */
    public var lastPayload: ExternalPastePayload?
        get() { return lastPayloadBacking }
        private set(value) { lastPayloadBacking = value }

    private val isPasting: MutableState<Boolean> = mutableStateOf(false)

    private val pendingPaste: MutableState<Pasteable?> = mutableStateOf(null)
    private var pendingPasteable: Pasteable?
        get(){ return pendingPaste.value }
        set(value){ pendingPaste.value = value }

    fun createClipData(payload: PastePayload, resourcesProvider: ResourcesProvider): ClipData {
        pendingPasteable = Pasteable(payload, resourcesProvider)
        PasteableStore.update(pendingPasteable)
        return ClipData.newHtmlText(ClipLabels.appLabel(), payload.plainText, payload.html)
    }

    // Clip data not labelled as this app's own copy is parsed into an external payload.
    fun parseClipData(data: ClipData?): ExternalPastePayload? {
        lastPayload = if (data?.description?.label != ClipLabels.appLabel()) {
            pendingPasteable = null
            PasteableStore.update(null)

            // Plain text and HTML come only from the first item, while URIs are gathered from
            // every item.
            val item = data?.getItemAt(0)

            val plainText: String? = item?.text?.toString()
            val html: String? = item?.htmlText
            val images: java.util.ArrayList<Uri>? = data?.let {
                val uris = java.util.ArrayList<Uri>()
                for (idx in 0 until it.itemCount) {
                    val uri = it.getItemAt(idx).uri
                    if(uri != null){
                        uris.add(uri)
                    }
                }
                // An empty list becomes null so that URI-less clips don't count as content.
                if (uris.isEmpty()) null else uris
            }

            // For a null clip, item is null and all three values are null, so the result is null.
            if (plainText != null || html != null || images != null) {
                ExternalPastePayload(
                    plainText = plainText,
                    html = html,
                    uris = images
                )
            } else {
                null
            }
        } else{
            null
        }
        return lastPayload
    }

    fun setPasting(value: Boolean) {
        isPasting.value = value
    }
}
