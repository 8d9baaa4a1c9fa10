/*
 * Emails a bug report by building a share intent with device info and any log files attached. It
 * also exposes a Compose-observable sending flag. sendBugReport runs in viewModelScope and sets
 * the flag first. It then reads the log files through DiskCoroutines.withDisk and attaches them as
 * content URIs. On Android Q and later it also saves each file to Downloads. Finally it opens a
 * chooser, and a finally block clears the flag.
 */
package tech.cylato.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import net.fenbevo.donut.common.exts.toContentUri
import net.fenbevo.donut.common.utils.DiskCoroutines
import net.fenbevo.donut.common.utils.Logging
import net.fenbevo.donut.common.utils.saveToDownloads
import net.fenbevo.donut.common.utils.showToast
import app.common.ResourceIds
import support.BugReportEmail
import tech.cylato.MapifyConfig

class BugReportViewModel : ViewModel() {
    private val busyState = mutableStateOf(false)
    /**
     * Backed by Compose state, so composables that read isSending() recompose when sendBugReport
     * toggles it.
     */
    private var _isSending by mutableStateOf(false)

    fun isSending(): Boolean = _isSending

    fun setSending(value: Boolean) {
        _isSending = value
    }

    fun sendBugReport(
        context: Context,
        titleSuffix: String = "",
    ) {
        viewModelScope.launch {
            setSending(true)
            try {
                Intent(Intent.ACTION_SEND_MULTIPLE).apply {
                    type = "text/plain"
                    putExtra(Intent.EXTRA_EMAIL, arrayOf(context.getString(BugReportEmail.ADDRESS)))
                    putExtra(
                        Intent.EXTRA_SUBJECT,
                        "Bug report for Mapify Android $titleSuffix",
                    )
                    // The five leading newlines put the device info below an empty area at the top
                    // of the message body.
                    putExtra(Intent.EXTRA_TEXT, "\n\n\n\n\n${Logging.deviceInfo}")
                }.also { intent ->
                    val files = DiskCoroutines.withDisk { Logging.getLogFiles() }
                    // With no log files the intent gets no EXTRA_STREAM and no grant flag, and
                    // nothing is saved to Downloads, but the chooser still opens.
                    if (files.isNotEmpty()) {
                        // Lets the app chosen in the chooser read the attached content URIs.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        intent.putExtra(
                            Intent.EXTRA_STREAM,
                            ArrayList<Uri>(files.map { it.toContentUri() }),
                        )
                        // The saveToDownloads copies run only on API 29 (Q) and later; older
                        // devices just get the attachments.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            DiskCoroutines.withDisk {
                                files.forEach { file ->
                                    saveToDownloads(
                                        file.toContentUri(),
                                        "mapify-${file.name}",
                                    )
                                }
                            }
                            // The toast confirming the Downloads copy appears only when
                            // MapifyConfig.isEnabled() returns true.
                            if (MapifyConfig.isEnabled()) {
                                context.showToast(context.getString(ResourceIds.SAVED_TO_DOWNLOADS_MESSAGE))
                            }
                        }
                    }

                    // FLAG_ACTIVITY_NEW_TASK is needed because the passed context may not be an
                    // Activity, and Android requires it when starting an activity from a
                    // non-Activity context.
                    context.startActivity(
                        Intent.createChooser(intent, context.getString(ResourceIds.SEND_CHOOSER_TITLE))
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                    )
                    // Shown as soon as the chooser is started, before the user has picked an app
                    // or sent anything.
                    context.showToast(ResourceIds.BUG_REPORT_SENT_MESSAGE)
                }
            } finally {
                // Runs even when reading files, building the intent or starting the chooser
                // throws, so the flag is reset in every case.
                setSending(false)
            }
        }
    }
}
