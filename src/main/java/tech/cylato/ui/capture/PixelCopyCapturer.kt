/*
 * Copies a region of the activity window into a new bitmap with PixelCopy. The region comes from
 * the size and position that the captureable modifier writes here. capture wraps the asynchronous
 * PixelCopy callback in a callbackFlow and waits for its first emission. It returns null when the
 * size is still zero, when the copy fails, or when the flow throws.
 */
package tech.cylato.ui.capture

import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.view.PixelCopy
import androidx.activity.ComponentActivity
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.core.graphics.createBitmap
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import net.fenbevo.donut.common.utils.Logging

class PixelCopyCapturer :
    ScreenCapturer,
    Logging {
    var size: IntSize = IntSize.Zero
    var position: IntOffset = IntOffset.Zero

    override suspend fun capture(activity: ComponentActivity): Bitmap? {
        logger.info("Capturing bitmap")
        // A zero size means nothing has been measured yet, so there is no region to copy.
        return if (size == IntSize.Zero) {
            logger.error("Size is zero")
            null
        } else {
            val bitmap = createBitmap(size.width, size.height)
            callbackFlow<Bitmap?> {
                // The rectangle is in window coordinates; for example, position (10, 20) with size
                // 100x50 copies Rect(10, 20, 110, 70).
                PixelCopy.request(
                    activity.window,
                    Rect(
                        position.x,
                        position.y,
                        (position.x + size.width),
                        (position.y + size.height),
                    ),
                    bitmap,
                    {
                        if (it == PixelCopy.SUCCESS) {
                            logger.info("Captured bitmap")
                            // The callback is not a suspend context, so the send goes through a
                            // coroutine launched in the flow's scope.
                            launch {
                                channel.send(bitmap)
                            }
                        } else {
                            logger.error("Failed to capture bitmap")
                            launch {
                                channel.send(null)
                            }
                        }
                    },
                    Handler(Looper.getMainLooper()),
                )
                // Keeps the flow open until firstOrNull receives one value and cancels it.
                awaitClose()
            }.catch { logger.error("Failed to capture bitmap", it) }.firstOrNull()
        }
    }
}
