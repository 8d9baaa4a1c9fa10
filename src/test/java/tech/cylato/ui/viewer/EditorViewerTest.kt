/*
 * Each test starts a Robolectric activity and a Koin editor scope. The scope holds the viewer,
 * outline, chat, context-menu, paste and user-action view models, plus one factory per page
 * message. MindViewerViewModel and SnowdanceViewModel are wired to the same ViewerWebView. Tests
 * send JSON messages to the Native bridge, or run user actions through the scope's
 * UserActionExecutor, and then read the last script the shadow WebView evaluated. The main looper
 * is idled after each step so that posted work runs. Koin is started in setUp and stopped in
 * tearDown, because startKoin throws when a global Koin is already running.
 */
package tech.cylato.ui.viewer

import android.content.Intent
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.graphics.Color
import app.common.AppContext
import app.mindmap.model.SourceType
import app.paste.PasteViewModel
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import menu.ContextMenuTarget
import net.fenbevo.donut.common.ui.ActivityStateOwner
import net.fenbevo.donut.common.utils.Preference
import net.fenbevo.donut.snowdance.model.enums.SelectionKind
import net.fenbevo.donut.snowdance.useraction.TitleAction
import net.fenbevo.donut.snowdance.useraction.UserActionExecutor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.bind
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tech.cylato.fromsnowdance.OnContextMenu
import tech.cylato.fromsnowdance.SendAns
import tech.cylato.fromsnowdance.UpdateBackgroundColor
import tech.cylato.fromsnowdance.UpdateDisabledActions
import tech.cylato.fromsnowdance.UpdateSelectionCount
import tech.cylato.fromsnowdance.UpdateZoomScale
import tech.cylato.ui.SnowdanceViewModel
import tech.cylato.ui.chat.ChatViewModel
import tech.cylato.ui.contextmenu.ContextMenuViewModel
import tech.cylato.ui.dev.DevSettingsViewModel
import tech.cylato.ui.outline.OutlineEditorViewModel
import tech.cylato.ui.outline.OutlineViewModel
import tech.cylato.useractions.ShowMap
import tech.cylato.useractions.ShowOutline
import tech.cylato.useractions.Undo
import tech.cylato.useractions.UserActionViewModel
import tech.cylato.useractions.userActionDefinitions

/**
 * The editor's viewer with the page played through the app's own bridge: messages go in through
 * the `Native` object, commands come out as the `toSnowdance(...)` scripts the WebView evaluates.
 */
@OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class EditorViewerTest {
    private lateinit var activity: ComponentActivity
    private lateinit var scope: Scope
    private lateinit var webView: ViewerWebView
    private lateinit var viewer: MindViewerViewModel
    /**
     * This is the object the WebView has registered under the name Native. Calls on it play the
     * part of the page's messages.
     */
    private lateinit var native: SnowdanceViewModel.JsBridge

    @Before
    fun setUp() {
        AppContext.context = androidx.test.core.app.ApplicationProvider.getApplicationContext()
        Preference.init(AppContext.context)
        activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val editor = named("editor")
        // The handler and view-model definitions of the editor scope, as tech.cylato.ui.AppModules declares them.
        val koin = startKoin {
            modules(module {
                scope(editor) {
                    // There is one MindViewerViewModel per scope, also bound as SnowdanceExecutor,
                    // so lookups by either type get the same instance. Test assertions on viewer
                    // therefore see what the handlers changed.
                    scoped { MindViewerViewModel(activity, activity) } bind SnowdanceExecutor::class
                    scoped { OutlineViewModel() }
                    scoped { OutlineEditorViewModel(get()) }
                    scoped { ChatViewModel() }
                    scoped { ContextMenuViewModel() }
                    scoped { PasteViewModel() }
                    // UserActionViewModel receives the scope itself as this, so every user action
                    // the tests execute goes through this one scoped executor.
                    scoped<UserActionExecutor> { UserActionViewModel(activity, DevSettingsViewModel(), this) }
                    // These are factories, so each lookup builds a new handler. The handler gets
                    // the scoped dependency from get() and one parameter passed at lookup time
                    // through p.get().
                    factory { p -> SendAns(get(), p.get()) }
                    factory { p -> UpdateZoomScale(get(), p.get()) }
                    factory { p -> OnContextMenu(get(), p.get()) }
                    factory { p -> UpdateDisabledActions(get(), p.get()) }
                    factory { p -> UpdateSelectionCount(get(), p.get()) }
                    factory { p -> UpdateBackgroundColor(get(), p.get()) }
                    userActionDefinitions()
                }
            })
        }.koin
        // A new scope with the id editor-1 is created in every test. stopKoin in tearDown discards
        // it, so the same id can be used again next time.
        scope = koin.createScope("editor-1", editor)
        viewer = scope.get()
        webView = ViewerWebView(activity)
        viewer.bindActivity(object : ActivityStateOwner {
            override fun addOrientationListener(listener: net.fenbevo.donut.common.ui.OrientationListener) {}
        }, Intent())
        viewer.setupWebView(webView, InterceptorChain())
        val snowdance = SnowdanceViewModel(scope)
        snowdance.configureOptions(true, SourceType.Prompt, Intent())
        snowdance.attachWebView(webView)
        // This reads back the interface registered under Native on the shadow WebView. The cast
        // throws ClassCastException if something other than a JsBridge was registered there.
        native = shadowOf(webView).getJavascriptInterface("Native") as SnowdanceViewModel.JsBridge
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * Robolectric's main looper is paused, so work posted to the main thread only runs when it is
     * idled. Without this call, handlers and commands would not have run by the time the asserts
     * check them.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun pageFinished() {
        // This calls the WebView client's onPageFinished directly, as though the page at this
        // asset URL had loaded. Tests that skip it see commands held back.
        shadowOf(webView).webViewClient.onPageFinished(webView, "http://appassets.androidplatform.net/snowdance/index.html")
        idle()
    }

    /**
     * This is null until some script has been evaluated. Several tests rely on that null to show
     * that a command was not sent.
     */
    private fun lastScript() = shadowOf(webView).lastEvaluatedJavascript

    private fun toNative(name: String, param: String, token: String? = null) {
        // The message is JSON with name and param, where param stays a JSON string nested inside,
        // so its quotes are escaped twice. The token is only passed for answers to a waiting call.
        native.toNative(com.google.gson.Gson().toJson(mapOf("name" to name, "param" to param)), token)
        idle()
    }

    @Test
    fun pageMessagesReachTheirHandlers_userActionsReachThePage() {
        // This is checked before pageFinished, so the init options can be read before the page has
        // loaded.
        assertTrue(native.getInitOptions().contains("\"loadHistory\":true"))
        pageFinished()

        toNative("UpdateZoomScale", "{\"zoomScale\":2.5}")
        // The zoom parsed from the message's param is expected on the same viewer instance the
        // scope holds.
        assertEquals(2.5f, viewer.zoomScale)

        scope.get<UserActionExecutor>().exec(Undo::class)
        idle()
        assertEquals("javascript:toSnowdance('Undo', {})", lastScript())

        // A command that waits for the page's answer gets it through SendAns with its token.
        val answer = MainScope().async(start = CoroutineStart.UNDISPATCHED) { viewer.call("GetRootTitle") }
        idle()
        // The request script ends with its token, a 36-character UUID in quotes just before the
        // closing parenthesis. The answer below is addressed with that token, and the !! fails the
        // test if no token is found.
        val token = Regex("'([0-9a-f-]{36})'\\)$").find(lastScript())!!.groupValues[1]
        toNative("SendAns", "{\"result\":\"Rivers\",\"error\":null}", token)
        // getCompleted throws IllegalStateException if the answer has not arrived. So this also
        // checks that the SendAns message completed the call within toNative's idle.
        assertEquals("Rivers", answer.getCompleted())

        // A long press on a topic opens the context menu without the actions the page disabled.
        toNative("UpdateDisabledActions", "[\"Delete\",\"Unfold\"]")
        toNative("OnContextMenu", "{\"rect\":{\"x\":10,\"y\":20,\"width\":30,\"height\":40}}")
        val menu = scope.get<ContextMenuViewModel>()
        assertTrue(menu.isVisible)
        assertTrue(TitleAction.Fold in menu.getActions())
        assertFalse(TitleAction.Delete in menu.getActions() || TitleAction.Unfold in menu.getActions())
        // The rectangle's fields come in the order sent, x, y, width, height: 10, 20, 30, 40.
        assertEquals(ContextMenuViewModel.Rect(10, 20, 30, 40), menu.getAnchorRect())

        // An attachment's menu offers Open; choosing it asks the page to open the attachment.
        menu.showActions(ContextMenuTarget.Attachment, null)
        assertTrue(TitleAction.OpenAttachment in menu.getActions())
        scope.get<UserActionExecutor>().exec(TitleAction.OpenAttachment)
        idle()
        assertEquals("javascript:toSnowdance('OpenAttachment', {})", lastScript())
    }

    @Test
    fun selectionAndBackgroundReachTheChatState_theOutlineHidesTheMapBackground() {
        pageFinished()
        val chat = scope.get<ChatViewModel>()
        toNative("UpdateSelectionCount", "{\"kind\":\"topics\",\"count\":3}")
        assertEquals(3, chat.selectedIndex)
        assertEquals(SelectionKind.TOPICS, chat.selectionKind)

        toNative("UpdateBackgroundColor", "{\"backgroundColor\":\"rgb(10, 20, 30)\"}")
        // The page sends a CSS rgb() string. It is expected in chat.modifier as a Compose Color
        // with the same channel values on the 0 to 255 scale.
        assertEquals(Color(10, 20, 30), chat.modifier)

        // The outline covers the map, so the map's background is dropped until the map shows again.
        scope.get<UserActionExecutor>().exec(ShowOutline::class)
        idle()
        assertEquals("javascript:toSnowdance('ToggleOutline', {isShowing: true})", lastScript())
        assertEquals(null, chat.modifier)
        // ShowMap sends the same ToggleOutline command with false, and the colour received earlier
        // comes back rather than staying null.
        scope.get<UserActionExecutor>().exec(ShowMap::class)
        idle()
        assertEquals("javascript:toSnowdance('ToggleOutline', {isShowing: false})", lastScript())
        assertEquals(Color(10, 20, 30), chat.modifier)
    }

    @Test
    fun commandsWaitForThePageToFinishLoading() {
        // Fold is executed before pageFinished. No script is evaluated yet, but pageFinished then
        // sends it, so the command is held rather than dropped.
        scope.get<UserActionExecutor>().exec(TitleAction.Fold)
        idle()
        assertEquals(null, lastScript())
        pageFinished()
        assertEquals("javascript:toSnowdance('Fold', {})", lastScript())
    }

    @Test
    fun onTheFreePlanEditingCommandsAreNotSentToThePage() {
        pageFinished()
        // With this setup Copy sends nothing to the page, while Unfold and DeleteTopicNodeOnly
        // below do go through.
        scope.get<UserActionExecutor>().exec(TitleAction.Copy)
        idle()
        assertEquals(null, lastScript())
        scope.get<UserActionExecutor>().exec(TitleAction.Unfold)
        idle()
        assertEquals("javascript:toSnowdance('Unfold', {})", lastScript())
        // The context menu's "Delete topic only" names no next topic.
        scope.get<UserActionExecutor>().exec(TitleAction.DeleteTopicNodeOnly)
        idle()
        assertEquals("javascript:toSnowdance('DeleteTopicNodeOnly', {})", lastScript())
    }

    @Test
    fun pageErrorsFailTheWaitingCall_unknownMessagesAndClosedScopesAreDropped() {
        pageFinished()
        // runCatching turns the call's failure into a Result, so the error the page sent can be
        // read from it instead of failing the coroutine.
        val answer = MainScope().async(start = CoroutineStart.UNDISPATCHED) { runCatching { viewer.call("GetRootTitle") } }
        idle()
        val token = Regex("'([0-9a-f-]{36})'\\)$").find(lastScript())!!.groupValues[1]
        toNative("SendAns", "{\"result\":\"\",\"error\":\"no sheet\"}", token)
        // A non-null error in the answer fails the call, and the error text becomes the
        // exception's message.
        assertEquals("no sheet", answer.getCompleted().exceptionOrNull()!!.message)

        // A message name with no handler goes through without any exception reaching the test.
        toNative("NoSuchMessage", "{}")
        scope.close()
        toNative("UpdateZoomScale", "{\"zoomScale\":3.0}")
        // After scope.close the zoom message is not applied, and zoomScale stays at 1f rather than
        // taking 3.0.
        assertEquals(1f, viewer.zoomScale)
    }
}
