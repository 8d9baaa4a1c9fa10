/*
 * Requests on-demand installation of a language split through Play Core. If the language is
 * already in installedLanguages, only onInstalled runs. Otherwise an install request for that
 * locale is started and onStart fires right after dispatch. onSuccess or onFail later receive the
 * session id or the error.
 */
package net.fenbevo.donut.gp

import android.content.Context
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory
import com.google.android.play.core.splitinstall.SplitInstallRequest
import java.util.Locale

fun installLanguageSplit(
    context: Context,
    lang: String,
    onInstalled: () -> Unit,
    onStart: () -> Unit,
    onSuccess: (Int) -> Unit,
    onFail: (t: Throwable) -> Unit
) {
    val splitInstallManager = SplitInstallManagerFactory.create(context)
    if (splitInstallManager.installedLanguages.contains(lang)) {
        // Already installed
        onInstalled()
        return
    }

    val request = SplitInstallRequest
        .newBuilder()
        .addLanguage(Locale.forLanguageTag(lang))
        .build()

    splitInstallManager
        .startInstall(request)
        .addOnSuccessListener(onSuccess)
        .addOnFailureListener(onFail)
    onStart()
}
