package tech.cylato.ui.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import net.fenbevo.donut.common.utils.DiskCoroutines
import net.fenbevo.donut.common.utils.Logging
import net.fenbevo.donut.common.utils.Preference
import tech.cylato.api.aigc.Resource

class PreferencesViewModel {
    
    class PreferenceSetter(
        private val set: Preferences.Key<Any>,
        private val value: Any
    ) {
        /**
         * Runs the write through DiskCoroutines.withDisk. Any failure is logged with the key name
         * and value and never rethrown, so callers get no signal that the write was lost.
         */
        suspend operator fun invoke() = DiskCoroutines.withDisk {
            try {
                Preference.edit {
                    it[set] = value
                }
            } catch (e: Throwable) {
                Logging.getLogger("Preference").error(
                    "Failed to set ${set.name} with $value", e
                )
            }
        }
    }

    class PreferenceGetter(
        private val key: Preferences.Key<Any>,
        private val default: Any
    ) {
        /**
         * Reads only the current snapshot via first() and does not wait for later updates. An
         * absent key and a failed read both return default.
         */
        suspend operator fun invoke(): Any = try {
            Preference.data.first()[key] ?: default
        } catch (e: Throwable) {
            Logging.getLogger("Preference").error("Failed to get ${key.name}", e)
            default
        }
    }
    
    class PreferenceReader(
        private val key: Preferences.Key<Any>,
        private val default: Any
    ) {
        suspend operator fun invoke(): Any = try {
            Preference.data.first()[key] ?: default
        } catch (e: Throwable) {
            Logging.getLogger("Preference").error("Failed to get ${key.name}", e)
            default
        }
    }

    class PreferenceLoader(
        private val key: Preferences.Key<Any>,
        private val default: Any
    ) {
        suspend operator fun invoke(): Any = try {
            Preference.data.first()[key] ?: default
        } catch (e: Throwable) {
            Logging.getLogger("Preference").error("Failed to get ${key.name}", e)
            default
        }
    }

    // Clears the selection once the request finishes; on error also runs the callback.
    class StateCollector(
        private val viewModel: PreferencesViewModel,
        private val onError: () -> Unit
    ) : FlowCollector<Resource<Any>> {
        /**
         * States other than Success and Error leave the selection untouched.
         */
        override suspend fun emit(value: Resource<Any>) {
            when (value) {
                is Resource.Success -> viewModel.onItemSelected(null)
                is Resource.Error -> {
                    // The selection is cleared first, so onError always runs after it.
                    viewModel.onItemSelected(null)
                    onError()
                }
                else -> Unit
            }
        }
    }
}
