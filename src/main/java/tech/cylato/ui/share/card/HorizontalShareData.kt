package tech.cylato.ui.share.card

import android.graphics.Bitmap
import androidx.compose.ui.graphics.Color

// Horizontal share card data
data class HorizontalShareData(
  val image: Bitmap,
  val qrCode: Bitmap?,
  val backgroundColor: Color,
  val isDarkTheme: Boolean,
)
