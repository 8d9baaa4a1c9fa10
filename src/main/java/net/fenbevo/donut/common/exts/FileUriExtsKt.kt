/*
 * Turns a File into a content Uri from the app's FileProvider under the
 * packageName.contentprovider authority.
 */
package net.fenbevo.donut.common.exts

import android.net.Uri
import androidx.core.content.FileProvider
import app.common.AppContext
import java.io.File

fun File.toContentUri(): Uri =
    FileProvider.getUriForFile(
        AppContext.context,
        "${AppContext.context.packageName}.contentprovider",
        this,
    )
