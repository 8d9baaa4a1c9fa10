/*
 * Declares navigation operations that each take a Context. pickIntent and launchPaywall pass any
 * Intent to an onIntent callback instead of returning it.
 */
package tech.cylato.ui

import android.content.Context
import android.content.Intent
import app.mindmap.model.SourceType
import tech.cylato.ui.history.MindMap

interface PaywallLauncher {

    fun openUpgrade(context: Context)

    fun openMindmap(
        activityContext: Context,
        mindmap: MindMap,
        sourceType: SourceType?,
        snowdanceAction: SnowdanceAction?,
        index: Int?
    )

    fun pickIntent(activity: Context, onIntent: (Intent) -> Unit)

    fun openHistory(context: Context)

    fun openSettings(context: Context)

    /**
     * Defaults let callers pass only context and source: the subscription tab, no close button,
     * and a callback that ignores the intent.
     */
    fun launchPaywall(
        context: Context,
        source: String,
        type: CreditsTab = CreditsTab.SUBSCRIPTION,
        showCloseButton: Boolean = false,
        onIntent: (Intent) -> Unit = {}
    )

    fun launchSignIn(context: Context, showCloseButton: Boolean = false)

    fun launchWithParams(activityContext: Context, params: EditorParams)
}
