/*
 * Encodes a bitmap to PNG bytes and keeps a display copy scaled below a byte-count cap.
 */
package tech.cylato.ui.share.card

import android.graphics.Bitmap
import android.os.Build
import androidx.compose.ui.graphics.asImageBitmap
import java.io.ByteArrayOutputStream
import kotlin.math.sqrt

val maxByteCount = if (Build.VERSION.SDK_INT >= 34) 135f * 1024 * 1024 else 90f * 1024 * 1024

fun Bitmap.compressToPng(): LargeBitmap {
  val bytes =
    ByteArrayOutputStream()
      .also { baos -> compress(Bitmap.CompressFormat.PNG, 75, baos) }
      .toByteArray()

  // The PNG bytes are taken first, at full size; the original is recycled only if a scaled copy
  // replaced it.
  val s = scaleDownBitmap(this)
  if (s != this) {
    this.recycle()
  }
  return LargeBitmap(bytes, s.asImageBitmap())
}

fun scaleDownBitmap(bitmap: Bitmap, recycle: Boolean = false): Bitmap =
  if (bitmap.byteCount <= maxByteCount) {
    bitmap
  } else {
    val ratio = maxByteCount / bitmap.byteCount.toFloat()
    // Each side scales by the square root of the ratio, so a bitmap at four times the cap has both
    // sides halved.
    val length = sqrt(ratio)

    val scaledBitmap =
      Bitmap.createScaledBitmap(
        bitmap,
        (bitmap.width * length).toInt(),
        (bitmap.height * length).toInt(),
        true,
      )

    if (recycle) {
      bitmap.recycle()
    }
    scaledBitmap
  }
