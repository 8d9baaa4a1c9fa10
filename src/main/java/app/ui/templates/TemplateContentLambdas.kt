/*
 * Holds composable lambdas as reusable values: a padded Box that hosts a DialogBox rendering
 * TemplateContent.Content, a 20sp title text, and a padded button label.
 */
package app.ui.templates

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.h0_2
import androidx.compose.foundation.layout.k_2
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.common.ResourceIds
import tech.cylato.ui.chat.DialogBox

object TemplateContentLambdas {
    private val iconButtonContent: @Composable () -> Unit = {
        Box(
            modifier = Modifier.padding(16.dp),
            contentAlignment = Alignment.Companion.o()
        ) {
            // Remembered so recompositions reuse one dismiss lambda instance, which calls the
            // no-op emptyAction.
            val onDismiss = remember { { emptyAction() } }

            DialogBox(
                onDismiss = onDismiss,
                content = dialogBoxContent
            )
        }
    }

    /**
     * Declared after iconButtonContent but only read when that lambda runs, so it is initialized
     * by then.
     */
    val dialogBoxContent: @Composable k_2.(h0_2) -> Unit = {
        TemplateContent.Content(it)
    }

    private fun emptyAction() {
    }

    /**
     * Title string from resources at 20sp.
     */
    val labelStyleContent: @Composable () -> Unit = {
        Text(
            text = stringResource(ResourceIds.titleText),
            fontSize = 20.sp,
            fontWeight = FontWeight.Companion.b()
        )
    }

    /**
     * Button label text with 12dp horizontal padding, for a RowScope slot.
     */
    val textButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(ResourceIds.buttonLabel),
            modifier = Modifier.padding(horizontal = 12.dp)
        )
    }
}
