/*
 * Shared Compose layout pieces. ScrollableColumn wraps content in a Column that can scroll and
 * that always closes with bottom spacing chosen from the window width class. TopLevelBackBar is a
 * top app bar in which the navigation icon and a tap on the bar itself call separate callbacks.
 */
package app.ui.navbar

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.ScrollState
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import net.fenbevo.donut.common.exts.SafeDrawingBottomSpacer
import net.fenbevo.donut.common.exts.calculateWindowSizeClass
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass

@Composable
fun ScrollableColumn(
    modifier: Modifier = Modifier,
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    showSafeBottomSpacer: Boolean = false,
    scrollable: Boolean = true,
    scrollState: ScrollState = rememberScrollState(),
    content: @Composable ColumnScope.() -> Unit,
) {
    Column(
        modifier = if (scrollable) {
            modifier.verticalScroll(scrollState)
        } else {
            modifier
        },
        verticalArrangement = verticalArrangement,
        horizontalAlignment = horizontalAlignment,
    ) {
        content()
        // The spacer follows the content. For example, a Compact width gives 12.dp, and Medium or
        // Expanded widths give 24.dp.
        val windowSize = calculateWindowSizeClass()
        Spacer(
            Modifier.height(
                if (windowSize.widthSizeClass == WindowWidthSizeClass.Compact) {
                    12.dp
                } else {
                    24.dp
                },
            ),
        )
        // This is added after the fixed spacer, only when the caller asks for it.
        if (showSafeBottomSpacer) {
            SafeDrawingBottomSpacer()
        }
    }
}

@Composable
fun TopLevelBackBar(
    title: String,
    actions: @Composable RowScope.() -> Unit = {},
    onBack: (() -> Unit)? = null,
    onNavClick: () -> Unit,
) {
    TopAppBar(
        title = {
            Text(title)
        },
        navigationIcon = {
            DividerHelpers.navIcon(onClick = onNavClick)
        },
        actions = actions,
        modifier = Modifier.clickable(enabled = onBack != null) { onBack?.invoke() },
    )
}
