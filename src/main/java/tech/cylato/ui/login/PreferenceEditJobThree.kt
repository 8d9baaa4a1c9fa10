/*
 * Runs one PreferenceEditBlockThree write inside DiskCoroutines.withDisk, passing the block's
 * coroutine scope as the invoke argument.
 */
package tech.cylato.ui.login

import androidx.datastore.preferences.core.Preferences
import net.fenbevo.donut.common.utils.DiskCoroutines

class PreferenceEditJobThree<T : Any>(private val setting: Preferences.Key<T>, private val value: T) {
    suspend fun run() = DiskCoroutines.withDisk {
        PreferenceEditBlockThree(setting, value).invoke(this)
    }
}
