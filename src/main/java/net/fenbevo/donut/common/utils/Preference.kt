/*
 * Holds the app's single preferences DataStore and exposes its data flow and an edit function.
 * init binds it to the "donut" DataStore, which first migrates the default SharedPreferences, and
 * then starts a background read. Mock sets up a temporary-file store when nothing else has. One of
 * the two must run before data or edit, since store is lateinit and throws until it is assigned.
 */
package net.fenbevo.donut.common.utils

import android.content.Context
import android.preference.PreferenceManager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.SharedPreferencesMigration
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

object Preference {
    private val Context.dataStore by preferencesDataStore(
        name = "donut",
        produceMigrations = { context ->
            listOf(SharedPreferencesMigration(produceSharedPreferences = {
                PreferenceManager.getDefaultSharedPreferences(context)
            }))
        }
    )

    private lateinit var store: DataStore<Preferences>

    // Uses a temporary file as the store when none has been set up yet
    @Composable
    fun Mock() {
        // Returns early so an existing store is never replaced.
        if (::store.isInitialized) return
        // remember keeps the same file factory across recompositions.
        val produceFile = remember { { File.createTempFile("mock", ".preferences_pb") } }
        store = PreferenceDataStoreFactory.create(produceFile = produceFile)
    }

    suspend fun edit(function: suspend (MutablePreferences) -> Unit) {
        store.edit(function)
    }

    val data: Flow<Preferences> get() = store.data

    fun init(context: Context) {
        store = context.dataStore
        DiskCoroutines.scope.launch {
            DiskCoroutines.withDisk {
                // Reading the first value opens the file and runs the migration off the caller's
                // thread; any failure is only logged.
                runCatching { data.first() }
                    .onFailure { Logging.getLogger("Preference").error("Failed to cache", it) }
            }
        }
    }
}
