/*
 * Handles requests whose path starts with "/snowdance/resources/". The part after "/snowdance" is
 * resolved to a local file through the mind map. If that file is absent, it is fetched
 * synchronously through the history API and written into place before being streamed back.
 * Requests outside that prefix return null so that other interceptors can try them.
 */
package tech.cylato.ui.viewer

import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import net.fenbevo.donut.common.utils.Logging
import net.fenbevo.donut.common.utils.mimeType
import tech.cylato.api.server.HistoryApi
import tech.cylato.ui.history.MindMap

private const val RESOURCE_REQUEST_PATH = "/snowdance/resources/"

// Serves archived resource files, downloading each one into the local cache on first request.
class HistoryFileInterceptor(
    private val mindMap: MindMap,
    private val historyApi: HistoryApi,
) : WebRequestInterceptor, Logging {
    override fun intercept(request: WebResourceRequest): WebResourceResponse? {
        if (!request.isGetFileRequest()) return null
        val path = request.url.path!!
        // Example: "/snowdance/resources/a/b.png" becomes "/resources/a/b.png". That value is used
        // both as the local file key and as the remote path.
        val url = path.substringAfter("/snowdance")
        // A ".." segment anywhere in the path gets a 404 before any file or network access.
        if (url.split('/').any { it == ".." }) return ResponseFactory.notFoundResponse
        val archive = mindMap.resolveFile(url)
        if (!archive.exists()) {
            // execute() blocks the calling thread until the server replies.
            val response = historyApi.getFileArchiveContent(mindMap.id, url).execute()

            val statusCode = response.code()

            archive.parentFile!!.mkdirs()

            // The body is copied to a temp file in the target directory and then renamed onto the
            // archive name, so a partly copied download never appears under that name. delete()
            // afterwards removes the temp file if the rename did not consume it.
            response.body()?.byteStream()?.use { input ->
                val part = File.createTempFile("part", null, archive.parentFile)
                try {
                    FileOutputStream(part).use { out -> input.copyTo(out) }
                    part.renameTo(archive)
                } finally {
                    part.delete()
                }
            } ?: return WebResourceResponse(
                "text/html",
                null,
                statusCode,
                ResponseFactory.valueOrDefault(
                    response.errorBody()?.string().let { error -> response.message().takeIf { it.isNotEmpty() } ?: error },
                    if (statusCode == 200) "OK" else "unknown error",
                ),
                response.headers().toMap(),
                null,
            )
        }
        // Reached for both already-cached and freshly downloaded files. The MIME type is derived
        // from the file name.
        return WebResourceResponse(
            archive.name.mimeType(),
            null,
            200,
            "OK",
            null,
            FileInputStream(archive),
        )
    }

    /**
     * Only the scheme and the path prefix are checked; the HTTP method is not.
     */
    private fun WebResourceRequest.isGetFileRequest(): Boolean =
        url.scheme == "http" && url.path?.startsWith(RESOURCE_REQUEST_PATH) == true
}
