/*
 * Holds app-wide Android services and Jetpack managers as lazy top-level properties. Each is built
 * from AppContext.context on its first read and reused after that, so AppContext.context must be
 * set before any of them is first touched.
 */
package app.common

import android.app.DownloadManager
import android.content.ClipboardManager
import android.content.ContentResolver
import android.content.Context
import androidx.work.WorkManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager as BroadcastManager

val contentResolver: ContentResolver by lazy {
    AppContext.context.contentResolver
}

val clipboardManager: ClipboardManager by lazy {
    AppContext.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
}

val downloadManager: DownloadManager by lazy {
    AppContext.context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
}

val workManager: WorkManager by lazy {
    getWorkManager()
}

val localBroadcastManager: BroadcastManager by lazy {
    getLocalBroadcastManager()
}

/**
 * The distinct JVM name avoids a clash with the getWorkManager getter generated for the
 * workManager property.
 */
@JvmName("newWorkManager")
private fun getWorkManager() = WorkManager.getInstance(AppContext.context)

@JvmName("newLocalBroadcastManager")
private fun getLocalBroadcastManager() = BroadcastManager.getInstance(AppContext.context)
