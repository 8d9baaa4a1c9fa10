/*
 * Renders a section heading for the lazy history grid: the group's localized title and, unless
 * hideTrailing is set, a small lock icon after it, laid out in a row that animates when its grid
 * position changes.
 */
package tech.cylato.ui.history

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import icons.Icons

/**
 * The class is itself a composable function of the grid item scope, so an instance fits where item
 * content lambdas are expected.
 */
internal class SectionHeader(
    private val group: HistoryGroup,
    private val hideTrailing: Boolean,
) : @Composable (LazyGridItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyGridItemScope) {
        Row(
            modifier = with(scope) { Modifier.animateItem() },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                stringResource(group.stringId),
                Modifier.padding(16.dp, 8.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontSize = 17.sp,
                fontWeight = FontWeight.SemiBold,
                lineHeight = 22.sp,
            )
            if (!hideTrailing) {
                // A null contentDescription leaves the icon decorative, so accessibility services
                // read only the title.
                Icon(painterResource(Icons.lock), contentDescription = null, modifier = Modifier.size(16.dp))
            }
        }
    }
}
