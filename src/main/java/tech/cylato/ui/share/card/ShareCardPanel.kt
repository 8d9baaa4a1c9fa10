package tech.cylato.ui.share.card

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.common.ResourceIds
import org.koin.compose.koinInject

// Written from their callers (ShareAndExportScreen, ShareAndExportComposables.tabSelector).

/** The share screen's bottom sheet: the card background picker; system back closes it while [visible]. */
@Composable
fun ShareCardPanel(modifier: Modifier = Modifier, visible: Boolean) =
    BackgroundPanelContent(modifier, showCloseButton = visible)

/** The card tab: the current card background; a tap opens the picker sheet. */
@Composable
fun ShareCardPanelContent() {
    val controller = koinInject<ShareCardController>()
    Row(
        Modifier.fillMaxWidth().clickable { controller.recordTimestamp(true) }.padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(stringResource(ResourceIds.background))
        Spacer(Modifier.weight(1f))
        BackgroundValue()
    }
}
