package app.common

import android.app.DownloadManager
import android.content.ClipboardManager
import android.content.ContentResolver
import android.content.Context
import androidx.work.WorkManager
import broadcast.BroadcastManager

/**
 * Each lazy value is resolved on first read, so AppContext must hold a context by then.
 */
val contentResolver: ContentResolver by lazy {
    AppContext.getContext().contentResolver
}

val clipboardManager: ClipboardManager by lazy {
    // A null service makes the cast throw.
    AppContext.getContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
}

val downloadManager: DownloadManager by lazy {
    AppContext.getContext().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
}

val workManager: WorkManager by lazy {
    getWorkManager()
}

val localBroadcastManager: BroadcastManager by lazy {
    getLocalBroadcastManager()
}

private fun getWorkManager() = WorkManager.getInstance(AppContext.getContext())

private fun getLocalBroadcastManager() = BroadcastManager.getInstance(AppContext.getContext())
