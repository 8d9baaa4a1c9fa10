/*
 * Sets up Crashlytics collection at startup and records non-fatal exceptions with context.
 * recordException logs the error and reads the last directory preference. It then reports the
 * exception with custom keys for that directory's root document, the optional message, signing
 * certificate hashes and caller-supplied keys.
 */
package net.fenbevo.donut.common.utils

import android.net.Uri
import android.provider.DocumentsContract
import app.common.AppContext
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.KeyValueBuilder
import com.google.firebase.crashlytics.crashlytics
import com.google.firebase.crashlytics.setCustomKeys
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import net.fenbevo.donut.common.exts.sha1Hex
import net.fenbevo.donut.common.exts.toDecodedString
import tech.cylato.AppConfig

object CrashUtils {
  /**
   * Setup crashlytics appropriately.
   */
  fun setupCrashlytics(enabled: Boolean) {
    val previousHandler = Thread.getDefaultUncaughtExceptionHandler()
    Thread.setDefaultUncaughtExceptionHandler { t, e ->
      previousHandler?.uncaughtException(t, e)
    }
    // Collection is on only when the caller's flag and the AppConfig feature check both pass.
    val collectionEnabled = enabled && AppConfig.isFeatureOn()
    Firebase.crashlytics.setCrashlyticsCollectionEnabled(collectionEnabled)
    if (!collectionEnabled) {
      Logging.getLogger("CrashUtils").warn("Crashlytics is disabled")
    }
  }

  fun recordException(
      e: Throwable,
      msg: String? = null,
      keys: KeyValueBuilder.() -> Unit = {},
  ) {
    Logging.getLogger("CrashUtils").error(msg ?: e.message ?: "somethings go wrong", e)
    var root: Uri? = null
    val lastDirectoryPreference = PreferenceKeys.lastDirectory
    // runBlocking holds the calling thread until the first DataStore snapshot arrives; a failed
    // read is logged and falls back to the key's default, so reporting continues.
    val lastDirectory = runBlocking {
      kotlin
          .runCatching { Preference.data.first()[lastDirectoryPreference.key] ?: lastDirectoryPreference.default }
          .onFailure {
            Logging.getLogger("Preference").error("Failed to get ${lastDirectoryPreference.key.name}", it)
          }
          .getOrDefault(lastDirectoryPreference.default)
    }
    // With no stored directory, root stays null and the root key below holds the text "null".
    if (lastDirectory.isNotEmpty()) {
      val parsed = Uri.parse(lastDirectory)
      root =
          DocumentsContract.buildDocumentUriUsingTree(parsed, DocumentsContract.getTreeDocumentId(parsed))
    }
    Firebase.crashlytics.apply {
      setCustomKeys {
        key("root", root?.toDecodedString().toString())
        if (msg != null) {
          key("msg", msg)
        }
        // A failed certificate lookup only drops the signatures key; the report is still sent.
        runCatching {
          key(
              "signatures",
              (getSigningCertificates(AppContext.context)).joinToString { it.toByteArray().sha1Hex() },
          )
        }
        keys()
      }
      recordException(e)
    }
  }
}
