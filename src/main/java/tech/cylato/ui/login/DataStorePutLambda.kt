/*
 * Packages a preference key and value as a suspend function of a CoroutineScope; invoking it
 * ignores the scope and passes the invoke of a PreferenceEditBlockFive built from both to
 * DiskCoroutines.withDisk.
 */
package tech.cylato.ui.login

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.CoroutineScope
import net.fenbevo.donut.common.utils.DiskCoroutines

internal class DataStorePutLambda(private val prefs: Preferences.Key<Any>, private val value: Any) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        DiskCoroutines.withDisk(PreferenceEditBlockFive(prefs, value)::invoke)
    }
}
