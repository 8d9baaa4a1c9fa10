/*
 * Lazily builds a 28 by 28 dp vector arrow icon and keeps it in a file-private field, so the path
 * is built once and every later read of navigationUp returns the same ImageVector instance. The
 * getter checks the cache and returns on a hit. On a miss it builds the icon through
 * ImageVector.Builder and PathBuilder, stores it, then returns it.
 */
package app.ui.navbar

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.unit.dp

/**
 * Holds the built icon. It is null until the first read of navigationUp, and only that getter
 * writes it.
 */
private var cachedNavigationUp: ImageVector? = null

/**
 * Navigation-up arrow icon, built on first use and cached.
 */
val navigationUp: ImageVector
  get() {
    // Copying the mutable field into a local lets the null check smart-cast it to a non-null
    // ImageVector.
    val cached = cachedNavigationUp
    if (cached != null) {
      return cached
    }

    // The viewport matches the default size, so at default size one path unit maps to one dp.
    val icon =
      ImageVector.Builder(
        name = "NavigationUp",
        defaultWidth = 28.dp,
        defaultHeight = 28.dp,
        viewportWidth = 28f,
        viewportHeight = 28f,
      ).addPath(
        pathData =
          PathBuilder()
            .apply {
              // The outline is a single closed chevron. Its point sits at the left, near x 7.56, y
              // 13.95, and its two arms reach right to about x 17.79, with curves rounding each
              // corner.
              moveTo(7.5644f, 13.9492f)
              curveTo(7.5710f, 13.7474f, 7.6100f, 13.5618f, 7.6816f, 13.3926f)
              curveTo(7.7598f, 13.2233f, 7.8769f, 13.0605f, 8.0332f, 12.9043f)
              lineTo(15.5527f, 5.5508f)
              curveTo(15.8001f, 5.3034f, 16.1029f, 5.1797f, 16.4609f, 5.1797f)
              curveTo(16.7083f, 5.1797f, 16.9297f, 5.2383f, 17.125f, 5.3555f)
              curveTo(17.3268f, 5.4727f, 17.4863f, 5.6322f, 17.6035f, 5.834f)
              curveTo(17.7272f, 6.0293f, 17.7891f, 6.2474f, 17.7891f, 6.4883f)
              curveTo(17.7891f, 6.8529f, 17.6523f, 7.1719f, 17.3789f, 7.4453f)
              // This is the inner corner of the chevron, where the outline turns from the upper
              // arm back out along the lower arm at the same y as the tip.
              lineTo(10.6895f, 13.9492f)
              lineTo(17.3789f, 20.4531f)
              curveTo(17.6523f, 20.7331f, 17.7891f, 21.0521f, 17.7891f, 21.4102f)
              curveTo(17.7891f, 21.6576f, 17.7272f, 21.8789f, 17.6035f, 22.0742f)
              curveTo(17.4863f, 22.2695f, 17.3268f, 22.4258f, 17.125f, 22.543f)
              curveTo(16.9297f, 22.6602f, 16.7083f, 22.7188f, 16.4609f, 22.7188f)
              curveTo(16.1029f, 22.7188f, 15.8001f, 22.5951f, 15.5527f, 22.3477f)
              lineTo(8.0332f, 14.9941f)
              curveTo(7.8704f, 14.8379f, 7.7500f, 14.6751f, 7.6719f, 14.5059f)
              curveTo(7.6003f, 14.3301f, 7.5644f, 14.1445f, 7.5644f, 13.9492f)
              close()
            }.nodes,
        pathFillType = PathFillType.NonZero,
        name = "",
        fill = SolidColor(Color(0xFF131314)),
        fillAlpha = 0.88f,
        stroke = null,
        strokeAlpha = 1f,
        strokeLineWidth = 0f,
        strokeLineCap = StrokeCap.Butt,
        strokeLineJoin = StrokeJoin.Miter,
        strokeLineMiter = 4f,
      ).build()

    // After this store, later reads take the early return above and skip building.
    cachedNavigationUp = icon
    return icon
  }
