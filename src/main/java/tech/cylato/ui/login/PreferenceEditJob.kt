/*
 * Calls setPrefLogScopeThird for one key and value inside DiskCoroutines.withDisk, and run returns
 * that block's result.
 */
package tech.cylato.ui.login

import androidx.datastore.preferences.core.Preferences
import net.fenbevo.donut.common.utils.DiskCoroutines

class PreferenceEditJob<T : Any>(private val setting: Preferences.Key<T>, private val value: T) {
    suspend fun run() = DiskCoroutines.withDisk {
        // The typed key is cast to Preferences.Key<Any?> so it can be passed to this call.
        @Suppress("UNCHECKED_CAST") setPrefLogScopeThird(setting as Preferences.Key<Any?>, value)
    }
}
