/*
 * Holds shared composable lambdas for the Mapify entry screen: dialog title and button labels read
 * from string resources, preview wrappers, and an empty scaffold slot. Because they live in one
 * object, each lambda is created once and the same instance is handed out on every composition.
 */
package tech.cylato.mapify.entry

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.material3.adaptive.layout.B_2
import androidx.compose.material3.adaptive.layout.p0_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.mindmap.model.SourceType
import org.koin.androidx.compose.koinViewModel
import resources.Strings
import tech.cylato.mapify.prompt.MapifyPromptViewModel

internal object MapifyEntryScreenSingletons {
    private val lambda1: @Composable () -> Unit = {
        previewCreditWarningDialog()
    }

    /**
     * The RowScope receiver lets these labels drop straight into button content slots that lay out
     * in a row.
     */
    val lambda2: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(Strings.dialogDismiss),
        )
    }

    val lambda3: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(Strings.dialogConfirm),
        )
    }

    val lambda4: @Composable () -> Unit = {
        Text(
            text = stringResource(Strings.dialogTitle),
        )
    }

    private val lambda5: @Composable () -> Unit = {
        previewMapifyEntryContent()
    }

    /**
     * Resolves MapifyPromptViewModel through Koin and requests the generate sheet for the Prompt
     * source before drawing the same preview as lambda5.
     */
    private val lambda6: @Composable () -> Unit = {
        koinViewModel<MapifyPromptViewModel>().showGenerateSheet(SourceType.Prompt)
        previewMapifyEntryContent()
    }

    // Renders nothing for this scaffold slot.
    val lambda7: @Composable p0_2.(B_2) -> Unit = { state ->
    }
}
