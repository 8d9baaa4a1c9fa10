package screen

import androidx.compose.material3.windowsizeclass.WindowHeightSizeClass
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import net.fenbevo.donut.common.exts.calculateWindowSizeClass

/**
 * A window at least Medium in both directions (a tablet, or a large foldable opened); a landscape
 * phone is not large.
 */
@Composable
fun isLargeScreen(): Boolean {
    val windowSizeClass = calculateWindowSizeClass()
    return windowSizeClass.widthSizeClass >= WindowWidthSizeClass.Medium &&
        windowSizeClass.heightSizeClass >= WindowHeightSizeClass.Medium
}
