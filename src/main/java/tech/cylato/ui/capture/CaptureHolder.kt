/*
 * Holds one shared capturer and the last bitmap it returned. getBitmap is null before any capture
 * and after a failed one.
 */
package tech.cylato.ui.capture

import android.graphics.Bitmap
import androidx.activity.ComponentActivity

object CaptureHolder {
    val controller = ScreenCapturer.FACTORY.create()
    private var lastBitmap: Bitmap? = null

    suspend fun capture(activity: ComponentActivity) {
        lastBitmap = controller.capture(activity)
    }

    fun getBitmap(): Bitmap? = lastBitmap
}
