/*
 * Builds four Koin modules, each exposed through a public getter, that wire view models,
 * controllers and the handler classes from tech.cylato.fromsnowdance. historyModule and
 * viewModelModule register root-level singles and factories, and use bind so that lookups for
 * CreditRepository, LoginActions, DevMarker and AiSettings reach concrete view models.
 * scopedModule gives each ConversationActivity scope its own instances, with MindViewerViewModel
 * answering for SnowdanceExecutor. factoryModule, declared in the same scope, builds a new handler
 * per lookup from scoped objects plus a String parameter. Definitions fetch dependencies by type
 * through the private f helper, so each type they ask for must be registered in a loaded module.
 */
package tech.cylato.ui

import android.content.Context
import android.webkit.WebView
import androidx.lifecycle.LifecycleOwner
import bridge.ActivityBridge
import bridge.DefaultActivityBridge
import java.io.File
import app.ui.navigation.StateViewModel
import net.fenbevo.donut.snowdance.useraction.UserActionExecutor
import app.paste.PasteViewModel
import tech.cylato.api.account.AccountClient
import tech.cylato.api.aigc.AigcRepository
import tech.cylato.api.aigc.SummarizeTaskRepository
import tech.cylato.api.requester.ShareCreator
import tech.cylato.api.server.HistoryApi
import tech.cylato.fromsnowdance.FitMap
import tech.cylato.fromsnowdance.ImportResources
import tech.cylato.fromsnowdance.OnContextMenu
import tech.cylato.fromsnowdance.OnEditingSessionBlocked
import tech.cylato.fromsnowdance.OnGotoHyperlink
import tech.cylato.fromsnowdance.OnLiftView
import tech.cylato.fromsnowdance.OnStreamingMarkdownEnd
import tech.cylato.fromsnowdance.OnTapView
import tech.cylato.fromsnowdance.OnUnarchiveFenbevoDocumentFailed
import tech.cylato.fromsnowdance.OutlineSelectTopic
import tech.cylato.fromsnowdance.SendAns
import tech.cylato.fromsnowdance.SheetFigurePending
import tech.cylato.fromsnowdance.ShowContextMenuInOutline
import tech.cylato.fromsnowdance.ShowPreview
import tech.cylato.fromsnowdance.StartEditingOutlineTitle
import tech.cylato.fromsnowdance.UpdateBackgroundColor
import tech.cylato.fromsnowdance.UpdateCylaToTopics
import tech.cylato.fromsnowdance.UpdateClipboard
import tech.cylato.fromsnowdance.UpdateContentJson
import tech.cylato.fromsnowdance.UpdateDisabledActions
import tech.cylato.fromsnowdance.UpdateDocumentSnapshot
import tech.cylato.fromsnowdance.UpdateMetadataJson
import tech.cylato.fromsnowdance.UpdateMindmapLayout
import tech.cylato.fromsnowdance.UpdateMindmapTheme
import tech.cylato.fromsnowdance.UpdateOutlineModel
import tech.cylato.fromsnowdance.UpdateSelectedTopic
import tech.cylato.fromsnowdance.UpdateSelectionCount
import tech.cylato.fromsnowdance.UpdateSheetId
import tech.cylato.fromsnowdance.UpdateSheetStates
import tech.cylato.fromsnowdance.UpdateTextEditOperation
import tech.cylato.fromsnowdance.UpdateTextEditState
import tech.cylato.fromsnowdance.UpdateZoomScale
import tech.cylato.ui.chat.ChatViewModel
import tech.cylato.ui.chat.DialogueViewModel
import tech.cylato.ui.chat.pricing.PricingViewModel
import tech.cylato.ui.contextmenu.ContextMenuViewModel
import tech.cylato.ui.credits.CreditRepository
import tech.cylato.ui.credits.QuotaViewModel
import tech.cylato.ui.dev.DevMarker
import tech.cylato.ui.dev.DevSettingsViewModel
import tech.cylato.ui.feedback.FeedbackViewModel
import tech.cylato.ui.genrationbar.GenerationBarViewModel
import tech.cylato.ui.history.MindMap
import tech.cylato.ui.history.MindMapHistoryViewModel
import tech.cylato.ui.login.LoginActions
import tech.cylato.ui.login.LoginStateHolder
import tech.cylato.ui.login.LoginViewModel
import tech.cylato.ui.outline.OutlineEditorViewModel
import tech.cylato.ui.outline.OutlineViewModel
import tech.cylato.ui.panel.FormatViewModel
import tech.cylato.ui.panel.PanelStateHolder
import tech.cylato.ui.preferences.AiSettings
import tech.cylato.ui.preferences.AiSettingsStore
import tech.cylato.ui.preferences.PreferencesViewModel
import tech.cylato.ui.preview.PreviewViewModel
import tech.cylato.ui.share.ExportController
import tech.cylato.ui.share.ShareExporter
import tech.cylato.ui.share.ShareTarget
import tech.cylato.ui.share.ShareViewModel
import tech.cylato.ui.share.card.ShareCardController
import tech.cylato.ui.viewer.MindViewerViewModel
import tech.cylato.ui.viewer.SnowdanceExecutor
import tech.cylato.ui.viewer.ViewerWebView
import tech.cylato.useractions.UserActionViewModel
import kotlin.reflect.KClass
import org.koin.core.error.DefinitionParameterException
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.bind
import org.koin.dsl.module

// Root-scope definitions backed by a mock mind map file.
private val historyModule = module(false, ::defineSingleDependencies)
/**
 * Declaration body that module() runs while building historyModule. Each single keeps one instance
 * per Koin container and, because createdAtStart is left false, is built at its first lookup. The
 * factory entries for WindowLayoutViewModel, DevSettingsViewModel and ShareExporter build a new
 * object on every request.
 */
private fun defineSingleDependencies(module: Module) {
    // Created when the declaration runs and captured by the ExportController lambda. The root
    // ExportController therefore works on this MindMap, whereas the scoped createExportController
    // uses DialogueViewModel.mindMap().
    val mindMap = MindMap(File("mock"))
    module.single(definition = ::createSingletonDialogueViewModel)
    module.single(definition = ::createSingletonHistoryViewModel)
    // A lambda instead of a function reference so the captured mindMap can be passed. Here this is
    // the Scope receiver Koin hands to the definition, and params is forwarded but never read.
    module.single(definition = { params -> createSingletonExportController(mindMap, this, params) })
    module.factory(definition = ::createSingletonWindowLayoutViewModel)
    // bind adds DevMarker as a second type for this factory, so the DevMarker lookup in
    // createSingletonUserActionViewModel gets a freshly built DevSettingsViewModel.
    val devFactory = module.factory(definition = ::createSingletonDevViewModel)
    devFactory bind DevMarker::class
    module.single(definition = ::createSingletonSnowdanceViewModel)
    // This root LoginViewModel is not bound as LoginActions; only the viewModelModule
    // LoginViewModel answers that type.
    module.single(definition = ::createSingletonLoginViewModel)
    module.single(definition = ::createSingletonLoginStateHolder)
    module.single(definition = ::createSingletonBugReportViewModel)
    module.single(definition = ::createSingletonStateViewModel)
    module.single(definition = ::createSingletonUserActionViewModel)
    module.single(definition = ::createSingletonChatViewModel)
    module.single(definition = ::createSingletonContextMenuViewModel)
    module.single(definition = ::createSingletonPasteViewModel)
    module.single(definition = ::createSingletonShareViewModel)
    module.single(definition = ::createSingletonQuotaViewModel)
    module.single(definition = ::createSingletonPricingViewModel)
    module.single(definition = ::createSingletonPreviewViewModel)
    module.single(definition = ::createSingletonPanelStateHolder)
    module.single(definition = ::createSingletonFeedbackViewModel)
    // Factory, so each request runs createSingletonShareExporter again and calls viewerState() and
    // mindMap() anew.
    module.factory(definition = ::createSingletonShareExporter)
}

private fun createSingletonExportController(mindMap: MindMap, scope: Scope, params: ParametersHolder): ExportController {
    // In this file SnowdanceExecutor is bound only to the MindViewerViewModel of the
    // ConversationActivity scope; params is not read.
    return ExportController(scope, scope.f(SnowdanceExecutor::class) as SnowdanceExecutor, mindMap)
}
private fun createSingletonDevViewModel(scope: Scope, params: ParametersHolder): DevSettingsViewModel {
    return DevSettingsViewModel()
}
private fun createSingletonWindowLayoutViewModel(scope: Scope, params: ParametersHolder): WindowLayoutViewModel {
    return WindowLayoutViewModel()
}
private fun createSingletonSnowdanceViewModel(scope: Scope, params: ParametersHolder): SnowdanceViewModel {
    return SnowdanceViewModel(scope)
}
/**
 * Unlike createDialogueViewModel, no ConversationActivity is passed here.
 */
private fun createSingletonDialogueViewModel(scope: Scope, params: ParametersHolder): DialogueViewModel {
    return DialogueViewModel(
        scope.f(AigcRepository::class) as AigcRepository,
        scope.f(SummarizeTaskRepository::class) as SummarizeTaskRepository,
        scope.f(SnowdanceExecutor::class) as SnowdanceExecutor,
        scope.f(UserActionExecutor::class) as UserActionExecutor,
        scope.f(CreditRepository::class) as CreditRepository,
    )
}
private fun createSingletonHistoryViewModel(scope: Scope, params: ParametersHolder): MindMapHistoryViewModel {
    // Passes the resolving Scope itself instead of resolved dependencies, the same way
    // createMindMapHistoryViewModel does in the scoped module.
    return MindMapHistoryViewModel(scope)
}

/**
 * Passes true. createLoginViewModel in defineViewModelDependencies uses the no-argument constructor
 * instead.
 */
private fun createSingletonLoginViewModel(scope: Scope, params: ParametersHolder): LoginViewModel {
    return LoginViewModel(true)
}
private fun createSingletonLoginStateHolder(scope: Scope, params: ParametersHolder): LoginStateHolder {
    return LoginStateHolder()
}
private fun createSingletonBugReportViewModel(scope: Scope, params: ParametersHolder): BugReportViewModel {
    return BugReportViewModel()
}
private fun createSingletonStateViewModel(scope: Scope, params: ParametersHolder): StateViewModel {
    return StateViewModel()
}

private fun createSingletonUserActionViewModel(scope: Scope, params: ParametersHolder): UserActionViewModel {
    // DevMarker resolves through the factory bound to DevMarker above, so this single holds a
    // DevSettingsViewModel built just for it at its own creation.
    return UserActionViewModel(
        scope.f(LifecycleOwner::class) as LifecycleOwner,
        scope.f(DevMarker::class) as DevMarker,
        scope
    )
}

private fun createSingletonChatViewModel(scope: Scope, params: ParametersHolder): ChatViewModel {
    return ChatViewModel()
}

private fun createSingletonContextMenuViewModel(scope: Scope, params: ParametersHolder): ContextMenuViewModel {
    return ContextMenuViewModel()
}

private fun createSingletonPasteViewModel(scope: Scope, params: ParametersHolder): PasteViewModel {
    return PasteViewModel()
}

private fun createSingletonShareViewModel(scope: Scope, params: ParametersHolder): ShareViewModel {
    // ShareCreator is looked up by type. The scoped createShareViewModel makes the same call, but
    // there the result is also bound as ShareTarget.
    return ShareViewModel(scope.f(ShareCreator::class) as ShareCreator)
}
/**
 * Same two lookups as createQuotaViewModel in defineViewModelDependencies.
 */
private fun createSingletonQuotaViewModel(scope: Scope, params: ParametersHolder): QuotaViewModel {
    return QuotaViewModel(
        scope.f(LoginActions::class) as LoginActions,
        scope.f(AigcRepository::class) as AigcRepository,
    )
}
private fun createSingletonPricingViewModel(scope: Scope, params: ParametersHolder): PricingViewModel {
    // When viewModelModule is loaded, LoginActions resolves to its eager LoginViewModel single and
    // CreditRepository to its eager QuotaViewModel single bound to that type.
    return PricingViewModel(
        scope.f(LoginActions::class) as LoginActions,
        scope.f(CreditRepository::class) as CreditRepository,
    )
}
private fun createSingletonPreviewViewModel(scope: Scope, params: ParametersHolder): PreviewViewModel {
    return PreviewViewModel()
}
private fun createSingletonPanelStateHolder(scope: Scope, params: ParametersHolder): PanelStateHolder {
    return PanelStateHolder()
}
private fun createSingletonFeedbackViewModel(scope: Scope, params: ParametersHolder): FeedbackViewModel {
    // All three dependencies are looked up by type; of them, only LoginActions has a binding in
    // this file, on the viewModelModule LoginViewModel.
    return FeedbackViewModel(
        scope.f(LoginActions::class) as LoginActions,
        scope.f(AccountClient::class) as AccountClient,
        scope.f(UserActionExecutor::class) as UserActionExecutor,
    )
}
/**
 * Same four arguments as createShareExporter in the scoped module.
 */
private fun createSingletonShareExporter(scope: Scope, params: ParametersHolder): ShareExporter {
    return ShareExporter(
        scope.f(SnowdanceExecutor::class) as SnowdanceExecutor,
        (scope.f(MindViewerViewModel::class) as MindViewerViewModel).viewerState(),
        scope.f(WebView::class) as WebView,
        (scope.f(DialogueViewModel::class) as DialogueViewModel).mindMap(),
    )
}

/**
 * Exposes the private historyModule so it can be loaded into a Koin container.
 */
fun getHistoryModule() = historyModule

private val viewModelModule = module(false, ::defineViewModelDependencies)
/**
 * Declaration body for viewModelModule. The first five entries are factories that build a new
 * object on each lookup, and the last three are singles, each also bound to a second type.
 */
private fun defineViewModelDependencies(module: Module) {
    module.factory(definition = ::createWindowLayoutViewModel)
    val devFactory = module.factory(definition = ::createDevViewModel)
    devFactory bind DevMarker::class
    module.factory(definition = ::createBugReportViewModel)
    module.factory(definition = ::createPricingViewModel)
    module.factory(definition = ::createPreferencesViewModel)
    // These singletons are always created eagerly at start.
    val quotaFactory = module.single(createdAtStart = true, definition = ::createQuotaViewModel)
    // QuotaViewModel needs LoginActions, which the LoginViewModel definition registered next
    // provides.
    // CreditRepository appears in this file only here, tied to the QuotaViewModel singleton. The
    // DialogueViewModel and PricingViewModel factories look it up by that type.
    quotaFactory bind CreditRepository::class
    // The LoginActions binding makes this the instance that QuotaViewModel, PricingViewModel,
    // PreferencesViewModel and FeedbackViewModel receive when this module is loaded.
    val loginFactory = module.single(createdAtStart = true, definition = ::createLoginViewModel)
    loginFactory bind LoginActions::class
    // Bound as AiSettings, so lookups for AiSettings get this AiSettingsStore single; nothing in
    // this file asks for either type.
    val settingsFactory = module.single(createdAtStart = true, definition = ::createAiSettingsStore)
    settingsFactory bind AiSettings::class
}


private fun createWindowLayoutViewModel(scope: Scope, params: ParametersHolder): WindowLayoutViewModel {
    return WindowLayoutViewModel()
}
private fun createDevViewModel(scope: Scope, params: ParametersHolder): DevSettingsViewModel {
    return DevSettingsViewModel()
}
private fun createBugReportViewModel(scope: Scope, params: ParametersHolder): BugReportViewModel {
    return BugReportViewModel()
}
private fun createPricingViewModel(scope: Scope, params: ParametersHolder): PricingViewModel {
    // Factory, so each PricingViewModel is new, yet both of its arguments are the shared
    // LoginViewModel and QuotaViewModel singles.
    return PricingViewModel(
        scope.f(LoginActions::class) as LoginActions,
        scope.f(CreditRepository::class) as CreditRepository,
    )
}
private fun createPreferencesViewModel(scope: Scope, params: ParametersHolder): PreferencesViewModel {
    // AccountClient is looked up by type; LoginActions resolves to the LoginViewModel single of
    // this module.
    return PreferencesViewModel(
        scope.f(AccountClient::class) as AccountClient,
        scope.f(LoginActions::class) as LoginActions,
    )
}
private fun createQuotaViewModel(scope: Scope, params: ParametersHolder): QuotaViewModel {
    // Because this single is bound as CreditRepository, any CreditRepository lookup returns it.
    // Building it resolves LoginActions, which creates the LoginViewModel single if it does not
    // exist yet.
    return QuotaViewModel(
        scope.f(LoginActions::class) as LoginActions,
        scope.f(AigcRepository::class) as AigcRepository,
    )
}
/**
 * No-argument constructor; the root module's createSingletonLoginViewModel passes true.
 */
private fun createLoginViewModel(scope: Scope, params: ParametersHolder): LoginViewModel {
    return LoginViewModel()
}
private fun createAiSettingsStore(scope: Scope, params: ParametersHolder): AiSettingsStore {
    return AiSettingsStore()
}

/**
 * Exposes the private viewModelModule.
 */
fun getViewModelModule() = viewModelModule

private val scopedModule = module(false, ::defineScopedDependencies)
/**
 * Every entry here is declared in the ConversationActivity scope. Each scoped entry gives one
 * instance per scope, shared by all lookups in that scope and released when the scope closes.
 * Types not found in the scope fall back to the root definitions of historyModule and
 * viewModelModule.
 */
private fun defineScopedDependencies(module: Module) {
    module.scope<ConversationActivity> {
    // Inside the scope, this DialogueViewModel rather than the root single answers
    // DialogueViewModel lookups. ExportController, ShareExporter and the handler factories
    // therefore get the one tied to the scope.
    scoped(definition = ::createDialogueViewModel)
    val viewerFactory = scoped(definition = ::createMindViewerViewModel)
    // Each SnowdanceExecutor lookup in the scope returns this MindViewerViewModel.
    // DialogueViewModel, ExportController, ShareCardController, FormatViewModel,
    // OutlineEditorViewModel, ShareExporter and ImportResources thus share one instance with the
    // handlers that ask for MindViewerViewModel directly.
    viewerFactory bind SnowdanceExecutor::class
    scoped(definition = ::createScopedSnowdanceViewModel)
    scoped(definition = ::createLoginStateHolder)
    scoped(definition = ::createScopedStateViewModel)
    scoped(definition = ::createUserActionViewModel)
    scoped(definition = ::createChatViewModel)
    scoped(definition = ::createContextMenuViewModel)
    scoped(definition = ::createPasteViewModel)
    scoped(definition = ::createMindMapHistoryViewModel)
    scoped(definition = ::createExportController)
    val shareFactory = scoped(definition = ::createShareViewModel)
    // ShareTarget appears only here, tied to this ShareViewModel definition.
    // createShareCardController looks it up by that type.
    shareFactory bind ShareTarget::class
    scoped(definition = ::createShareCardController)
    scoped(definition = ::createPanelStateHolder)
    scoped(definition = ::createFormatViewModel)
    scoped(definition = ::createFeedbackViewModel)
    scoped(definition = ::createPreviewViewModel)
    val webViewFactory = scoped(definition = ::createViewerWebView)
    // ShareExporter asks for WebView, and this binding answers that lookup with the scope's
    // ViewerWebView.
    webViewFactory bind WebView::class
    scoped(definition = ::createOutlineViewModel)
    scoped(definition = ::createOutlineEditorViewModel)
    scoped(definition = ::createGenerationBarViewModel)
    val bridgeFactory = scoped(definition = ::createDefaultActivityBridge)
    // Lookups for ActivityBridge in the scope return this DefaultActivityBridge.
    bridgeFactory bind ActivityBridge::class
    // Factory inside the scope, so each ShareExporter lookup builds a new exporter, but its
    // arguments are the scope's shared instances.
    factory(definition = ::createShareExporter)
    }
}

/**
 * Takes the same five dependencies as createSingletonDialogueViewModel, plus this scope's
 * ConversationActivity as a sixth argument.
 */
private fun createDialogueViewModel(scope: Scope, params: ParametersHolder): DialogueViewModel {
    // Resolving SnowdanceExecutor here builds the scope's MindViewerViewModel if it does not exist
    // yet. CreditRepository builds the root QuotaViewModel single when viewModelModule is loaded.
    return DialogueViewModel(
        scope.f(AigcRepository::class) as AigcRepository,
        scope.f(SummarizeTaskRepository::class) as SummarizeTaskRepository,
        scope.f(SnowdanceExecutor::class) as SnowdanceExecutor,
        scope.f(UserActionExecutor::class) as UserActionExecutor,
        scope.f(CreditRepository::class) as CreditRepository,
        scope.getConversationActivity(),
    )
}
private fun createScopedSnowdanceViewModel(scope: Scope, params: ParametersHolder): SnowdanceViewModel {
    // Same construction as the root createSingletonSnowdanceViewModel, but the scope passed in is
    // the ConversationActivity scope.
    return SnowdanceViewModel(scope)
}
private fun createMindViewerViewModel(scope: Scope, params: ParametersHolder): MindViewerViewModel {
    // Context is looked up by type and the activity comes through getConversationActivity. Because
    // of the SnowdanceExecutor binding, this constructor runs at the first lookup of either type
    // in the scope.
    return MindViewerViewModel(scope.f(Context::class) as Context, scope.getConversationActivity())
}
private fun createLoginStateHolder(scope: Scope, params: ParametersHolder): LoginStateHolder {
    return LoginStateHolder()
}
private fun createScopedStateViewModel(scope: Scope, params: ParametersHolder): StateViewModel {
    return StateViewModel()
}
/**
 * Looks up ConversationActivity by type through f and casts the result. Scoped definitions and
 * handler factories use it to get the activity of the scope they are resolved from.
 */
fun Scope.getConversationActivity(): ConversationActivity {
    return f(ConversationActivity::class) as ConversationActivity
}
/**
 * Looks up LifecycleOwner and DevMarker, then passes the scope itself as the third argument.
 */
private fun createUserActionViewModel(scope: Scope, params: ParametersHolder): UserActionViewModel {
    return UserActionViewModel(
        scope.f(LifecycleOwner::class) as LifecycleOwner,
        scope.f(DevMarker::class) as DevMarker,
        scope
    )
}
private fun createChatViewModel(scope: Scope, params: ParametersHolder): ChatViewModel {
    return ChatViewModel()
}
private fun createContextMenuViewModel(scope: Scope, params: ParametersHolder): ContextMenuViewModel {
    return ContextMenuViewModel()
}
private fun createPasteViewModel(scope: Scope, params: ParametersHolder): PasteViewModel {
    return PasteViewModel()
}
private fun createMindMapHistoryViewModel(scope: Scope, params: ParametersHolder): MindMapHistoryViewModel {
    // Same construction as the root createSingletonHistoryViewModel, here receiving the
    // ConversationActivity scope.
    return MindMapHistoryViewModel(scope)
}
private fun createExportController(scope: Scope, params: ParametersHolder): ExportController {
    // Unlike createSingletonExportController, this takes DialogueViewModel.mindMap() from the
    // scope. Building it first builds or reuses the scope's DialogueViewModel and, through that,
    // the MindViewerViewModel.
    return ExportController(
        scope,
        scope.f(SnowdanceExecutor::class) as SnowdanceExecutor,
            (scope.f(DialogueViewModel::class) as DialogueViewModel).mindMap(),
    )
}
private fun createShareViewModel(scope: Scope, params: ParametersHolder): ShareViewModel {
    // Same construction as createSingletonShareViewModel; this instance is also what ShareTarget
    // lookups in the scope return.
    return ShareViewModel(scope.f(ShareCreator::class) as ShareCreator)
}
private fun createShareCardController(scope: Scope, params: ParametersHolder): ShareCardController {
    // The SnowdanceExecutor and ShareTarget lookups return this scope's MindViewerViewModel and
    // ShareViewModel.
    return ShareCardController(
        scope.getConversationActivity(),
        scope.f(SnowdanceExecutor::class) as SnowdanceExecutor,
        scope.f(ShareTarget::class) as ShareTarget
    )
}
private fun createFormatViewModel(scope: Scope, params: ParametersHolder): FormatViewModel {
    // Receives the scope's MindViewerViewModel through its SnowdanceExecutor binding. The
    // UpdateMindmapTheme and UpdateMindmapLayout handlers share this FormatViewModel.
    return FormatViewModel(scope.f(SnowdanceExecutor::class) as SnowdanceExecutor)
}
private fun createFeedbackViewModel(scope: Scope, params: ParametersHolder): FeedbackViewModel {
    // Scoped counterpart of createSingletonFeedbackViewModel, with the same three lookups by type.
    return FeedbackViewModel(
        scope.f(LoginActions::class) as LoginActions,
        scope.f(AccountClient::class) as AccountClient,
        scope.f(UserActionExecutor::class) as UserActionExecutor,
    )
}
private fun createPreviewViewModel(scope: Scope, params: ParametersHolder): PreviewViewModel {
    return PreviewViewModel()
}
private fun createViewerWebView(scope: Scope, params: ParametersHolder): ViewerWebView {
    // Built from the scope's activity; because of the WebView binding, ShareExporter receives this
    // instance.
    return ViewerWebView(scope.getConversationActivity())
}
private fun createPanelStateHolder(scope: Scope, params: ParametersHolder): PanelStateHolder {
    return PanelStateHolder()
}
private fun createOutlineViewModel(scope: Scope, params: ParametersHolder): OutlineViewModel {
    return OutlineViewModel()
}

private fun createOutlineEditorViewModel(scope: Scope, params: ParametersHolder): OutlineEditorViewModel {
    // Like FormatViewModel, gets the scope's MindViewerViewModel as its SnowdanceExecutor.
    return OutlineEditorViewModel(scope.f(SnowdanceExecutor::class) as SnowdanceExecutor)
}

private fun createGenerationBarViewModel(scope: Scope, params: ParametersHolder): GenerationBarViewModel {
    return GenerationBarViewModel()
}

private fun createDefaultActivityBridge(scope: Scope, params: ParametersHolder): DefaultActivityBridge {
    // Takes the scope's activity plus a UserActionExecutor looked up by type.
    return DefaultActivityBridge(scope.getConversationActivity(), scope.f(UserActionExecutor::class) as UserActionExecutor)
}

private fun createShareExporter(scope: Scope, params: ParametersHolder): ShareExporter {
    // The scope's MindViewerViewModel is used twice, once as SnowdanceExecutor and once for
    // viewerState(). WebView resolves to the scope's ViewerWebView.
    return ShareExporter(
        scope.f(SnowdanceExecutor::class) as SnowdanceExecutor,
            (scope.f(MindViewerViewModel::class) as MindViewerViewModel).viewerState(),
            scope.f(WebView::class) as WebView,
            (scope.f(DialogueViewModel::class) as DialogueViewModel).mindMap(),
        )
}

/**
 * Exposes the private scopedModule.
 */
fun getScopedModule() = scopedModule

private val factoryModule = module(false, ::defineFactoryDependencies)
/**
 * The handlers are factories in the ConversationActivity scope, so they can be resolved only from
 * such a scope. Each lookup makes a new handler wired to that scope's shared view models plus a
 * String passed with parametersOf at lookup time. Definitions that read no String ignore any value
 * passed.
 */
private fun defineFactoryDependencies(module: Module) {
    module.scope<ConversationActivity> {

    factory(definition = ::createSendAns)
    factory(definition = ::createUpdateCylaToTopics)
    factory(definition = ::createUpdateSelectionCount)
    factory(definition = ::createUpdateSelectedTopic)
    factory(definition = ::createUpdateContentJson)
    factory(definition = ::createUpdateMetadataJson)
    factory(definition = ::createUpdateSheetId)
    factory(definition = ::createUpdateSheetStates)
    factory(definition = ::createFitMap)
    factory(definition = ::createUpdateDocumentSnapshot)
    factory(definition = ::createSheetFigurePending)
    factory(definition = ::createUpdateZoomScale)
    factory(definition = ::createOnEditingSessionBlocked)
    factory(definition = ::createStartEditingOutlineTitle)
    factory(definition = ::createOnLiftView)
    factory(definition = ::createOnContextMenu)
    factory(definition = ::createUpdateDisabledActions)
    factory(definition = ::createUpdateClipboard)
    factory(definition = ::createImportResources)
    factory(definition = ::createUpdateTextEditState)
    factory(definition = ::createUpdateTextEditOperation)
    factory(definition = ::createOnStreamingMarkdownEnd)
    factory(definition = ::createUpdateMindmapLayout)
    factory(definition = ::createUpdateMindmapTheme)
    factory(definition = ::createUpdateBackgroundColor)
    factory(definition = ::createOnTapView)
    factory(definition = ::createOnGotoHyperlink)
    factory(definition = ::createShowPreview)
    factory(definition = ::createUpdateOutlineModel)
    factory(definition = ::createShowContextMenuInOutline)
    factory(definition = ::createOnUnarchiveFenbevoDocumentFailed)
    factory(definition = ::createOutlineSelectTopic)
    }
}
/**
 * params.a(0, String::class) reads the first parameter by position: with parametersOf("abc") the
 * handler receives "abc".
 */
private fun createSendAns(scope: Scope, params: ParametersHolder): SendAns {
    return SendAns(
        scope.f(MindViewerViewModel::class) as MindViewerViewModel,
        params.a<String>(0, String::class)
    )
}

/**
 * Gets the scope's DialogueViewModel and the first String parameter, as UpdateSelectedTopic and
 * UpdateDocumentSnapshot also do.
 */
private fun createUpdateCylaToTopics(scope: Scope, params: ParametersHolder): UpdateCylaToTopics {
    return UpdateCylaToTopics(
        scope.f(DialogueViewModel::class) as DialogueViewModel,
        params.a<String>(0, String::class)
    )
}
private fun createUpdateSelectionCount(scope: Scope, params: ParametersHolder): UpdateSelectionCount {
    return UpdateSelectionCount(
        scope.f(ChatViewModel::class) as ChatViewModel,
        params.a<String>(0, String::class)
    )
}
private fun createUpdateSelectedTopic(scope: Scope, params: ParametersHolder): UpdateSelectedTopic {
    return UpdateSelectedTopic(
        scope.f(DialogueViewModel::class) as DialogueViewModel,
        params.a<String>(0, String::class)
    )
}
/**
 * UpdateContentJson and UpdateMetadataJson both receive the same scoped MindMapHistoryViewModel.
 */
private fun createUpdateContentJson(scope: Scope, params: ParametersHolder): UpdateContentJson {
    return UpdateContentJson(
        scope.f(MindMapHistoryViewModel::class) as MindMapHistoryViewModel,
        params.a<String>(0, String::class)
    )
}
private fun createUpdateMetadataJson(scope: Scope, params: ParametersHolder): UpdateMetadataJson {
    return UpdateMetadataJson(
        scope.f(MindMapHistoryViewModel::class) as MindMapHistoryViewModel,
        params.a<String>(0, String::class)
    )
}
private fun createUpdateSheetId(scope: Scope, params: ParametersHolder): UpdateSheetId {
    // Both constructor arguments resolve to the scope's one MindViewerViewModel, since a scoped
    // definition returns the same instance on every lookup in the scope.
    return UpdateSheetId(
        scope.f(MindViewerViewModel::class) as MindViewerViewModel,
        scope.f(MindViewerViewModel::class) as MindViewerViewModel,
        params.a<String>(0, String::class)
    )
}
private fun createUpdateSheetStates(scope: Scope, params: ParametersHolder): UpdateSheetStates {
    return UpdateSheetStates(
        scope.f(MindViewerViewModel::class) as MindViewerViewModel,
        params.a<String>(0, String::class)
    )
}
private fun createFitMap(scope: Scope, params: ParametersHolder): FitMap {
    return FitMap(
        scope.f(MindViewerViewModel::class) as MindViewerViewModel,
        params.a<String>(0, String::class)
    )
}
private fun createUpdateDocumentSnapshot(scope: Scope, params: ParametersHolder): UpdateDocumentSnapshot {
    return UpdateDocumentSnapshot(
        scope.f(DialogueViewModel::class) as DialogueViewModel,
        params.a<String>(0, String::class)
    )
}
private fun createSheetFigurePending(scope: Scope, params: ParametersHolder): SheetFigurePending {
    return SheetFigurePending(
        scope.f(MindViewerViewModel::class) as MindViewerViewModel,
        params.a<String>(0, String::class)
    )
}
private fun createUpdateZoomScale(scope: Scope, params: ParametersHolder): UpdateZoomScale {
    return UpdateZoomScale(
        scope.f(MindViewerViewModel::class) as MindViewerViewModel,
        params.a<String>(0, String::class)
    )
}
private fun createOnEditingSessionBlocked(scope: Scope, params: ParametersHolder): OnEditingSessionBlocked {
    // Reads no parameter, so a String passed at lookup is ignored.
    return OnEditingSessionBlocked(
        scope.f(UserActionExecutor::class) as UserActionExecutor,
    )
}
/**
 * This handler, and the others that call params.d(String::class), throw DefinitionParameterException naming String when
 * no String comes back. A missing argument fails here at creation instead of reaching the handler
 * as null. Handlers that call params.a(0, String::class) have no such check in this file.
 */
private fun createStartEditingOutlineTitle(scope: Scope, params: ParametersHolder): StartEditingOutlineTitle {
    return StartEditingOutlineTitle(
        scope.f(OutlineViewModel::class) as OutlineViewModel,
        params.d<String>(String::class) ?: throw DefinitionParameterException("No value found for type '${String::class.qualifiedName}'")
    )
}
private fun createOutlineSelectTopic(scope: Scope, params: ParametersHolder): OutlineSelectTopic {
    // Example: a lookup with parametersOf("t1") passes "t1". A lookup with no parameters makes d
    // return null, so creation throws with the message No value found for type 'kotlin.String'.
    return OutlineSelectTopic(
        scope.f(OutlineViewModel::class) as OutlineViewModel,
        params.d<String>(String::class) ?: throw DefinitionParameterException("No value found for type '${String::class.qualifiedName}'")
    )
}
private fun createOnLiftView(scope: Scope, params: ParametersHolder): OnLiftView {
    return OnLiftView(
        scope.f(MindViewerViewModel::class) as MindViewerViewModel,
    )
}
private fun createOnContextMenu(scope: Scope, params: ParametersHolder): OnContextMenu {
    // Like the other d call sites, this fails at creation when no String parameter is supplied.
    return OnContextMenu(
        scope.f(ContextMenuViewModel::class) as ContextMenuViewModel,
        params.d<String>(String::class) ?: throw DefinitionParameterException("No value found for type '${String::class.qualifiedName}'")
    )
}
private fun createUpdateDisabledActions(scope: Scope, params: ParametersHolder): UpdateDisabledActions {
    return UpdateDisabledActions(
        scope.f(ContextMenuViewModel::class) as ContextMenuViewModel,
        params.a<String>(0, String::class)
    )
}

private fun createUpdateClipboard(scope: Scope, params: ParametersHolder): UpdateClipboard {
    return UpdateClipboard(
        scope.f(PasteViewModel::class) as PasteViewModel,
        params.a<String>(0, String::class)
    )
}

private fun createImportResources(scope: Scope, params: ParametersHolder): ImportResources {
    // Combines the scope's MindViewerViewModel through SnowdanceExecutor, a UserActionExecutor
    // looked up by type, and the scoped PasteViewModel, which UpdateClipboard also receives.
    return ImportResources(
        scope.f(SnowdanceExecutor::class) as SnowdanceExecutor,
        scope.f(UserActionExecutor::class) as UserActionExecutor,
        scope.f(PasteViewModel::class) as PasteViewModel,
        params.a<String>(0, String::class)
    )
}
private fun createUpdateTextEditState(scope: Scope, params: ParametersHolder): UpdateTextEditState {
    return UpdateTextEditState(
        scope.f(MindViewerViewModel::class) as MindViewerViewModel,
        params.a<String>(0, String::class)
    )
}
private fun createUpdateTextEditOperation(scope: Scope, params: ParametersHolder): UpdateTextEditOperation {
    // Reads no parameter; only the scope's DialogueViewModel is passed, as in
    // createOnStreamingMarkdownEnd.
    return UpdateTextEditOperation(
        scope.f(DialogueViewModel::class) as DialogueViewModel
    )
}
private fun createOnStreamingMarkdownEnd(scope: Scope, params: ParametersHolder): OnStreamingMarkdownEnd {
    return OnStreamingMarkdownEnd(
        scope.f(DialogueViewModel::class) as DialogueViewModel
    )
}
private fun createUpdateMindmapTheme(scope: Scope, params: ParametersHolder): UpdateMindmapTheme {
    return UpdateMindmapTheme(
        scope.f(FormatViewModel::class) as FormatViewModel,
        params.d<String>(String::class) ?: throw DefinitionParameterException("No value found for type '${String::class.qualifiedName}'")
    )
}

private fun createUpdateMindmapLayout(scope: Scope, params: ParametersHolder): UpdateMindmapLayout {
    // Takes two scoped view models and reads its String by type, so it throws
    // DefinitionParameterException when none is passed.
    return UpdateMindmapLayout(
        scope.f(FormatViewModel::class) as FormatViewModel,
        scope.f(GenerationBarViewModel::class) as GenerationBarViewModel,
        params.d<String>(String::class) ?: throw DefinitionParameterException("No value found for type '${String::class.qualifiedName}'"),
    )
}
private fun createUpdateBackgroundColor(scope: Scope, params: ParametersHolder): UpdateBackgroundColor {
    return UpdateBackgroundColor(
        scope.f(ChatViewModel::class) as ChatViewModel,
        params.d<String>(String::class) ?: throw DefinitionParameterException("No value found for type '${String::class.qualifiedName}'"),
    )
}
private fun createOnTapView(scope: Scope, params: ParametersHolder): OnTapView {
    // Pairs a UserActionExecutor looked up by type with the scoped ContextMenuViewModel.
    // OnContextMenu, UpdateDisabledActions and ShowContextMenuInOutline share that same
    // ContextMenuViewModel.
    return OnTapView(
        scope.f(UserActionExecutor::class) as UserActionExecutor,
        scope.f(ContextMenuViewModel::class) as ContextMenuViewModel,
        params.a<String>(0, String::class)
    )
}
private fun createOnGotoHyperlink(scope: Scope, params: ParametersHolder): OnGotoHyperlink {
    // Gets the activity through f directly; getConversationActivity performs the same lookup and
    // cast.
    return OnGotoHyperlink(
        scope.f(ConversationActivity::class) as ConversationActivity,
        params.a<String>(0, String::class)
    )
}
private fun createShowPreview(scope: Scope, params: ParametersHolder): ShowPreview {
    // Gathers the activity, the MindMap from the scope's DialogueViewModel, the scoped
    // PreviewViewModel and ChatViewModel, and a HistoryApi looked up by type. Calling mindMap()
    // builds the DialogueViewModel first if the scope has none yet.
    return ShowPreview(
        scope.getConversationActivity(),
        (scope.f(DialogueViewModel::class) as DialogueViewModel).mindMap(),
        scope.f(PreviewViewModel::class) as PreviewViewModel,
        scope.f(HistoryApi::class) as HistoryApi,
        scope.f(ChatViewModel::class) as ChatViewModel,
        params.a<String>(0, String::class)
    )
}
private fun createUpdateOutlineModel(scope: Scope, params: ParametersHolder): UpdateOutlineModel {
    return UpdateOutlineModel(
        scope.f(OutlineViewModel::class) as OutlineViewModel,
        params.a<String>(0, String::class)
    )
}
private fun createShowContextMenuInOutline(scope: Scope, params: ParametersHolder): ShowContextMenuInOutline {
    // Same String-by-type check as OnContextMenu; the activity, ContextMenuViewModel and
    // OutlineViewModel all come from this scope.
    return ShowContextMenuInOutline(
        scope.f(ConversationActivity::class) as ConversationActivity,
        scope.f(ContextMenuViewModel::class) as ContextMenuViewModel,
        scope.f(OutlineViewModel::class) as OutlineViewModel,
        params.d<String>(String::class) ?: throw DefinitionParameterException("No value found for type '${String::class.qualifiedName}'")
    )
}
private fun createOnUnarchiveFenbevoDocumentFailed(scope: Scope, params: ParametersHolder): OnUnarchiveFenbevoDocumentFailed {
    // Receives the scoped ChatViewModel and MindViewerViewModel plus the first String parameter by
    // position.
    return OnUnarchiveFenbevoDocumentFailed(
        scope.f(ChatViewModel::class) as ChatViewModel,
        scope.f(MindViewerViewModel::class) as MindViewerViewModel,
        params.a<String>(0, String::class)
    )
}

/**
 * Exposes the private factoryModule.
 */
fun getFactoryModule() = factoryModule

/**
 * Untyped wrapper over Koin's Scope.get with a KClass and no qualifier or parameters. It returns
 * Any, so each call site casts with as, and Koin throws when no definition matches the type.
 */
private fun Scope.f(clazz: KClass<*>): Any = get(clazz)

/**
 * Reads the parameter at index through elementAt and returns it as T without a type check.
 */
private fun <T> ParametersHolder.a(index: Int, clazz: KClass<*>): T = elementAt(index, clazz)

/**
 * Reads a parameter by its class through getOrNull, which returns null instead of throwing when
 * none matches. The d call sites turn that null into DefinitionParameterException.
 */
private fun <T : Any> ParametersHolder.d(clazz: KClass<*>): T? = getOrNull(clazz)
