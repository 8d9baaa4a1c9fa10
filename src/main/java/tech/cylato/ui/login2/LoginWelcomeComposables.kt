/*
 * Keeps one row-scoped composable lambda that shows the welcome button text, resolved from
 * ResourceIds.welcomeButtonLabel through the current composer, and returns that same stored
 * instance from get_welcomeLabelLambda.
 */
package tech.cylato.ui.login2

import Q.g_2
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import app.common.ResourceIds

object LoginWelcomeComposables {
    private val welcomeLabelLambda: @Composable RowScope.() -> Unit = {
        Text(
            g_2.a(
                ResourceIds.welcomeButtonLabel,
                currentComposer,
                0
            )
        )
    }

    fun get_welcomeLabelLambda(): @Composable RowScope.() -> Unit {
        return welcomeLabelLambda
    }
}
