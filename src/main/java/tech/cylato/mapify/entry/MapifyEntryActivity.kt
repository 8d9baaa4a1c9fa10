/*
 * Hosts the Mapify prompt screen: the activity owns a Koin activity scope, resolves IMapifyEntry
 * and the prompt view model from it, and renders Compose content with that scope provided. Intents
 * whose "shortcut_name" extra is "sc_paste_go" trigger a clipboard paste, waiting for window focus
 * if needed. Later intents reach the view model's handleIntent once the lifecycle is at least
 * CREATED. Composable effects react to privilege changes and to generation or error state by
 * showing snackbars.
 */
package tech.cylato.mapify.entry

import android.app.Activity
import android.app.ComponentCaller
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.eventFlow
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.withStateAtLeast
import app.common.AppContext
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import net.fenbevo.donut.common.ui.BaseActivity
import net.fenbevo.donut.common.ui.theme.CylatoTheme
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.compose.koinViewModel
import org.koin.androidx.scope.activityScope
import org.koin.compose.LocalKoinScope
import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope
import entry.IMapifyEntry
import snackbar.ImportingSnackbarVisuals
import app.mindmap.model.SourceType
import tech.cylato.mapify.prompt.MapifyPromptViewModel
import tech.cylato.ui.PaywallLauncher
import tech.cylato.ui.awaitSnackbarResult
import tech.cylato.ui.credits.CreditsManager
import tech.cylato.ui.showActionSnackbar as showGeneratingError
import base.R as BaseR
import importing.R as ImportingR

class MapifyEntryActivity : BaseActivity(), AndroidScopeComponent {

    override val scope: Scope by activityScope()

    init {
        // Resolved eagerly with this activity as its parameter
        scope.get<IMapifyEntry> { parametersOf(this) }
    }

    private val viewModel: MapifyPromptViewModel = scope.get()
    /**
     * Replay of one lets a collector that subscribes after the last focus change still get the
     * current focus state, which combine needs before it emits its first pair.
     */
    private val focusFlow: MutableSharedFlow<Boolean> = MutableSharedFlow(replay = 1)

    private fun handleShortcut(intent: Intent) {
        // Only "sc_paste_go" is handled; any other value or a missing extra does nothing.
        when (intent.getStringExtra("shortcut_name")) {
            "sc_paste_go" -> {
                logger.info("Paste and go")
                // With focus already held the paste runs at once; Android only lets a focused app
                // read the clipboard.
                if (hasWindowFocus()) {
                    viewModel.pasteFromClipboard()
                    return
                }
                // 延迟到窗口获得焦点再执行
                lifecycleScope.launch {
                    // 如果 ON_PAUSE 发生，立马取消所有相关等待
                    lifecycle.eventFlow.combine(focusFlow) { le, hf -> le to hf }
                        .collect { (le, hf) ->
                            if (le == Lifecycle.Event.ON_PAUSE) {
                                // Cancelling takes effect only at the next suspension point, so
                                // return@collect keeps this event from reaching the paste check.
                                coroutineContext.cancel()
                                return@collect
                            }
                            // Collection ends after the first paste, so later gains of focus do
                            // not paste again.
                            if (hf) {
                                viewModel.pasteFromClipboard()
                                coroutineContext.cancel()
                            }
                        }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before initialize, but a deferred paste still waits for a focus event.
        handleShortcut(intent)
        viewModel.initialize(this)
        setContent {
            // The entry's composables resolve their scoped view models from this activity's scope.
            CompositionLocalProvider(LocalKoinScope provides scope) { Content() }
        }
    }

    override fun onNewIntent(intent: Intent, caller: ComponentCaller) {
        super.onNewIntent(intent, caller)
        handleShortcut(intent)
        // with(viewModel) lets viewModelScope and handleIntent resolve on the view model, while
        // lifecycle resolves to the activity's.
        with(viewModel) {
            viewModelScope.launch {
                // Suspends until the lifecycle reaches CREATED, then runs handleIntent.
                lifecycle.withStateAtLeast(Lifecycle.State.CREATED) {
                    handleIntent(intent)
                }
            }
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // With no collector, emit on a replay-1 flow stores the value without suspending, so the
        // latest focus state is kept for later paste requests.
        lifecycleScope.launch { focusFlow.emit(hasFocus) }
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        logger.info("onActivityResult: requestCode=$requestCode, resultCode=$resultCode")
        // Only an OK result for request 1001 resets the document and picker; any other result goes
        // straight to super.
        if (requestCode == 1001 &&
            resultCode == Activity.RESULT_OK
        ) {
            viewModel.clearDocument()
            viewModel.resetPicker()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }
}

@Composable
private fun Content() {
    CylatoTheme {
        AccountUpdateEffects()
        GeneratingStateEffects()
        MapifyEntrySingletons.lambda5()
    }
}

@Composable
fun AccountUpdateEffects() {
    val vm: MapifyPromptViewModel = koinViewModel()
    val privilegeModel = CreditsManager.privilegeModel
    // Runs on first composition and again whenever privilegeModel changes.
    LaunchedEffect(privilegeModel) {
        vm.checkProUpgrade()
    }
}

@Composable
private fun GeneratingStateEffects() {
    val vm: MapifyPromptViewModel = koinViewModel()
    val launcher: PaywallLauncher = koinInject()
    val context = LocalContext.current
    val isGenerating = vm.isGenerating()
    val error = vm.error

    // Keyed on both values, but the body rereads the view model's current state rather than the
    // captured values.
    LaunchedEffect(isGenerating, error) {
        // Prompt mode never gets the importing snackbar, and an error is only shown while not in
        // that branch.
        if (vm.isGenerating() && vm.generateMode != SourceType.Prompt) {
            val label = vm.generateMode?.promptLabel()
            if (label != null) {
                vm.snackbarHostState.awaitSnackbarResult(ImportingSnackbarVisuals(context, label)) {
                    // cancelJob is handed to awaitSnackbarResult as its callback.
                    vm.cancelJob()
                }
            }
        } else {
            val err = vm.error
            if (err != null) {
                vm.snackbarHostState.showGeneratingError(
                    context,
                    launcher,
                    err.message,
                    err.actionType,
                )
                // Clearing the error changes a key, so the effect runs again but finds no error to
                // show.
                vm.error = null
            }
        }
    }
}

/**
 * Types outside these two groups map to null, so no importing snackbar appears for them.
 */
private fun SourceType.promptLabel(): String? = when (this) {
    SourceType.Document, SourceType.Image, SourceType.Audio ->
        AppContext.context.getString(BaseR.string.importing_file)

    SourceType.LongText, SourceType.Youtube, SourceType.Website ->
        AppContext.context.getString(ImportingR.string.importing_content)

    else -> null
}
