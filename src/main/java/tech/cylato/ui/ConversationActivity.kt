/*
 * Hosts the conversation and mind-map editing screen. `loadFromIntent` reads the generation source
 * and mode extras, then binds the dialogue, history, generation bar, editor, viewer and
 * window-layout view models in that order, and `setupContent` builds the Compose UI. Back presses
 * and system locale changes both run the `QuitEditor` user action through the
 * `UserActionExecutor`. Clipboard syncing runs only while the window has focus: gaining focus
 * schedules a sync and registers a clip listener, and losing focus removes the listener.
 */
package tech.cylato.ui

import android.content.BroadcastReceiver
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.KeyEvent
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.remember
import androidx.lifecycle.lifecycleScope
import app.actions.ActionModules
import app.common.clipboardManager
import app.compat.getSerializableExtraCompat
import app.component.ScopeComponent
import app.compose.ProvideScopes
import app.mindmap.model.SourceType
import app.overlay.RedirectToCreditsPage
import app.overlay.ToastHandler
import app.scope.lazyActivityScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import net.fenbevo.donut.common.ui.BaseActivity
import net.fenbevo.donut.common.ui.theme.CylatoTheme
import net.fenbevo.donut.common.ui.theme.InitWindow
import net.fenbevo.donut.common.ui.theme.isDarkTheme
import net.fenbevo.donut.common.utils.Logging
import net.fenbevo.donut.snowdance.useraction.NoResAction
import net.fenbevo.donut.snowdance.useraction.UserActionExecutor
import net.fenbevo.donut.snowdance.useraction.UserActionExecutor.Companion.exec
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.compose.koinInject
import tech.cylato.ui.chat.ChatViewModel
import tech.cylato.ui.chat.DialogueViewModel
import tech.cylato.ui.genrationbar.GenerationBarViewModel
import tech.cylato.ui.history.MindMapHistoryViewModel
import tech.cylato.ui.outline.OutlineEditorViewModel
import tech.cylato.ui.viewer.MindViewerViewModel
import tech.cylato.useractions.QuitEditor

class ConversationActivity : BaseActivity(), ScopeComponent, Logging,
    ClipboardManager.OnPrimaryClipChangedListener {
    /**
     * Created lazily, and every `scope.inject` delegate below resolves from it on first use.
     */
    override val scope by lazyActivityScope()

    private val chatViewModel by scope.inject<DialogueViewModel>()
    private val viewerViewModel by scope.inject<MindViewerViewModel>()
    private val historyViewModel by scope.inject<MindMapHistoryViewModel>()
    private val editorViewModel by scope.inject<SnowdanceViewModel>()
    private val chatStateViewModel by scope.inject<ChatViewModel>()
    /**
     * Unlike its neighbours, this comes from Koin's `viewModel` delegate rather than the activity
     * scope, so its lifetime follows the activity's ViewModelStore.
     */
    private val activityViewModel by viewModel<WindowLayoutViewModel>()
    private val outlineViewModel by scope.inject<OutlineEditorViewModel>()
    private val generationBarViewModel by scope.inject<GenerationBarViewModel>()
    private val userActionExecutor by scope.inject<UserActionExecutor>()

    init {
        // Resolved eagerly so it is created together with the activity
        scope.get<ActionModules>()
    }

    /**
     * Holding either Shift key sets title editing: `ACTION_DOWN` passes true and any other action,
     * such as `ACTION_UP`, passes false.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        event.apply {
            if (keyCode == KeyEvent.KEYCODE_SHIFT_LEFT || keyCode == KeyEvent.KEYCODE_SHIFT_RIGHT) {
                outlineViewModel.setTitleEditing(action == KeyEvent.ACTION_DOWN)
            }
        }
        // The Shift handling only observes the event; normal dispatch still happens.
        return super.dispatchKeyEvent(event)
    }

    override fun loadFromIntent() {
        val intent = intent
        // Null when the extra is absent, which the import check below treats like `ImportAction`.
        val generateSource = getSerializableExtraCompat(intent, generateSourceKey, SnowdanceAction::class.java)
        val mode = getSerializableExtraCompat(intent, modeKey, SourceType::class.java) ?: SourceType.Prompt
        setResult(RESULT_OK) // Default result
        // Returns the topic that `bindMindMap` needs, so this call must come before history
        // binding.
        val topic = chatViewModel.initFromIntent(intent, generateSource, mode)
        historyViewModel.bindMindMap(topic, chatViewModel.dialogueFlowOut)
        // Example: a null source or `ImportAction` gives true and leaves the generation bar
        // disabled, while any other `SnowdanceAction` enables it.
        val isImportFromPlus = generateSource == null || generateSource == SnowdanceAction.ImportAction
        if (!isImportFromPlus) {
            generationBarViewModel.enable()
        }
        editorViewModel.configureOptions(isImportFromPlus, mode, intent)
        viewerViewModel.bindActivity(this, intent)
        activityViewModel.observeWindowLayout(this)
    }

    override fun setupContent() {
        fun quitEditor(executor: UserActionExecutor) {
            executor.exec<QuitEditor>()
        }

        setContent {
            ProvideScopes {
                CylatoTheme {
                    InitWindow(
                        MaterialTheme.colorScheme.surface,
                        MaterialTheme.colorScheme.onSurface.copy(alpha = 0.05f),
                        darkTheme = isDarkTheme(this@ConversationActivity)
                    )

                    val executor = koinInject<UserActionExecutor>()
                    // Keyed on `executor`, so the back callback is rebuilt only when the injected
                    // executor changes.
                    val onBackPressedCB: () -> Unit = remember(executor) {
                        {
                            quitEditor(executor)
                        }
                    }
                    // Back is always intercepted and turned into `QuitEditor` instead of the
                    // default finish.
                    BackHandler(onBack = onBackPressedCB)
                    MainScreen()
                    showOtherScreens()
                    ToastHandler()
                    GeneratingScreen()
                    RedirectToCreditsPage()
                }
            }
        }
    }

    /**
     * A system locale change closes the editor through the same `QuitEditor` action used for back.
     */
    private val localeChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            logger.info("Locale changed")
            userActionExecutor.exec<QuitEditor>()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in `onDestroy`, so the receiver lives exactly as long
        // as the activity.
        registerReceiver(localeChangeReceiver, IntentFilter(Intent.ACTION_LOCALE_CHANGED))
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(localeChangeReceiver)
    }

    override fun onPrimaryClipChanged() {
        // Once the scope is closed, resolving from it is no longer attempted, so late clipboard
        // callbacks are ignored.
        if (scope.closed) {
            return
        }
        // Resolved from the scope on each callback rather than through the field.
        val userActionExecutor by scope.inject<UserActionExecutor>()
        userActionExecutor.exec(NoResAction.SyncClipboardFromSystem)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        val userActionExecutor by scope.inject<UserActionExecutor>()
        if (hasFocus) {
            // Launched in `lifecycleScope`, so the delayed sync is cancelled if the activity is
            // destroyed within the 100 ms.
            lifecycleScope.launch {
                delay(100L)
                userActionExecutor.exec(NoResAction.SyncClipboardFromSystem)
            }
            // Added on focus gain and removed on focus loss, so clipboard changes only trigger
            // syncs while this window is focused.
            clipboardManager.addPrimaryClipChangedListener(this)
        } else {
            clipboardManager.removePrimaryClipChangedListener(this)
        }
    }

    /**
     * Intent extra names for this activity; the names are declared in ConversationExtras so the
     * viewer can read them without this class.
     */
    companion object : ConversationExtras()
}
