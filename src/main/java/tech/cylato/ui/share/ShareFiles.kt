package tech.cylato.ui.share

import app.common.AppContext
import java.io.File
import tech.cylato.fromsnowdance.FromSnowdance
import tech.cylato.ui.viewer.SnowdanceExecutor

/**
 * Returns the "shared" directory under the app's files dir, emptied and recreated on every call.
 */
fun getSharedDirectory(): File =
    File(AppContext.context.filesDir, "shared")
        .apply {
            // Every call deletes earlier exports, so only one shared file exists at a time.
            deleteRecursively()
            mkdirs()
        }

fun SnowdanceExecutor.clearPrinting() {
    // Uses send, not call, so no reply is read.
    send("ClearPrinting")
}

/**
 * Returns the size of the print preview for [kind], or null when the executor returns nothing.
 */
suspend fun fetchPreviewSize(executor: SnowdanceExecutor, kind: PreviewKind, withWatermark: Boolean): PreviewSize? {
    val (command, parameters) = kind.createPrintPreview(withWatermark)
    // A null reply gives null. Malformed JSON makes Gson throw.
    return executor.call(command, parameters)?.let { FromSnowdance.gson.fromJson(it, PreviewSize::class.java) }
}
