/*
 * Starts the app's screens by class-name strings, so nothing here links to the target activities
 * at compile time. Every intent comes from intentFor. pickIntent and launchPaywall pass the intent
 * to onIntent before starting it, so callers can add extras or flags. The two editor launches
 * write the same extra keys, so the editor reads both alike.
 */
package paywall

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.mindmap.model.SourceType
import tech.cylato.ui.CreditsTab
import tech.cylato.ui.EditorParams
import tech.cylato.ui.PaywallLauncher
import tech.cylato.ui.SnowdanceAction
import tech.cylato.ui.history.MindMap

/**
 * Starts the screens the app's callers name. The editor reads its extras under the names of
 * ConversationActivity's companion keys.
 */
class PaywallLauncherImpl : PaywallLauncher {

    /**
     * Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that is
     * not an Activity, such as the application context.
     */
    private fun intentFor(context: Context, className: String): Intent =
        Intent().setClassName(context, className).apply {
            if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

    override fun openUpgrade(context: Context) {
        // Opens the subscription tab with "homepage_paywall" as the source, leaving the other
        // parameters at their defaults.
        launchPaywall(context, "homepage_paywall", CreditsTab.SUBSCRIPTION)
    }

    override fun openMindmap(
        activityContext: Context,
        mindmap: MindMap,
        sourceType: SourceType?,
        snowdanceAction: SnowdanceAction?,
        index: Int?
    ) {
        // Optional values are added only when present, so the editor finds the key missing rather
        // than set to null.
        val intent = intentFor(activityContext, CONVERSATION).apply {
            putExtra("mindmap", mindmap)
            sourceType?.let { putExtra("mode", it) }
            snowdanceAction?.let { putExtra("generate_source", it) }
            index?.let { putExtra("index", it) }
        }
        activityContext.startActivity(intent)
    }

    override fun pickIntent(activity: Context, onIntent: (Intent) -> Unit) {
        val intent = intentFor(activity, ENTRY)
        // The callback sees the intent before it starts and may change it.
        onIntent(intent)
        activity.startActivity(intent)
    }

    override fun openHistory(context: Context) {
        context.startActivity(intentFor(context, "tech.cylato.ui.history.AllMapActivity"))
    }

    override fun openSettings(context: Context) {
        context.startActivity(intentFor(context, "tech.cylato.ui.preferences.MapifySettingsActivity"))
    }

    override fun launchPaywall(
        context: Context,
        source: String,
        type: CreditsTab,
        showCloseButton: Boolean,
        onIntent: (Intent) -> Unit
    ) {
        val intent = intentFor(context, "tech.cylato.ui.chat.pricing.MapifyPaywallActivity").apply {
            putExtra("type", type)
            putExtra("source", source)
        }
        // Runs before startActivity, so any extras the caller adds reach the paywall.
        onIntent(intent)
        context.startActivity(intent)
    }

    override fun launchSignIn(context: Context, showCloseButton: Boolean) {
        context.startActivity(intentFor(context, "tech.cylato.ui.login2.WebLoginActivity"))
    }

    override fun launchWithParams(activityContext: Context, params: EditorParams) {
        // mindmap, generate_source and mode are always written; the other extras only when
        // non-null. The keys match openMindmap's.
        val intent = intentFor(activityContext, CONVERSATION).apply {
            putExtra("mindmap", params.mindMap)
            putExtra("generate_source", params.generateSource)
            putExtra("mode", params.generateMode)
            params.defaultLayout?.let { putExtra("prompt_default_layout", it) }
            params.topicImage?.let { putExtra("topic_image", it) }
            params.topicAttachment?.let { putExtra("topic_attachment", it) }
            params.topicLink?.let { putExtra("topic_link", it) }
            params.generatorInfo?.let { putExtra("generator_info", it) }
            params.estimatedCredits?.let { putExtra("estimatedCredits", it) }
        }
        activityContext.startActivity(intent)
    }

    /**
     * Class names of the two targets used more than once.
     */
    private companion object {
        const val CONVERSATION = "tech.cylato.ui.ConversationActivity"
        const val ENTRY = "tech.cylato.mapify.entry.MapifyEntryActivity"
    }
}
