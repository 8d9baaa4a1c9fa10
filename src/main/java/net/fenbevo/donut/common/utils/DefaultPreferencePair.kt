/*
 * Pairs a DataStore preference key with the value used when it is unset.
 */
package net.fenbevo.donut.common.utils

import androidx.datastore.preferences.core.Preferences

data class DefaultPreferencePair<T>(
    val key: Preferences.Key<T>,
    val default: T
)
