package apphost

import androidx.compose.runtime.Composable

/**
 * Outermost host of an activity's Compose content (MapifyPaywallActivity); the app's Koin context is
 * already global, so it only composes [content].
 */
@Composable
fun AppHost(content: @Composable () -> Unit) {
    content()
}
