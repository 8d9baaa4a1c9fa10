/*
 * Holds two fixed composable lambdas, each showing one localized string. One takes a RowScope
 * receiver and the other takes none; each getter returns the same stored instance every time.
 */
package tech.cylato.ui.preview

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.common.ResourceIds

object PreviewComposableSingletons {
    private var lambda1: @Composable RowScope.() -> Unit = {
        Text(stringResource(ResourceIds.app_convert_vector_help_hero_ok))
    }

    private var lambda2: @Composable () -> Unit = {
        Text(stringResource(ResourceIds.app_copy))
    }

    fun getLambda1() = lambda1

    fun getLambda2() = lambda2
}
