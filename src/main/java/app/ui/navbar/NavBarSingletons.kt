/*
 * Holds an empty row-scoped composable lambda kept in a val, so every getNavBarLambda1 call
 * returns that same lambda.
 */
package app.ui.navbar

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal object NavBarSingletons {
    private val navBarLambda1: @Composable RowScope.() -> Unit = {}
    private val navBarLambda2: @Composable () -> Unit = {
        Column {
            TopLevelBackBar(
                title = "Hello"
            ) {}
        }
    }

    fun getNavBarLambda1(): @Composable RowScope.() -> Unit {
        return navBarLambda1
    }
}
