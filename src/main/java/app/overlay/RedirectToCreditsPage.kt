package app.overlay

import androidx.compose.runtime.Composable

/**
 * The editor's redirect to the credit packs. The credit redirects the app has run as user actions
 * (GotoPurchase from the chat and the credit dialogs), so nothing here asks for one and it draws nothing.
 */
@Composable
fun RedirectToCreditsPage() {
}
