/*
 * Asks a SnowdanceExecutor for share-card data through named calls that each pass an empty JSON
 * object, then parses the reply with Gson into FenbevoBitmap or ShareCard; a null reply yields
 * null. FenbevoBitmap holds its image as Base64 text that is decoded on demand.
 */
package tech.cylato.ui.share.card

import android.graphics.BitmapFactory
import androidx.annotation.Keep
import net.fenbevo.donut.common.utils.ColorParser
import okio.ByteString.Companion.decodeBase64
import tech.cylato.fromsnowdance.FromSnowdance
import tech.cylato.ui.viewer.SnowdanceExecutor

/**
 * Keep stops code shrinking from renaming the fields Gson fills by name.
 */
@Keep
internal data class FenbevoBitmap(
  val image: String?,
  val backgroundColor: String?,
) {
  fun getBackgroundColor() = ColorParser.parseColor(backgroundColor)

  // image holds the bitmap as a Base64 string
  fun decodeBitmap() =
    image
      ?.decodeBase64()
      ?.toByteArray()
      ?.let { bytes -> BitmapFactory.decodeByteArray(bytes, 0, bytes.size) }
}

internal suspend fun SnowdanceExecutor.fetchFenbevoBitmap(): FenbevoBitmap? =
  call("PrepareBitmap", "{}")
    ?.let { FromSnowdance.gson.fromJson(it, FenbevoBitmap::class.java) }

suspend fun SnowdanceExecutor.fetchShareCardNodes(): ShareCard? =
  call("QueryShareCardNodes", "{}")
    ?.let { FromSnowdance.gson.fromJson(it, ShareCard::class.java) }
