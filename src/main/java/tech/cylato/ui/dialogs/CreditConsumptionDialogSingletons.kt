/*
 * Supplies prebuilt composable lambdas that show localized strings for a credit-consumption
 * dialog: the RowScope ones fit button content, and the plain ones fit title slots. Each string is
 * resolved through stringResource during composition, so it follows the current configuration's
 * locale.
 */
package tech.cylato.ui.dialogs

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.common.ResourceIds

internal object CreditConsumptionDialogSingletons {
    val lambda0: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(ResourceIds.CreditConsumptionButtonText1)
        )
    }

    val lambda1: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(ResourceIds.ButtonText2)
        )
    }

    val lambda2: @Composable () -> Unit = {
        Text(
            text = stringResource(ResourceIds.CreditConsumptionTitle3)
        )
    }

    val lambda3: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(ResourceIds.ButtonText4)
        )
    }

    /**
     * Shows the same resource as lambda1, but is a separate lambda instance.
     */
    val lambda4: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(ResourceIds.ButtonText2)
        )
    }

    val lambda5: @Composable () -> Unit = {
        Text(
            text = stringResource(ResourceIds.CreditConsumptionTitle6)
        )
    }
}
