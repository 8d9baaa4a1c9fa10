package app.compat

import android.content.Intent
import androidx.core.content.IntentCompat
import java.io.Serializable

/** Reads a Serializable extra of the given class on every SDK level; null when absent or of another class. */
fun <T : Serializable> getSerializableExtraCompat(intent: Intent, key: String, clazz: Class<T>): T? =
    IntentCompat.getSerializableExtra(intent, key, clazz)
