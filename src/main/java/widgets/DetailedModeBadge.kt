/*
 * Draws a compact label in the theme's tertiary colours, reading the detailed complexity string,
 * for placing on a button.
 */
package widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import tech.cylato.R

/**
 * The small "Detailed" tag the Mapify button carries while the detailed complexity is chosen.
 */
@Composable
fun DetailedModeBadge(modifier: Modifier = Modifier) {
    // The 9sp text and 4dp horizontal padding keep the tag small. The background comes before the
    // padding, so the rounded fill also covers the padded sides.
    Text(
        text = stringResource(R.string.complexityDetailed),
        modifier = modifier
            .background(MaterialTheme.colorScheme.tertiary, RoundedCornerShape(4.dp))
            .padding(horizontal = 4.dp),
        color = MaterialTheme.colorScheme.onTertiary,
        fontSize = 9.sp,
    )
}
