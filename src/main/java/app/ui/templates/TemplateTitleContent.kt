/*
 * Renders one template title as a 40 dp single-line row, left-aligned and vertically centered. A
 * marquee is added only when the caller marks the row as selected, so a long title scrolls while
 * it is chosen.
 */
package app.ui.templates

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.MarqueeSpacing
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import templates.PresetTemplate

/**
 * Single-line template title; a selected title scrolls as a marquee.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun TemplateTitleContent(
    template: PresetTemplate,
    selected: Boolean
) {
    Box(
        modifier = Modifier.height(40.dp),
        contentAlignment = Alignment.CenterStart
    ) {
        val textModifier = Modifier.padding(horizontal = 8.dp)
        Text(
            text = stringResource(template.titleId),
            modifier = if (selected) {
                // The scroll starts after 500 ms. The gap between repeats is 20% of the container
                // width, so in a 300 dp row the gap is 60 dp.
                textModifier.basicMarquee(
                    initialDelayMillis = 500,
                    spacing = MarqueeSpacing.fractionOfContainer(0.2f)
                )
            } else {
                // Without the marquee, a title longer than the row is cut to one line ending in an
                // ellipsis.
                textModifier
            },
            fontSize = 16.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}
