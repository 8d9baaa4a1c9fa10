/*
 * Holds shared composable lambdas: two render privacyScreen with a false or true flag and no-op
 * callbacks, and the rest render an action label inside a RowScope for use as button content.
 */
package tech.cylato

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import app.common.ResourceIds

internal object MainActivityLambdas {
    /**
     * Renders privacyScreen with the flag false and all three callbacks doing nothing.
     */
    private val lambda1: @Composable () -> Unit = {
        privacyScreen(false, {}, {}, {})
    }

    private val lambda2: @Composable () -> Unit = {
        privacyScreen(true, {}, {}, {})
    }

    val textButtonLambda1: @Composable RowScope.() -> Unit = {
        Text(stringResource(ResourceIds.secondaryActionLabel))
    }

    val buttonLambda2: @Composable RowScope.() -> Unit = {
        Text(stringResource(ResourceIds.primaryActionLabel))
    }

    val textButtonLambda3: @Composable RowScope.() -> Unit = {
        Text(stringResource(ResourceIds.tertiaryActionLabel))
    }

    /**
     * Same secondary label as textButtonLambda1 but at an 11sp font size.
     */
    val smallTextButtonLambda: @Composable RowScope.() -> Unit = {
        Text(stringResource(ResourceIds.secondaryActionLabel), fontSize = 11.sp)
    }

    /**
     * Same content as textButtonLambda3, but a distinct lambda instance.
     */
    val textButtonLambda4: @Composable RowScope.() -> Unit = {
        Text(stringResource(ResourceIds.tertiaryActionLabel))
    }

    val buttonLambda5: @Composable RowScope.() -> Unit = {
        Text(stringResource(ResourceIds.primaryActionLabel))
    }
}
