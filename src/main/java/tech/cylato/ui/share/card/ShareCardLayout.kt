package tech.cylato.ui.share.card

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

fun createSpacedArrangement(gap: Dp = 0.dp) =
  object : Arrangement.Horizontal {
    override val spacing = gap

    // Children other than the last are spaced as if scaled to fill totalSize; the last keeps its
    // measured width. E.g. totalSize 200, sizes [40,40,20], gap 10px: factor 2, positions 0, 90,
    // 180.
    override fun Density.arrange(
      totalSize: Int,
      sizes: IntArray,
      layoutDirection: LayoutDirection,
      outPositions: IntArray,
    ) {
      if (sizes.isEmpty()) return

      val lastIndex = sizes.size - 1
      val spacingPx = spacing.roundToPx()
      val totalSpacing = spacingPx * lastIndex
      val lastChildWidth = sizes[lastIndex]

      val first4sTotal = sizes.take(lastIndex).sum()
      val available = totalSize - first4sTotal - lastChildWidth - totalSpacing

      val scaleFactor =
        when {
          // if extra space, ratio will greater than 1, need to expand children size.
          available > 0 && first4sTotal > 0 -> 1f + available.toFloat() / first4sTotal
          // if not enough space, ratio will less than 1, need to shrink children size.
          available < 0 && first4sTotal > 0 ->
            (totalSize - lastChildWidth - totalSpacing).toFloat() / first4sTotal
          else -> 1f
        }

      var currentPosition = 0

      // position all children but the last
      for (i in 0 until lastIndex) {
        // toInt truncates, so the last child may land a few pixels short of the end.
        val scaledW = (sizes[i] * scaleFactor).toInt()
        outPositions[i] = currentPosition
        currentPosition += scaledW + spacingPx
      }

      // position last child
      outPositions[lastIndex] = currentPosition
    }
  }
