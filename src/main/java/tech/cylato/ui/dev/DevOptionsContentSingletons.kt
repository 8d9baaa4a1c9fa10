/*
 * Keeps fixed composable lambdas that draw text labels for developer-options controls, each built
 * once when the object initialises.
 */
package tech.cylato.ui.dev

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object DevOptionsContentSingletons {
    val IpAddressLambda0: @Composable () -> Unit = {
        Text("IP Address")
    }

    /**
     * The RowScope receiver lets these labels fill button-style content slots, though the text
     * itself never uses the scope.
     */
    val ForceLogoutLambda1: @Composable RowScope.() -> Unit = {
        Text("踢出登录")
    }

    val ClearOnboardingLambda2: @Composable RowScope.() -> Unit = {
        Text("清除Onboarding记录")
    }

    val SendToastLambda3: @Composable RowScope.() -> Unit = {
        Text("Send Toast")
    }

    // The Boolean argument is ignored.
    val PreviewLambda4: @Composable (Boolean) -> Unit = {
        DevContent()
    }
}
