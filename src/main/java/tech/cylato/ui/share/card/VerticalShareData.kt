/*
 * Groups a mind map, its share card content and style, source type, optional QR code and URL
 * title.
 */
package tech.cylato.ui.share.card

import android.graphics.Bitmap
import app.mindmap.model.SourceType
import tech.cylato.ui.history.MindMap

data class VerticalShareData(
  val mindMap: MindMap,
  val data: ShareCard,
  val style: ShareCardStyle,
  val generateMode: SourceType?,
  val qrCode: Bitmap?,
  val urlTitle: String?,
)
