/*
 * Handles an import request from snowdance. It parses the JSON parameter into an ImportOption,
 * builds a list of Detail records on the disk dispatcher, and emits an ImportResourcesFinished
 * event that carries them as a JavaScript array literal. Local pastes turn each identifier
 * straight into a Detail. External pastes walk the URIs of the paste view model's last payload and
 * send snowbird URIs and readable content URIs to separate builders. The pasting flag is set
 * before the work and cleared after the event is emitted.
 */
package tech.cylato.fromsnowdance

import android.net.Uri
import androidx.annotation.Keep
import androidx.lifecycle.viewModelScope
import app.common.contentResolver
import app.paste.PasteViewModel
import actionparams.actionParams
import com.google.gson.Gson
import kotlinx.coroutines.launch
import net.fenbevo.donut.common.exts.getDisplayName
import net.fenbevo.donut.common.exts.quote
import net.fenbevo.donut.common.utils.DiskCoroutines
import net.fenbevo.donut.common.utils.Logging
import net.fenbevo.donut.snowdance.useraction.NoResAction
import net.fenbevo.donut.snowdance.useraction.UserActionExecutor
import tech.cylato.ui.viewer.SnowdanceExecutor

class ImportResources(
    private val snowdance: SnowdanceExecutor,
    private val userActionExecutor: UserActionExecutor,
    private val paste: PasteViewModel,
    private val param: String,
) : FromSnowdance, Logging {
    /**
     * One imported item as reported back to snowdance; each of the three fields is quoted into the
     * emitted array.
     */
    data class Detail(val name: String, val resourcePath: String, val mimeType: String)

    /**
     * Built by Gson from the request parameter; its id is echoed in the finished event so the
     * caller can match the reply to its request.
     */
    @Keep
    data class ImportOption(val id: String, val identifiers: List<String>, val source: Source)

    @Keep
    enum class Source {
        LOCAL_PASTE, EXTERNAL_PASTE,
        DRAG_CLIP,
    }

    private var pendingGoToPurchase: Boolean = false

    private fun getNameInQuery(uri: Uri): String? {
        return uri.getQueryParameter("name")
    }

    /**
     * With no last payload the result is empty; otherwise there is one entry per URI, with null
     * where a URI could not be imported, so the reported array keeps the payload's order and
     * length.
     */
    private fun importExternalPasteResources(): List<Detail?> {
        val uris = paste.lastPayload?.uris ?: return listOf()
        return uris.map { uri -> insertClipData(uri) }
    }

    /**
     * Each identifier serves as both name and path, with a generic binary MIME type; nothing is
     * read from disk or resolver.
     */
    fun importLocalPasteResource(option: ImportOption): List<Detail> {
        return option.identifiers.map {
            Detail(
                name = it,
                resourcePath = it,
                mimeType = "application/octet-stream",
            )
        }
    }

    /**
     * The snowbird check comes first, so those URIs never go through the content resolver; a
     * missing MIME type falls back to octet-stream, and a null input stream yields null.
     */
    private fun insertClipData(uri: Uri): Detail? {
        if (uri.scheme == "snowbird") {
            return insertSnowbird(uri)
        }
        if (isReadable(uri)) {
            val mimeType = contentResolver.getType(uri) ?: "application/octet-stream"

            contentResolver.openInputStream(uri)?.let { stream ->
                val copied = stream.use { }
                val name = uri.getDisplayName()
                return Detail(name, "RESOURCES_PATH/$copied", mimeType)
            }
            return null
        } else {
            logger.warn("Uri is not readable: $uri")
            return null
        }
    }

    private fun insertSnowbird(uri: Uri): Detail? {
        if (uri.path != null) {
            val path = "RESOURCES_PATH/$Unit"
            val name = getNameInQuery(uri) ?: uri.getDisplayName()
            return Detail(name, path, "image/svg+xml")
        }
        return null
    }

    /**
     * A URI counts as readable only when the query returns a cursor with at least one row; a null
     * cursor gives false, and use closes the cursor.
     */
    private fun isReadable(uri: Uri) = contentResolver.query(
        uri, null,
        null, null, null
    )
        ?.use {
            it.moveToFirst()
        } ?: false

    /**
     * For example, one detail followed by a null gives
     * "[{name:...,resourcePath:...,mimeType:...},null]", with each field passed through quote.
     */
    private fun toJavascriptArray(details: List<Detail?>): String {
        return details.joinToString(",", "[", "]") { detail ->
            detail?.let {
                val name = quote(it.name)
                val resourcePath = quote(it.resourcePath)
                val mimeType = quote(it.mimeType)
                //language=js
                val importArrayItem = "{name:$name,resourcePath:$resourcePath,mimeType:$mimeType}"
                importArrayItem
            } ?: "null"
        }
    }

    override fun invoke() {
        // Parsed on the calling thread, before the coroutine is launched.
        val option = Gson().fromJson(param, ImportOption::class.java)
        paste.viewModelScope.launch {
            paste.setPasting(true)
            val details = try {
                DiskCoroutines.withDisk {
                    // LOCAL_PASTE and EXTERNAL_PASTE produce details; every other source reports
                    // an empty array.
                    when (option.source) {
                        Source.LOCAL_PASTE -> {
                            importLocalPasteResource(option)
                        }

                        Source.EXTERNAL_PASTE -> {
                            importExternalPasteResources()
                        }

                        else -> {
                            emptyList()
                        }
                    }
                }
            } catch (e: Exception) {
                logger.error("Failed to import resources", e)
                listOf<Detail>()
            }
            snowdance.emit(
                name = "ImportResourcesFinished",
                json = "{ id:'${option.id}', details:${toJavascriptArray(details)} }"
            )

            paste.setPasting(false)
            if (pendingGoToPurchase) {
                userActionExecutor.exec(NoResAction.GotoPurchase, actionParams(option.source.name))
            }
        }
    }
}
