package net.fenbevo.donut.gp

import android.content.Context
import c4.c_2
import c4.d_2
import java.util.Locale

fun installLanguageSplit(
    context: Context,
    lang: String,
    onInstalled: () -> Unit,
    onStart: () -> Unit,
    onSuccess: (Int) -> Unit,
    onFail: (t: Throwable) -> Unit
) {
    // When lang is already present, only onInstalled runs; onStart, onSuccess and onFail are never
    // invoked.
    val splitInstallManager = c_2.a(context)
    if (splitInstallManager.b().contains(lang)) {
        // Already installed
        onInstalled()
        return
    }

    // lang must be a BCP 47 tag for Locale.forLanguageTag.
    val request = d_2
        .c()
        .a(Locale.forLanguageTag(lang))
        .b()

    splitInstallManager
        .a(request)
        .e(onSuccess)
        .c(onFail)
    onStart()
}
