/*
 * Captures an activity's screen as a bitmap, or null. Factory.create, also reachable as FACTORY,
 * always returns a PixelCopyCapturer.
 */
package tech.cylato.ui.capture

import android.graphics.Bitmap
import androidx.activity.ComponentActivity

interface ScreenCapturer {
    object Factory {
        fun create(): ScreenCapturer {
            return PixelCopyCapturer()
        }
    }

    companion object {
        val FACTORY = Factory
    }

    suspend fun capture(activity: ComponentActivity): Bitmap?
}
