package tech.cylato.ui.preferences

import android.content.Intent

/**
 * Stateless singleton callback that leaves any intent unchanged.
 */
object IntentNoOpHandler : (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        // Leaves the intent unchanged.
    }
}
