/*
 * Open or close sheet request; the default timestamp keeps repeated identical requests unequal.
 */
package tech.cylato.mapify.prompt

import android.os.SystemClock

data class SheetRequest(val isOpen: Boolean, val time: Long = SystemClock.elapsedRealtime())
