package tech.cylato

import net.fenbevo.donut.common.utils.AnalyticsEvent
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import net.fenbevo.donut.common.utils.Logging
import net.fenbevo.donut.common.utils.Preference
import net.fenbevo.donut.common.utils.PreferenceKeys

class AnalyticsUserIdMigration : VersionMigration() {
    private val appliesBelowVersion = 22

    override fun getLimit(): Int = appliesBelowVersion

    /**
     * Reads the stored account id, falling back to its default when the
     * preferences cannot be read, and hands it on when it is not blank.
     */
    fun restoreAnalyticsUserId() {
        val entry = PreferenceKeys.accountId
        val key = entry.key
        val default = entry.default
        // Blocks the calling thread until the preferences emit once; only that first snapshot is
        // read.
        runBlocking {
            runCatching {
                // A missing key yields the default, and a failed read is logged and also yields
                // it.
                Preference.data.first()[key] ?: default
            }.onFailure {
                Logging.getLogger("Preference").error("Failed to get ${key.name}", it)
            }.getOrDefault(default)
        }
            .ifBlank { null }
            ?.let {
                AnalyticsEvent.setUserId(it)
            }
    }
}
