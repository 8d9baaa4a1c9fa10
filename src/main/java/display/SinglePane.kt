package display

import androidx.compose.runtime.Composable
import net.fenbevo.donut.common.ui.isTablet

/** Phones keep the editor in one pane, whatever their width; tablets may show the chat beside the map. */
@Composable
fun isSinglePaneForced(): Boolean = !isTablet()
