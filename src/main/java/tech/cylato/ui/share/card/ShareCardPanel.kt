package tech.cylato.ui.share.card

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.TextButton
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
import tech.cylato.R
import tech.cylato.ui.chat.DialogueViewModel
import tech.cylato.ui.share.ExportController

// Written from their callers (ShareAndExportScreen, ShareAndExportComposables.tabSelector).

/** The share screen's bottom sheet: the card background picker; system back closes it while [visible]. */
@Composable
fun ShareCardPanel(modifier: Modifier = Modifier, visible: Boolean) =
    BackgroundPanelContent(modifier, showCloseButton = visible)

/**
 * The card tab: the current card background (a tap opens the picker sheet), and the two cards: the topics card and
 * the picture card, rendered off screen by their generators and then saved and shared as PNG.
 */
@Composable
fun ShareCardPanelContent() {
    val controller = koinInject<ShareCardController>()
    val dialogue = koinInject<DialogueViewModel>()
    val export = koinInject<ExportController>()
    Column {
        Row(
            Modifier.fillMaxWidth().clickable { controller.recordTimestamp(true) }.padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(stringResource(ResourceIds.background))
            Spacer(Modifier.weight(1f))
            BackgroundValue()
        }
        TextButton({ controller.prepareVerticalCard(dialogue.mindMap()) }, enabled = !controller.hasJob()) {
            Text(stringResource(R.string.share_topics_card))
        }
        TextButton({ controller.prepareHorizontalCard() }, enabled = !controller.hasJob()) {
            Text(stringResource(R.string.share_picture_card))
        }
        VerticalShareCardGenerator(controller.verticalShareData) { bitmap, _ ->
            export.sharePng(bitmap.compressToPng().compressedBitmap)
        }
        HorizontalShareCardGenerator(controller.horizontalShareData) { bitmap, data ->
            if (data != null) export.sharePng(bitmap.compressToPng().compressedBitmap)
        }
    }
}
