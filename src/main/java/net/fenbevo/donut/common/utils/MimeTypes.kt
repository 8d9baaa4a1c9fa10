package net.fenbevo.donut.common.utils

import android.webkit.MimeTypeMap

fun mimeTypeFromExtension(extension: String?): String? =
    extension?.lowercase()?.let { MimeTypeMap.getSingleton().getMimeTypeFromExtension(it) }

/** The MIME type named by this file name's extension; application/octet-stream when unknown. */
fun String.mimeType(): String = mimeTypeFromExtension(substringAfterLast('.', "")) ?: "application/octet-stream"
