/*
 * Anchors the generation bar at the bottom center of a full-width box, capping its width and
 * keeping it above the navigation bar.
 */
package tech.cylato.ui.genrationbar

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun GenerationBarScreen(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier.fillMaxWidth(),
        contentAlignment = Alignment.BottomCenter
    ) {
        // widthIn comes first, so the padding falls inside the 640 dp cap, leaving at most 640 −
        // 2×16 = 608 dp for the bar's content.
        GenerationBar(
            Modifier.widthIn(max = 640.dp).navigationBarsPadding()
                .padding(vertical = 32.dp, horizontal = 16.dp),
        )
    }
}
