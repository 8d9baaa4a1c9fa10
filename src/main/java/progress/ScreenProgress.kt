/*
 * Covers the whole parent with a layer of the given color and a centered spinner while visible.
 * When not visible it emits nothing and takes no space.
 */
package progress

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/** A full-size cover with a spinner, shown while [visible]. */
@Composable
fun screenProgress(visible: Boolean, color: Color) {
    if (visible) {
        Box(Modifier.fillMaxSize().background(color), contentAlignment = Alignment.Center) {
            CircularProgressIndicator()
        }
    }
}
