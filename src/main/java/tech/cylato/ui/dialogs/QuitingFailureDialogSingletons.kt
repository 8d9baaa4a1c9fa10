/*
 * Holds prebuilt composable lambdas that render localized button labels and titles for a
 * quitting-failure dialog, reusing the ButtonText4 and ButtonText2 resources also used by the
 * credit-consumption dialog.
 */
package tech.cylato.ui.dialogs

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.common.ResourceIds

internal object QuitingFailureDialogSingletons {
    val ButtonText1Lambda: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(
                ResourceIds.ButtonText4
            )
        )
    }

    val ButtonText2Lambda: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(
                ResourceIds.ButtonText2
            )
        )
    }

    /**
     * Title3Lambda and Title4Lambda read different title resources, so a caller chooses which
     * heading appears by which lambda it passes.
     */
    val Title3Lambda: @Composable () -> Unit = {
        Text(
            text = stringResource(
                ResourceIds.QuitingFailureTitle3
            )
        )
    }

    val Title4Lambda: @Composable () -> Unit = {
        Text(
            text = stringResource(
                ResourceIds.QuitingFailureTitle4
            )
        )
    }
}
