/*
 * Suspends until the activity's lifecycle reaches at least CREATED, then passes the activity's
 * current intent to handleIntent.
 */
package tech.cylato.mapify.prompt

import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.withStateAtLeast

internal suspend fun MapifyPromptViewModel.launchIntentWhenCreated(
    activity: ComponentActivity
) {
    activity.lifecycle.withStateAtLeast(Lifecycle.State.CREATED) {
        handleIntent(activity.intent)
    }
}
