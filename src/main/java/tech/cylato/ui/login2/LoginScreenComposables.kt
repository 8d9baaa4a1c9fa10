/*
 * Keeps composable lambdas as stored values: an icon, a row-scoped login button label whose string
 * is resolved from ResourceIds.loginButtonLabel through the current composer, and a lambda showing
 * MainContentErrorContent with an empty body.
 */
package tech.cylato.ui.login2

import Q.g_2
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import app.common.ResourceIds

object LoginScreenComposables {
    private val iconLambda: @Composable () -> Unit = {
        Icon(
            u.a_2.a(t.a_2.a_3.a),
            null
        )
    }

    /**
     * Only the button label leaves the object, and each call returns the same stored instance
     * instead of building a new lambda.
     */
    fun get_buttonLabelLambda(): @Composable RowScope.() -> Unit {
        return buttonLabelLambda
    }

    private val buttonLabelLambda: @Composable RowScope.() -> Unit = {
        Text(
            g_2.a(
                ResourceIds.loginButtonLabel,
                currentComposer,
                0
            )
        )
    }

    private val clickLambda: @Composable () -> Unit = {
        MainContentErrorContent { }
    }
}
