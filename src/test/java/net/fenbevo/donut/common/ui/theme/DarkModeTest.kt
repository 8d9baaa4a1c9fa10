/*
 * Checks that each setDark call lands in the preference store under appUiMode and also changes
 * AppCompatDelegate's default night mode. The store is written off the main thread, so each step
 * waits with awaitStored before it checks the night mode. Across the three steps the stored value
 * goes 1, 2, 0 and the night mode goes NO, YES, FOLLOW_SYSTEM.
 */
package net.fenbevo.donut.common.ui.theme

import androidx.appcompat.app.AppCompatDelegate
import androidx.test.core.app.ApplicationProvider
import app.common.AppContext
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import net.fenbevo.donut.common.utils.DiskCoroutines
import net.fenbevo.donut.common.utils.Preference
import net.fenbevo.donut.common.utils.PreferenceKeys
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DarkModeTest {
    /**
     * Reads one snapshot of the store. The value is null while the key is unset, so a match with a
     * mode only passes once that write is there.
     */
    private fun stored() = runBlocking { Preference.data.first()[PreferenceKeys.appUiMode] }

    /** Reads the store afresh until the write lands (a collector left waiting was seen to miss it). */
    private fun awaitStored(mode: Int) = server.waitFor("dark mode $mode stored") { stored() == mode }

    @Test
    fun darkIsStoredAndApplied_autoOffKeepsTheSystemLook() {
        // AppContext.context has to be set first, because Preference.init is handed it.
        AppContext.context = ApplicationProvider.getApplicationContext()
        Preference.init(AppContext.context)
        runBlocking { DiskCoroutines.withDisk { } }
        setupTheme()
        assertTrue(isDarkEnabled(0))
        assertFalse(isDarkEnabled(2))

        setDark(0)
        awaitStored(1)
        assertTrue(isDark(1) && isDarkEnabled(2))
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())

        setDark(2)
        awaitStored(2)
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        assertTrue(isDarkThemeEnabled())

        setDark(0)
        awaitStored(0)
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode())
        assertEquals(0, stored())
    }
}
