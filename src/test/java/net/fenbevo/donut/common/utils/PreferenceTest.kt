/*
 * Writes lastVersion as 58 through Preference.edit, then reads one snapshot of Preference.data
 * back. It checks that the stored value is 58 and that accountId, a key never written, reads as
 * null.
 */
package net.fenbevo.donut.common.utils

import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PreferenceTest {
    @Test
    fun storedValueIsReadBackAndUnsetKeyHasNone() = runBlocking {
        Preference.init(ApplicationProvider.getApplicationContext())
        Preference.edit { it[PreferenceKeys.lastVersion.key] = 58 }

        val stored = Preference.data.first()
        assertEquals(58, stored[PreferenceKeys.lastVersion.key])
        assertEquals(null, stored[PreferenceKeys.accountId.key])
    }
}
