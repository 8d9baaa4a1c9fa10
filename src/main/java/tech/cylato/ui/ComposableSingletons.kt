/*
 * Holds shared composable lambdas, each wrapped once by composableLambdaInstance under a fixed key
 * and stored in a field of this object. The first two fetch a DialogueViewModel, give it
 * PreviewData.Companion.sample() and then compose ConversationActivityKt.MainScreen. The third is
 * the main content. Outside inspection mode it fetches several view models, remembers a
 * ViewerWebView and a WebRequestInterceptor built from the dialogue's mind map, hosts the view
 * through AndroidView and persists the current record whenever it changes; in inspection mode it
 * emits a placeholder node. In both modes it then composes the context menu, whose clicks go
 * through onAction, while the last two lambdas only open and close a trace section.
 */
package tech.cylato.ui

import android.content.Context
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.k_2
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.material3.V_2
import androidx.compose.material3.d1_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.F1_2
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.h_2
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.viewinterop.AndroidView
import j8.e_2
import kotlinx.coroutines.CoroutineScope
import net.fenbevo.donut.common.ActionEnum
import net.fenbevo.donut.common.utils.AnalyticsEvent
import net.fenbevo.donut.snowdance.useraction.TitleAction
import net.fenbevo.donut.snowdance.useraction.TitleIconAction
import net.fenbevo.donut.snowdance.useraction.UserActionExecutor
import tech.cylato.ui.chat.DialogueViewModel
import tech.cylato.ui.contextmenu.ContextMenuViewModel
import tech.cylato.ui.dev.DevSettingsViewModel
import tech.cylato.ui.history.MindMapHistoryViewModel
import tech.cylato.ui.outline.OutlineViewModel
import tech.cylato.ui.viewer.MindViewerViewModel
import tech.cylato.ui.viewer.ViewerWebView
import tech.cylato.ui.viewer.WebRequestInterceptor

/**
 * Every field is built once, when the object is first initialised. The getters return that same
 * instance on each call, so all callers share one lambda per key.
 */
object ComposableSingletons {
    /**
     * The key 477750443 is the same number the wrapped body passes to traceEventStart. The same
     * pairing holds for every field below.
     */
    private val lambda1: Function2<Composer, Int, Any?> =
        composableLambdaInstance(477750443, false, DialogueViewModelLambda1.instance)

    private val lambda2: Function2<Composer, Int, Any?> =
        composableLambdaInstance(-453422093, false, DialogueViewModelLambda2.instance)

    private val lambda3: Function2<Composer, Int, Any?> =
        composableLambdaInstance(-1129006396, false, ContentLambda3.instance)

    /**
     * Unlike the first three fields, this type takes a k_2 value before the composer and changed
     * flags, matching the invoke signature of ProgressIndicatorLambda4.
     */
    private val lambda4: H5.n_2<k_2, Composer, Int, Any?> =
        composableLambdaInstance(-1044296855, false, ProgressIndicatorLambda4.instance)

    private val lambda5: H5.n_2<k_2, Composer, Int, Any?> =
        composableLambdaInstance(-1597578699, false, ProgressIndicatorLambda5.instance)

    /**
     * Only lambdas 3 to 5 have getters. lambda1 and lambda2 stay private to the object.
     */
    fun getLambda3(): Function2<Composer, Int, Any?> = lambda3

    fun getLambda4(): H5.n_2<k_2, Composer, Int, Any?> = lambda4

    fun getLambda5(): H5.n_2<k_2, Composer, Int, Any?> = lambda5

    /**
     * Composable lambda 1
     */
    private class DialogueViewModelLambda1 : Function2<Composer, Int, Unit> {
        /**
         * Skip check: with changed = 2, (2 and 3) is 2, so if the composer is skipping, the whole
         * body is left via skipToGroupEnd. With changed = 0, (0 and 3) is 0, so the body always
         * runs.
         */
        override fun invoke(composer: Composer, changed: Int) {
            if ((changed and 3) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
                return
            }
            if (isTraceInProgress()) {
                traceEventStart(477750443, changed, -1, "tech.cylato.ui.ComposableSingletons\$ConversationActivityKt.lambda-1.<anonymous> (ConversationActivity.kt:255)")
            }
            // Each startReplaceableGroup must be matched by endReplaceableGroup before the next
            // step. The same key, -1614864554, wraps every view model lookup in this file.
            composer.startReplaceableGroup(-1614864554)
            // If no owner is found, composition stops with IllegalStateException. There is no
            // fallback owner.
            val owner = X0.a_2.a_5.a(composer, X0.a_2.c) ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
            val extras = D8.a_2.a(owner)
            val scope = e_2.k(composer, 0)
            // The result is cast with as on the line after endReplaceableGroup. A result of any
            // other type throws ClassCastException there.
            val resolved = D8.b_2.b(DialogueViewModel::class, owner.viewModelStore, null, extras, null, scope, null)
            composer.endReplaceableGroup()
            val viewModel = resolved as DialogueViewModel
            // Sample data is set on the view model before MainScreen is composed, and this happens
            // again on every pass that is not skipped.
            viewModel.setPreviewData(PreviewData.Companion.sample())
            ConversationActivityKt.MainScreen(composer, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
        /**
         * The single instance that lambda1 wraps. Each lambda class below keeps one instance the
         * same way.
         */
        companion object {
            val instance = DialogueViewModelLambda1()
        }
    }

    /**
     * Composable lambda 2
     */
    private class DialogueViewModelLambda2 : Function2<Composer, Int, Unit> {
        /**
         * Same steps as DialogueViewModelLambda1. Only the trace key and the trace text differ.
         */
        override fun invoke(composer: Composer, changed: Int) {
            if ((changed and 3) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
                return
            }
            if (isTraceInProgress()) {
                traceEventStart(-453422093, changed, -1, "tech.cylato.ui.ComposableSingletons\$ConversationActivityKt.lambda-2.<anonymous> (ConversationActivity.kt:263)")
            }
            composer.startReplaceableGroup(-1614864554)
            val owner = X0.a_2.a_5.a(composer, X0.a_2.c) ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
            val extras = D8.a_2.a(owner)
            val scope = e_2.k(composer, 0)
            val resolved = D8.b_2.b(DialogueViewModel::class, owner.viewModelStore, null, extras, null, scope, null)
            composer.endReplaceableGroup()
            val viewModel = resolved as DialogueViewModel
            viewModel.setPreviewData(PreviewData.Companion.sample())
            ConversationActivityKt.MainScreen(composer, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
        companion object {
            val instance = DialogueViewModelLambda2()
        }
    }

    /**
     * Composable lambda 3
     */
    private class ContentLambda3 : Function2<Composer, Int, Unit> {
        /**
         * Delegates straight to render, so the skip check and tracing live in one place.
         */
        override fun invoke(composer: Composer, changed: Int) {
            render(composer, changed)
        }

        /**
         * Either branch ends with its replace group closed. After that the context menu part
         * always runs, so the menu is composed in preview and at run time alike.
         */
        fun render(composer: Composer, changed: Int) {
            if ((changed and 3) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
                return
            }
            if (isTraceInProgress()) {
                traceEventStart(-1129006396, changed, -1, "tech.cylato.ui.ComposableSingletons\$ConversationActivityKt.lambda-3.<anonymous> (ConversationActivity.kt:454)")
            }
            // consume reads the LocalInspectionMode composition local. The two branches open
            // replace groups with different keys (345032508 and 346068032), so switching mode
            // replaces the old group's content instead of reusing its slots.
            if (!(composer.consume(LocalInspectionMode) as Boolean)) {
                composer.startReplaceGroup(345032508)
                composer.startReplaceableGroup(-1614864554)
                // The five lookups run in a fixed order: history, viewer, editor, dev settings,
                // dialogue. Each has its own balanced group, and each throws if no owner is
                // present.
                val historyOwner = X0.a_2.a_5.a(composer, X0.a_2.c) ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                val historyExtras = D8.a_2.a(historyOwner)
                val historyScope = e_2.k(composer, 0)
                val historyResolved = D8.b_2.b(MindMapHistoryViewModel::class, historyOwner.viewModelStore, null, historyExtras, null, historyScope, null)
                composer.endReplaceableGroup()
                val model = historyResolved as MindMapHistoryViewModel
                composer.startReplaceableGroup(-1614864554)
                val viewerOwner = X0.a_2.a_5.a(composer, X0.a_2.c) ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                val viewerExtras = D8.a_2.a(viewerOwner)
                val viewerScope = e_2.k(composer, 0)
                val viewerResolved = D8.b_2.b(MindViewerViewModel::class, viewerOwner.viewModelStore, null, viewerExtras, null, viewerScope, null)
                composer.endReplaceableGroup()
                val viewerModel = viewerResolved as MindViewerViewModel
                composer.startReplaceableGroup(-1614864554)
                val editorOwner = X0.a_2.a_5.a(composer, X0.a_2.c) ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                val editorExtras = D8.a_2.a(editorOwner)
                val editorScope = e_2.k(composer, 0)
                val editorResolved = D8.b_2.b(EditorViewModel::class, editorOwner.viewModelStore, null, editorExtras, null, editorScope, null)
                composer.endReplaceableGroup()
                val editorModel = editorResolved as EditorViewModel
                composer.startReplaceableGroup(-1614864554)
                val devOwner = X0.a_2.a_5.a(composer, X0.a_2.c) ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                val devExtras = D8.a_2.a(devOwner)
                val devScope = e_2.k(composer, 0)
                val devResolved = D8.b_2.b(DevSettingsViewModel::class, devOwner.viewModelStore, null, devExtras, null, devScope, null)
                composer.endReplaceableGroup()
                val devSettingsViewModel = devResolved as DevSettingsViewModel
                composer.startReplaceableGroup(-1614864554)
                val dialogueOwner = X0.a_2.a_5.a(composer, X0.a_2.c) ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                val dialogueExtras = D8.a_2.a(dialogueOwner)
                val dialogueScope = e_2.k(composer, 0)
                val dialogueResolved = D8.b_2.b(DialogueViewModel::class, dialogueOwner.viewModelStore, null, dialogueExtras, null, dialogueScope, null)
                composer.endReplaceableGroup()
                val dialogModel = dialogueResolved as DialogueViewModel
                // changed(null) compares the same null on every pass. So the ViewerWebView is
                // rebuilt only when webViewScope differs from the stored one, or when the slot
                // still holds Composer.Empty on the first pass.
                composer.startReplaceableGroup(-1168520582)
                val webViewScope = e_2.k(composer, 0)
                composer.startReplaceableGroup(855682618)
                val webViewChanged = composer.changed(null) or composer.changed(webViewScope)
                var rememberedValue: Any? = composer.rememberedValue()
                if (webViewChanged || rememberedValue == Composer.Empty) {
                    rememberedValue = x8.b_2.g(webViewScope, ViewerWebView::class, null, null, 4, null)
                    composer.updateRememberedValue(rememberedValue)
                }
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                val webView = rememberedValue as ViewerWebView
                composer.startReplaceGroup(1258070409)
                // The lambda that reads the mind map is kept until a different DialogueViewModel
                // instance arrives.
                val parametersChanged = composer.changedInstance(dialogModel)
                var rememberedValue2: Any? = composer.rememberedValue()
                if (parametersChanged || rememberedValue2 == Composer.Empty) {
                    rememberedValue2 = { mindmapParameters(dialogModel) }
                    composer.updateRememberedValue(rememberedValue2)
                }
                val function = rememberedValue2 as Function0<*>
                composer.endReplaceGroup()
                composer.startReplaceableGroup(414512006)
                val interceptorScope = e_2.k(composer, 0)
                // The remembered function is invoked on every pass, so parameters are recomputed
                // each time. If they differ from the stored ones, changed(parameters) below is
                // true and a new WebRequestInterceptor is built. Example: a new mind map gives new
                // parameters, and so a new interceptor.
                val parameters = function.invoke() as u8.a_2
                composer.startReplaceableGroup(855649166)
                val interceptorChanged = composer.changed(null) or composer.changed(interceptorScope) or composer.changed(parameters)
                var rememberedValue4: Any? = composer.rememberedValue()
                if (interceptorChanged || rememberedValue4 == Composer.Empty) {
                    rememberedValue4 = interceptorScope.m(WebRequestInterceptor::class, null, parameters)
                    composer.updateRememberedValue(rememberedValue4)
                }
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                val webRequestInterceptor = rememberedValue4 as WebRequestInterceptor
                composer.startReplaceGroup(1258073248)
                // The factory lambda is rebuilt if any of its five inputs changes. changed
                // compares values, while changedInstance compares instances. It captures the
                // current objects, so a rebuilt factory uses the latest interceptor and models.
                val factoryChanged = composer.changed(webView) or composer.changedInstance(editorModel) or
                    composer.changedInstance(viewerModel) or composer.changedInstance(webRequestInterceptor) or
                    composer.changed(devSettingsViewModel)
                var rememberedValue3: Any? = composer.rememberedValue()
                if (factoryChanged || rememberedValue3 == Composer.Empty) {
                    val createFactory = { context: Context ->
                        createWebView(webView, editorModel, viewerModel, webRequestInterceptor, devSettingsViewModel, context)
                    }
                    composer.updateRememberedValue(createFactory)
                    rememberedValue3 = createFactory
                }
                @Suppress("UNCHECKED_CAST")
                val factory = rememberedValue3 as (Context) -> ViewerWebView
                composer.endReplaceGroup()
                // The modifier is built from the companion Modifier. AndroidView then receives it
                // along with the flags 48 and 4.
                val modifier = androidx.compose.foundation.layout.u0_2.f(Modifier, 0.0f, 1, null)
                val dialogModel2 = dialogModel
                // AndroidView calls the factory with a Context to obtain its view. createWebView
                // ignores that Context and returns the remembered webView.
                AndroidView(factory, modifier, null, composer, 48, 4)
                // This value, read during composition, is the effect key. A different record on a
                // later pass relaunches the effect below.
                val currentRecord = dialogModel2.getCurrentRecord()
                composer.startReplaceGroup(1258084832)
                // The effect block is rebuilt only when the dialogue or history view model
                // instance changes.
                val effectChanged = composer.changedInstance(dialogModel2) or composer.changedInstance(model)
                var rememberedValue5: Any? = composer.rememberedValue()
                if (effectChanged || rememberedValue5 == Composer.Empty) {
                    // Reads the record again when the effect runs and persists it if present
                    val persistRecord: suspend CoroutineScope.() -> Unit = {
                        val record = dialogModel2.getCurrentRecord()
                        if (record != null) {
                            // A null record is skipped, so nothing is persisted while the dialogue
                            // has no current record.
                            model.persist(record)
                        }
                    }
                    rememberedValue5 = persistRecord
                    composer.updateRememberedValue(rememberedValue5)
                }
                @Suppress("UNCHECKED_CAST")
                val persistEffect = rememberedValue5 as suspend CoroutineScope.() -> Unit
                composer.endReplaceGroup()
                // LaunchedEffect cancels and restarts its block when currentRecord or
                // persistEffect changes. The block reads the record again, so it persists the
                // record current at launch. Example: record A, then B, relaunches and persists B.
                // A change to null relaunches and persists nothing.
                LaunchedEffect(currentRecord, persistEffect, composer, 0)
                composer.endReplaceGroup()
            } else {
                // Inspection mode: show a placeholder text instead of the web view
                composer.startReplaceGroup(346068032)
                // The placeholder node lays out its child with a box measure policy built from
                // this alignment. The false argument is passed unchanged to
                // maybeCachedBoxMeasurePolicy.
                val contentAlignment = Alignment.Companion.e()
                val modifier2 = Modifier
                val boxMeasurePolicy = maybeCachedBoxMeasurePolicy(contentAlignment, false)
                val compositeKeyHash = androidx.compose.runtime.j_2.a(composer, 0)
                val currentCompositionLocalMap = composer.currentCompositionLocalMap
                val materialized = h_2.e(composer, modifier2)
                val companion = ComposeUiNode.Companion
                val constructor = companion.Constructor
                if (composer.applier == null) {
                    androidx.compose.runtime.j_2.c()
                }
                // A new node is created only while the composer is inserting. On later passes the
                // existing node is reused with useNode.
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                val nodeComposer = F1_2.a(composer)
                // Measure policy, composition locals, key hash and modifier are set in this order
                // on the node opened above.
                F1_2.c(nodeComposer, boxMeasurePolicy, companion.SetMeasurePolicy)
                F1_2.c(nodeComposer, currentCompositionLocalMap, companion.SetResolvedCompositionLocals)
                val function3 = companion.SetCompositeKeyHash
                // The composite key hash is stored and applied only on insertion, or when it
                // differs from the stored value. This avoids re-applying it on every
                // recomposition.
                if (nodeComposer.inserting || nodeComposer.rememberedValue() != compositeKeyHash) {
                    nodeComposer.updateRememberedValue(compositeKeyHash)
                    nodeComposer.apply(compositeKeyHash, function3)
                }
                F1_2.c(nodeComposer, materialized, companion.SetModifier)
                val boxScopeInstance = BoxScopeInstance
                val theme = V_2.a
                val themeStable = V_2.b
                val textStyle = theme.c(composer, themeStable).g()
                // The literal "WebView" is the only visible content of the node. endNode below
                // closes the node opened by startReusableNode.
                d1_2.b("WebView", null, theme.a(composer, themeStable).A(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, textStyle, composer, 6, 0, 65530)
                composer.endNode()
                composer.endReplaceGroup()
            }
            // Runs after either branch, fetching the context menu and outline view models with the
            // same lookup pattern as above.
            composer.startReplaceableGroup(-1614864554)
            val menuOwner = X0.a_2.a_5.a(composer, X0.a_2.c) ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
            val menuExtras = D8.a_2.a(menuOwner)
            val menuScope = e_2.k(composer, 0)
            val menuResolved = D8.b_2.b(ContextMenuViewModel::class, menuOwner.viewModelStore, null, menuExtras, null, menuScope, null)
            composer.endReplaceableGroup()
            val contextMenuViewModel = menuResolved as ContextMenuViewModel
            composer.startReplaceableGroup(-1614864554)
            val outlineOwner = X0.a_2.a_5.a(composer, X0.a_2.c) ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
            val outlineExtras = D8.a_2.a(outlineOwner)
            val outlineScope = e_2.k(composer, 0)
            val outlineResolved = D8.b_2.b(OutlineViewModel::class, outlineOwner.viewModelStore, null, outlineExtras, null, outlineScope, null)
            composer.endReplaceableGroup()
            val outlineViewModel = outlineResolved as OutlineViewModel
            composer.startReplaceableGroup(-1168520582)
            // UserActionExecutor is remembered the same way as the web view. It is rebuilt only
            // for a new executorScope or an empty slot.
            val executorScope = e_2.k(composer, 0)
            composer.startReplaceableGroup(855682618)
            val executorChanged = composer.changed(null) or composer.changed(executorScope)
            var rememberedValue22: Any? = composer.rememberedValue()
            if (executorChanged || rememberedValue22 == Composer.Empty) {
                rememberedValue22 = x8.b_2.g(executorScope, UserActionExecutor::class, null, null, 4, null)
                composer.updateRememberedValue(rememberedValue22)
            }
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            val executor = rememberedValue22 as UserActionExecutor
            // True only while the outline is not visible. It is passed as the first argument of
            // ContextMenu.
            val menuEnabled = !outlineViewModel.isVisible()
            composer.startReplaceGroup(1258103958)
            // The click handler is rebuilt when contextMenuViewModel compares unequal, or when a
            // different executor instance arrives.
            val actionChanged = composer.changed(contextMenuViewModel) or composer.changedInstance(executor)
            var actionValue: Any? = composer.rememberedValue()
            if (actionChanged || actionValue == Composer.Empty) {
                actionValue = { action: ActionEnum -> onAction(contextMenuViewModel, executor, action) }
                composer.updateRememberedValue(actionValue)
            }
            @Suppress("UNCHECKED_CAST")
            val onClick = actionValue as (ActionEnum) -> Unit
            composer.endReplaceGroup()
            // The extra arguments 0 and 2 are passed unchanged to ContextMenu.
            tech.cylato.ui.contextmenu.ContextMenuKt.ContextMenu(menuEnabled, null, onClick, composer, 0, 2)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }

        /**
         * Called through the remembered function on every pass. It returns whatever u8.b_2.b
         * produces from the current mind map.
         */
        private fun mindmapParameters(dialogueViewModel: DialogueViewModel): u8.a_2 {
            return u8.b_2.b(dialogueViewModel.getMindmap())
        }

        /**
         * The context parameter is not used; the same webView passed in is returned. Both view
         * models receive the view before loadUrl runs, and the page URL comes from
         * DevSettingsViewModel.getPageUrl with "index".
         */
        private fun createWebView(
            webView: ViewerWebView,
            editorModel: EditorViewModel,
            viewerModel: MindViewerViewModel,
            webRequestInterceptor: WebRequestInterceptor,
            devSettingsViewModel: DevSettingsViewModel,
            context: Context,
        ): ViewerWebView {
            editorModel.attachWebView(webView)
            viewerModel.bindWebView(webView, webRequestInterceptor)
            webView.loadUrl(devSettingsViewModel.getPageUrl("index"))
            return webView
        }

        /**
         * Only TitleAction.Delete, TitleIconAction.AddSubTopic and TitleIconAction.AddTopicAfter
         * send an analytics event. Any other action sends none. Example: AddSubTopic tracks
         * Contextmenu_subtopic, then dismisses the menu and runs the action.
         */
        private fun onAction(
            model: ContextMenuViewModel,
            executor: UserActionExecutor,
            action: ActionEnum,
        ) {
            if (action == TitleAction.Delete) {
                AnalyticsEvent.Contextmenu_delete.track()
            } else if (action == TitleIconAction.AddSubTopic) {
                AnalyticsEvent.Contextmenu_subtopic.track()
            } else if (action == TitleIconAction.AddTopicAfter) {
                AnalyticsEvent.Contextmenu_siblingtopic.track()
            }
            // For every action, the menu is dismissed first and the executor runs the action
            // afterwards.
            model.dismiss()
            executor.exec(action)
        }
        companion object {
            val instance = ContentLambda3()
        }
    }

    /**
     * Composable lambda 4
     */
    private class ProgressIndicatorLambda4 : H5.n_2<k_2, Composer, Int, Unit> {
        /**
         * Skip check on the bits 0x11. With changed = 16, (16 and 17) is 16, so a skipping
         * composer skips the body. With changed = 17, the result is 17 and the body runs. The body
         * only starts and ends a trace section and draws nothing.
         */
        override fun invoke(scope: k_2, composer: Composer, changed: Int) {
            if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
                return
            }
            if (isTraceInProgress()) {
                traceEventStart(-1044296855, changed, -1, "tech.cylato.ui.ComposableSingletons\$ConversationActivityKt.lambda-4.<anonymous> (ConversationActivity.kt:620)")
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
        companion object {
            val instance = ProgressIndicatorLambda4()
        }
    }

    /**
     * Composable lambda 5
     */
    private class ProgressIndicatorLambda5 : H5.n_2<k_2, Composer, Int, Unit> {
        /**
         * Same steps as ProgressIndicatorLambda4. Only the trace key and the trace text differ,
         * and the body draws nothing.
         */
        override fun invoke(scope: k_2, composer: Composer, changed: Int) {
            if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
                return
            }
            if (isTraceInProgress()) {
                traceEventStart(-1597578699, changed, -1, "tech.cylato.ui.ComposableSingletons\$ConversationActivityKt.lambda-5.<anonymous> (ConversationActivity.kt:643)")
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
        companion object {
            val instance = ProgressIndicatorLambda5()
        }
    }
}
