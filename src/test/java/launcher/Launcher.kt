package launcher

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.provider.OpenableColumns
import android.view.KeyEvent
import android.webkit.MimeTypeMap
import android.webkit.ValueCallback
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.AccessibilityAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.text.AnnotatedString
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWebView
import server.TestServer
import tech.cylato.MainActivity
import tech.cylato.ui.SnowdanceViewModel
import tech.cylato.ui.panel.PageStandIn
import tech.cylato.ui.preview.DownloadsStandIn
import java.io.File
import java.net.URLConnection
import java.time.Duration
import java.util.Locale
import java.util.UUID

/**
 * The README's start command. Robolectric is the host; with [Host] it runs the app's startup initializers and
 * creates the app's real [tech.cylato.App]. This launcher plays the rest of the host (Android, the sign-in page, the
 * map page's renderer) and no more: it starts MainActivity with the MAIN intent (or `-Dintent=...`), starts each
 * activity the app asks for, and plays the user's part from a steps file (`-Dsteps=FILE`, one step a line), printing
 * the screen after each step: every window of the top activity (dialogs, sheets, menus), clickables numbered, the
 * latest toast, the map page's calls and topics.
 */
@RunWith(RobolectricTestRunner::class)
// A phone-sized screen: the editor's top bar and the home grid are laid out for one (Robolectric's default is 320x470 dp).
@Config(shadows = [Launcher.RecordingWebView::class], qualifiers = "w411dp-h891dp")
class Launcher {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val activities = mutableListOf<ActivityController<out Activity>>()
    private var clickables = emptyList<SemanticsNode>()
    private var toasts = 0
    private val pages = mutableMapOf<WebView, Page>()
    private val answers = mutableMapOf<String, String>()
    private var locales = ""
    private var ticked = System.currentTimeMillis()
    private val snackbars = mutableSetOf<String>()
    private var printedSnackbars = emptySet<String>()

    @Test
    fun start() {
        TestServer.start()
        // Compose's clock runs only as the steps play time (an endless animation, as the generating screen's, never idles).
        compose.mainClock.autoAdvance = false
        Host.startApp()
        Robolectric.setupContentProvider(Files::class.java, Files.AUTHORITY)
        // Android's media store takes a download of any type (Robolectric's refuses a map file's).
        Robolectric.setupContentProvider(DownloadsStandIn::class.java, "media")
        System.getProperty("clipboard")?.let { clipboard()!!.setPrimaryClip(ClipData.newPlainText("text", it)) }
        open(startIntent(System.getProperty("intent").orEmpty()).setClass(app(), MainActivity::class.java))
        settle()
        show()
        val steps = System.getProperty("steps")?.let { File(it).readLines() }.orEmpty()
        for (line in steps.map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }) {
            // `{web:PATH}`: a link to the file PATH served as a web page on this machine (there is no internet here).
            val step = line.replace(Regex("\\{web:([^}]+)}")) { TestServer.page(File(it.groupValues[1]).name, File(it.groupValues[1]).readText()) }
            println("> $step")
            val arg = step.substringAfter(' ', "")
            when (step.substringBefore(' ')) {
                "click" -> press(node(arg, SemanticsActions.OnClick), SemanticsActions.OnClick)
                "hold" -> press(node(arg, SemanticsActions.OnLongClick), SemanticsActions.OnLongClick)
                // A finger drawn down the top window from a fifth of its height (pull to refresh).
                "pull" -> compose.onAllNodes(isRoot()).let { roots -> roots[roots.fetchSemanticsNodes().indexOfLast { activityOf((it.root as? ViewRootForTest)?.view?.context) == top()?.get() }] }
                    .performTouchInput { swipeDown(startY = height / 5f, endY = bottom) }
                "type" -> type(arg)
                "back" -> back()
                "scroll" -> windows().lastOrNull().orEmpty()
                    .forEach { it.config.getOrNull(SemanticsActions.ScrollBy)?.action?.invoke(0f, if (arg == "up") -1e5f else 1e5f) }
                "wait" -> arg.toLongOrNull()?.let { repeat((it / TICK).toInt()) { tick(TICK) } } ?: waitFor(arg)
                "show" -> Unit
                "signin" -> signIn(arg)
                "pick" -> pick(arg)
                "intent" -> open(startIntent(arg).setClass(app(), MainActivity::class.java))
                "page" -> pages.values.lastOrNull { activityOf(it.view.context) == top()?.get() }
                    ?.tap(arg.substringBefore(' '), arg.substringAfter(' ', "{}"))
                "answer" -> answers[arg.substringBefore(' ')] = arg.substringAfter(' ', "")
                else -> println("unknown step: $step")
            }
            settle()
            show()
        }
    }

    // --- Android: activities, windows, time, intents and files -------------------------------------------------

    private fun app() = RuntimeEnvironment.getApplication()
    private fun clipboard() = app().getSystemService(ClipboardManager::class.java)
    private fun top() = activities.lastOrNull { !it.get().isFinishing }

    /** `send-text:TEXT`, `send-file:PATH`, `view:PATH`, `shortcut:NAME`; else the launcher's MAIN intent. */
    private fun startIntent(spec: String): Intent {
        val value = spec.substringAfter(':')
        return when (spec.substringBefore(':')) {
            "send-text" -> Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, value)
            // As Android hands a shared stream over: in the extra and, since API 16, as the intent's clip data.
            "send-file" -> Intent(Intent.ACTION_SEND).setType(Files.type(File(value))).putExtra(Intent.EXTRA_STREAM, Files.uri(value))
                .apply { clipData = ClipData.newRawUri("", Files.uri(value)) }
            "view" -> Intent(Intent.ACTION_VIEW).setDataAndType(Files.uri(value), Files.type(File(value)))
            "shortcut" -> Intent(Intent.ACTION_VIEW).putExtra("shortcut_name", value)
            else -> Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        }
    }

    /** Starts an activity as Android does: it takes the window focus; the one below pauses and stops. */
    private fun open(intent: Intent) {
        val below = top()
        below?.pause()
        val type = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        activities += Robolectric.buildActivity(type, intent).setup().windowFocusChanged(true)
        below?.windowFocusChanged(false)?.stop()
        // A new task in place of the old (FLAG_ACTIVITY_CLEAR_TASK, as the app restarts itself): the old one's activities finish.
        if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) activities.dropLast(1).forEach { it.get().finish() }
    }

    /**
     * One step of time: Compose's clock and the main looper advance [ms] (by default the real time since the last
     * tick, so that the app's time follows real time); background threads get a moment.
     */
    private fun tick(ms: Long = (System.currentTimeMillis() - ticked).coerceAtMost(TICK)) {
        ticked = System.currentTimeMillis()
        compose.mainClock.advanceTimeBy(ms, ignoreFrameDuration = true)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
        compose.waitForIdle()
        Thread.sleep(5)
        val next = shadowOf(app()).nextStartedActivity ?: top()?.let { shadowOf(it.get()).nextStartedActivity }
        if (next?.component != null) open(next)
        // A chooser is printed with what it shares (the sent intent's type and stream).
        else if (next != null) (next.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java) ?: next).let {
            val stream = it.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java) ?: ""
            println("  (the app asks the system: ${next.action} ${it.type ?: it.data ?: ""} $stream)")
        }
        // A language the app sets for itself: Android changes the configuration and recreates each activity in it.
        AppCompatDelegate.getApplicationLocales().toLanguageTags().takeIf { it.isNotEmpty() && it != locales }?.let { tags ->
            locales = tags
            RuntimeEnvironment.setQualifiers("+" + Locale.forLanguageTag(tags.substringBefore(',')).language)
            activities.filter { !it.get().isFinishing }.forEach { it.configurationChange(app().resources.configuration).visible() }
            top()?.windowFocusChanged(true)
        }
        // A finished activity goes; the one below comes back.
        activities.filter { it.get().isFinishing && !it.get().isDestroyed }.forEach { it.pause().stop().destroy() }
        top()?.takeIf { (it.get() as? LifecycleOwner)?.lifecycle?.currentState == Lifecycle.State.CREATED }?.restart()?.resume()?.windowFocusChanged(true)
        // The page answers as it runs; what it sends may make the app call it again.
        while (RecordingWebView.loaded.isNotEmpty()) RecordingWebView.loaded.removeAt(0).let { pages.getOrPut(it) { Page(it) }.load() }
        while (RecordingWebView.scripts.isNotEmpty()) RecordingWebView.scripts.removeAt(0).let { (view, script) -> pages[view]?.call(script) }
        snackbars += snackbars()
    }

    /** Lets time run until the screen has stayed the same for a second of real time (the server answers in real time), 20 s at most. */
    private fun settle() {
        var last = ""
        var since = System.currentTimeMillis()
        val end = since + 20_000
        while (System.currentTimeMillis() < end) {
            tick()
            val now = "${top()?.get()} ${windows().flatten().map { label(it) }} ${ShadowToast.shownToastCount()} ${pages.size}"
            if (now != last) since = System.currentTimeMillis().also { last = now }
            else if (System.currentTimeMillis() - since > 1000) return
        }
    }

    private fun waitFor(text: String) {
        val end = System.currentTimeMillis() + 30_000
        while (windows().flatten().none { label(it).contains(text, ignoreCase = true) }) {
            if (System.currentTimeMillis() > end) return println("  (not shown in time: $text)")
            tick()
        }
    }

    /** A touch on the element; one that is off does nothing (Compose keeps its action). */
    private fun press(node: SemanticsNode?, action: SemanticsPropertyKey<AccessibilityAction<() -> Boolean>>) {
        if (node == null) return
        if (node.config.getOrNull(SemanticsProperties.Disabled) != null) return println("  (disabled: ${label(node)})")
        node.config.getOrNull(action)?.action?.invoke()
    }

    private fun back() {
        val window = windows().lastOrNull()?.first()?.let { (it.root as? ViewRootForTest)?.view?.rootView }
        val activity = top()?.get() as? ComponentActivity
        if (window == null || window == activity?.window?.decorView) return activity?.onBackPressedDispatcher?.onBackPressed() ?: Unit
        window.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        window.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
    }

    /** Answers the app's pending file request (OpenDocument, GetContent) as the system picker would. */
    private fun pick(path: String) {
        val activity = top()?.get() ?: return
        val request = shadowOf(activity).nextStartedActivityForResult ?: return println("  (no file request)")
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Files.uri(path)))
    }

    /** The sign-in page: it gets a code for [email] from the server and navigates to its link, which the screen's WebView client takes. */
    private fun signIn(email: String) {
        val view = Host.webViews(top()?.get()?.window?.decorView).firstOrNull() ?: return println("  (no sign-in page)")
        shadowOf(view).webViewClient.shouldOverrideUrlLoading(view, Host.request("cylato://login-success?token=${TestServer.code(email)}"))
    }

    /** The documents provider a picker or a sharing app hands a file through: `content://launcher.files/PATH`. */
    class Files : ContentProvider() {
        companion object {
            const val AUTHORITY = "launcher.files"
            fun uri(path: String): Uri = Uri.parse("content://$AUTHORITY" + File(path).absolutePath)
            fun type(file: File) = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension)
                ?: URLConnection.guessContentTypeFromName(file.name) ?: "application/octet-stream"
        }

        override fun onCreate() = true
        override fun getType(uri: Uri) = type(File(uri.path!!))
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(File(uri.path!!), ParcelFileDescriptor.MODE_READ_ONLY)
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
            MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE))
                .apply { File(uri.path!!).let { addRow(arrayOf(it.name, it.length())) } }
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    // --- The screen: every Compose window of the top activity ------------------------------------------------

    private fun activityOf(context: Context?): Activity? = context as? Activity ?: (context as? ContextWrapper)?.let { activityOf(it.baseContext) }

    /** The top activity's windows, bottom first, each as its nodes in order. */
    private fun windows(): List<List<SemanticsNode>> = runCatching { compose.onAllNodes(isRoot()).fetchSemanticsNodes() }.getOrDefault(emptyList())
        .filter { activityOf((it.root as? ViewRootForTest)?.view?.context) == top()?.get() }
        .map { nodes(it) }

    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

    private fun label(node: SemanticsNode): String = listOfNotNull(
        node.config.getOrNull(SemanticsProperties.Text)?.joinToString(" "),
        node.config.getOrNull(SemanticsProperties.EditableText)?.let { "[$it]" },
        node.config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" "),
        node.config.getOrNull(SemanticsProperties.ToggleableState)?.let { "($it)" },
    ).joinToString(" ").replace('\n', ' ').trim()

    /** `#N` (as numbered by the last screen), else the element with [action] whose text is TEXT or holds it; top window first. */
    private fun node(text: String, action: SemanticsPropertyKey<*>): SemanticsNode? {
        if (text.startsWith("#")) text.drop(1).toIntOrNull()?.let { n -> return clickables.getOrNull(n - 1) ?: null.also { println("  (no #$n)") } }
        val candidates = windows().reversed().flatten().filter { it.config.getOrNull(action) != null }
        return candidates.firstOrNull { label(it).equals(text, true) } ?: candidates.firstOrNull { label(it).contains(text, true) }
            ?: null.also { println("  (not on screen: $text)") }
    }

    /** `type TEXT` fills the focused (else the first) text field; `type #N TEXT` the numbered one. */
    private fun type(arg: String) {
        val numbered = arg.startsWith("#")
        val fields = windows().reversed().flatten().filter { it.config.getOrNull(SemanticsActions.SetText) != null }
        val field = if (numbered) node(arg.substringBefore(' '), SemanticsActions.SetText)
        else fields.firstOrNull { it.config.getOrNull(SemanticsProperties.Focused) == true } ?: fields.firstOrNull()
        field?.config?.get(SemanticsActions.SetText)?.action?.invoke(AnnotatedString(if (numbered) arg.substringAfter(' ', "") else arg))
            ?: println("  (no text field)")
    }

    /** The snackbars on screen (Material's snackbar host marks each as a live region): their texts and action labels. */
    private fun snackbars() = windows().flatten().filter { it.config.getOrNull(SemanticsProperties.LiveRegion) != null }
        .map { n -> nodes(n).map { label(it) }.filter { it.isNotEmpty() }.joinToString(" ") }

    private fun show() {
        println("== ${top()?.get()?.javaClass?.name ?: "(no activity: the app is closed)"}")
        clickables = emptyList()
        windows().forEachIndexed { i, window ->
            if (i > 0) println("  ---- window ${i + 1}")
            window.forEach { n ->
                val text = label(n).let { if (it.length > 120) it.take(117) + "..." else it }
                val off = if (n.config.getOrNull(SemanticsProperties.Disabled) != null) " (disabled)" else ""
                if (n.config.getOrNull(SemanticsActions.OnClick) != null) {
                    clickables = clickables + n
                    println("  #${clickables.size} ${text.ifEmpty { n.config.getOrNull(SemanticsProperties.Role)?.let { "($it)" } ?: "(no label)" }}$off")
                } else if (text.isNotEmpty()) println("  $text")
            }
        }
        // Those of the step that the last screen did not print and this one does not.
        val shown = snackbars().toSet()
        (snackbars - shown - printedSnackbars).forEach { println("  (a snackbar came and went: $it)") }
        snackbars.clear()
        printedSnackbars = shown
        if (ShadowToast.shownToastCount() > toasts) println("  toast: ${ShadowToast.getTextOfLatestToast()}")
        toasts = ShadowToast.shownToastCount()
        pages.values.filter { activityOf(it.view.context) == top()?.get() }.forEach { it.show() }
    }

    // --- The map page (assets/snowdance/index.html) and its renderer -------------------------------------------

    /** Robolectric's WebView, keeping every script the app runs in it and every page it loads, in order. */
    @Implements(WebView::class)
    class RecordingWebView : ShadowWebView() {
        @field:RealObject
        lateinit var view: WebView

        companion object {
            val scripts = mutableListOf<Pair<WebView, String>>()
            val loaded = mutableListOf<WebView>()
        }

        @Implementation
        override fun loadUrl(url: String) {
            super.loadUrl(url)
            if (url.contains("/snowdance/")) loaded += view
        }

        @Implementation
        override fun evaluateJavascript(script: String, callback: ValueCallback<String>?) {
            super.evaluateJavascript(script, callback)
            scripts += view to script
        }
    }

    /**
     * The stand-in page as it would run: it loads the map's content.json, lists its topics and reports them; it takes
     * each `toSnowdance(name, param[, token])` call, answers tokened ones with SendAns (empty, or what an `answer`
     * step gave), and draws the markdown streamed to it, reporting the new map as the renderer does once drawn. It
     * applies the app's edits to the selected topic (undoable) and the chat's edits, shows the outline, and reports layout
     * and theme.
     */
    private inner class Page(val view: WebView) {
        private var content: JsonArray? = null
        private var metadata: JsonObject? = null
        private val calls = mutableListOf<String>()
        private var selected: String? = null
        private var clip: JsonObject? = null
        private val undo = mutableListOf<JsonArray>()
        private val redo = mutableListOf<JsonArray>()
        private val snapshots = mutableMapOf<String, JsonArray>()
        private var outline = false
        private var layout = "map" to skeleton("map")
        private var theme = JsonParser.parseString(PageStandIn.THEMES).asJsonObject.entrySet().first()
            .let { it.key to it.value.asJsonObject.keySet().first() }

        private fun bridge() = shadowOf(view).getJavascriptInterface("Native") as SnowdanceViewModel.JsBridge

        fun send(name: String, param: String, token: String? = null) = bridge().toNative(Gson().toJson(mapOf("name" to name, "param" to param)), token)

        /**
         * What a tap or typing on the map sends: a tapped topic (found by its id or title) is selected, a tapped picture
         * or attachment previewed; content typed on the map is drawn.
         */
        fun tap(name: String, param: String) {
            val p = JsonParser.parseString(param).asJsonObject
            fun tapped(id: String, title: String) =
                root()?.let { r -> find(r) { it["id"].asString == p[id]?.asString || it["title"].asString == p[title]?.asString } }?.first
            if (name == "UpdateSelectedTopic") tapped("selectedTopicId", "selectedTopicTitle").let { t ->
                selected = t?.get("id")?.asString
                p.addProperty("selectedTopicId", selected); p.addProperty("selectedTopicTitle", t?.get("title")?.asString)
            }
            if (name == "ShowPreview" && !p.has("res")) tapped("", "title")?.let { t ->
                p.addProperty("res", (t["href"]?.asString ?: t["image"]?.asJsonObject?.get("src")?.asString)?.substringAfter("xap:resources/"))
            }
            if (name == "UpdateContentJson") content = JsonParser.parseString(p["content"].asString).asJsonArray
            send(name, p.toString())
        }

        /** The central topic's picture and attachment, as the app hands them to the page (init options). */
        private fun resources(map: JsonArray) = map.also {
            val options = JsonParser.parseString(bridge().getInitOptions()).asJsonObject
            val root = it[0].asJsonObject["rootTopic"].asJsonObject
            options["rootTopicImage"]?.let { image -> root.add("image", JsonObject().apply { addProperty("src", "xap:resources/${image.asString}") }) }
            options["rootTopicAttachment"]?.let { file -> root.addProperty("href", "xap:resources/${file.asString}") }
        }

        fun load() {
            val client = shadowOf(view).webViewClient
            client.onPageFinished(view, shadowOf(view).lastLoadedUrl)
            fun read(name: String) = client.shouldInterceptRequest(view, Host.request("http://appassets.androidplatform.net/document_raw/$name"))
                ?.data?.use { runCatching { JsonParser.parseReader(it.reader()) }.getOrNull() }
            metadata = read("metadata.json") as? JsonObject
            val json = read("content.json")
            if (json is JsonArray && json.size() > 0) draw(json, edited = false)
        }

        fun call(script: String) {
            val m = Regex("^javascript:toSnowdance\\('(\\w+)', (.*?)(?:, '([0-9a-f-]{36})')?\\)$", RegexOption.DOT_MATCHES_ALL).find(script) ?: return
            val (name, param, token) = m.destructured
            calls += "$name ${param.take(60).replace('\n', ' ')}"
            val p = runCatching { JsonParser.parseString(param) as JsonObject }.getOrDefault(JsonObject())
            // The markdown is drawn as it comes (an import may come after the stream's end); the end is reported with a snapshot.
            when (name) {
                "ImportStreamingMarkdown" -> draw(resources(toContent(p["markdown"].asString)), edited = true)
                "EndStreamingMarkdown" -> send("OnStreamingMarkdownEnd", "{}").also { snapshot() }
                "SelectTopic" -> selected = p["id"].asString
                "TapTopicInOutline" -> send("StartEditingOutlineTitle", Gson().toJson(mapOf("id" to p["id"].asString)))
                "ToggleOutline" -> outline = p["isShowing"].asBoolean.also { if (it) outline() }
                "ChangeMapifyLayout", "ChangeMapifySkeleton" ->
                    (p["layout"].asString to (p["id"]?.asString ?: skeleton(p["layout"].asString))).let { layout = it; styles() }
                "ChangeMapifyTheme" -> (p["themesGroupId"].asString to p["themeId"].asString).let { theme = it; styles() }
                "Copy", "Cut" -> clip = root()?.let { find(it) { t -> t["id"].asString == selected } }?.first?.deepCopy()
                "Undo", "Redo" -> (if (name == "Undo") undo to redo else redo to undo).let { (from, to) ->
                    from.removeLastOrNull()?.let { to += content!!; draw(it, edited = true) }
                }
                "ClearAllSnapshots" -> snapshots.clear()
            }
            if (name in EDITS) edit(name, p)
            if (name in CHAT_EDITS) chatEdit(name, p)
            if (token.isNotEmpty()) send("SendAns", Gson().toJson(mapOf("result" to (answers[name] ?: rendered(name)), "error" to null)), token)
        }

        /** The renderer's answers to the exports the app asks for; empty for the rest, as the stand-in page answers. */
        private fun rendered(name: String) = when (name) {
            "ExportMapifyThemes" -> PageStandIn.THEMES
            "ExportMapifySkeleton" -> PageStandIn.SKELETONS
            "PreparePrinting" -> Gson().toJson(mapOf("width" to 1, "height" to 1, "image" to PNG))
            "PrepareBitmap" -> Gson().toJson(mapOf("image" to PNG, "backgroundColor" to "#FFFFFF"))
            "ExportMarkdown" -> Gson().toJson(root()?.let { markdown(it, 0) }.orEmpty())
            "QueryShareCardNodes" -> Gson().toJson(mapOf("rootTopic" to root()?.let { card(it, 0) }, "filename" to root()?.get("title")?.asString))
            "ArchiveFenbevo" -> Gson().toJson(mapOf("filename" to "${root()?.get("title")?.asString}.fenbevo", "data" to archive()))
            else -> ""
        }

        private fun markdown(t: JsonObject, depth: Int): String =
            (if (depth == 0) "# " else "  ".repeat(depth - 1) + "- ") + t["title"].asString + "\n" + children(t).joinToString("") { markdown(it, depth + 1) }

        private fun card(t: JsonObject, level: Int): Map<String, Any> =
            mapOf("title" to t["title"].asString, "level" to level, "children" to children(t).map { card(it, level + 1) })

        /** The map file the renderer writes: a zip of content.json and metadata.json, in Base64. */
        private fun archive(): String = java.io.ByteArrayOutputStream().also { bytes ->
            java.util.zip.ZipOutputStream(bytes).use { zip ->
                mapOf("content.json" to content.toString(), "metadata.json" to metadata.toString()).forEach { (name, text) ->
                    zip.putNextEntry(java.util.zip.ZipEntry(name)); zip.write(text.toByteArray())
                }
            }
        }.toByteArray().let { java.util.Base64.getEncoder().encodeToString(it) }

        /** An edit of the selected topic (else the root), as the renderer applies it; the map before it can be undone. */
        private fun edit(name: String, p: JsonObject) {
            val map = content ?: return
            val before = map.deepCopy()
            val (topic, parent) = find(root()!!) { it["id"].asString == (p["id"]?.asString ?: selected) } ?: (root()!! to null)
            val siblings = parent?.let { attached(it).asList() }
            val at = siblings?.indexOf(topic) ?: 0
            when (name) {
                "AddSubTopic" -> attached(topic).add(topic("Subtopic"))
                "AddTopicAfter" -> siblings?.add(at + 1, topic("Topic"))
                "AddTopicBefore" -> siblings?.add(at, topic("Topic"))
                "Duplicate" -> siblings?.add(at + 1, fresh(topic))
                "Paste" -> clip?.let { attached(topic).add(fresh(it)) }
                "Delete", "Cut" -> siblings?.removeAt(at)
                "DeleteTopicNodeOnly" -> siblings?.apply { removeAt(at); addAll(at, children(topic)) }
                "Fold" -> topic.addProperty("branch", "folded")
                "Unfold" -> topic.remove("branch")
                "ChangeTitle" -> topic.addProperty("title", p["title"].asString)
            }
            changed(before, map)
        }

        /**
         * The chat's edits, as the renderer applies them: topics added under a node (`forceParentNodeId` first), titles
         * changed or topics deleted by id, a remembered snapshot's map brought back.
         */
        private fun chatEdit(name: String, p: JsonObject) {
            val map = content ?: return
            val before = map.deepCopy()
            fun byId(id: JsonElement?) = id?.takeUnless { it.isJsonNull }?.let { root()?.let { r -> find(r) { t -> t["id"].asString == id.asString } } }
            fun nested(t: JsonObject): JsonObject = topic(t["content"].takeUnless { it.isJsonNull }?.asString.orEmpty()).also { n ->
                t["children"]?.takeIf { it.isJsonArray }?.asJsonArray?.forEach { attached(n).add(nested(it.asJsonObject)) }
            }
            // A step may come as an object or as its text (ModifyNodes quotes each step).
            fun steps() = p["editingSteps"].asJsonArray.map { (if (it.isJsonPrimitive) JsonParser.parseString(it.asString) else it).asJsonObject }
            when (name) {
                "AddTopicsToNode" -> steps().forEach { s ->
                    (byId(p["forceParentNodeId"]) ?: byId(s["parentNodeId"]))?.first
                        ?.let { parent -> s["childTopics"]?.takeIf { it.isJsonArray }?.asJsonArray?.forEach { attached(parent).add(nested(it.asJsonObject)) } }
                }
                "ExpandMindmapTopicNode" -> byId(p["parentNodeId"])?.first?.let { parent -> p["childTopics"].asJsonArray.forEach { attached(parent).add(topic(it.asString)) } }
                "ModifyNodes" -> steps().forEach { s ->
                    byId(s["nodeId"])?.let { (t, parent) ->
                        if (s["type"].asString == "EditNodeTitle") t.addProperty("title", s["value"].asString) else parent?.let { attached(it).remove(t) }
                    }
                }
                "RestoreSnapshot" -> return snapshots[p["id"].asString]?.let { changed(before, it.deepCopy()) } ?: Unit
            }
            changed(before, map)
        }

        /** A changed map is drawn and reported; the map before it can be undone. */
        private fun changed(before: JsonArray, map: JsonArray) {
            if (map == before) return
            undo += before
            redo.clear()
            draw(map, edited = true)
        }

        private fun root() = content?.get(0)?.asJsonObject?.get("rootTopic")?.asJsonObject

        private fun find(t: JsonObject, parent: JsonObject? = null, test: (JsonObject) -> Boolean): Pair<JsonObject, JsonObject?>? =
            if (test(t)) t to parent else children(t).firstNotNullOfOrNull { find(it, t, test) }

        private fun attached(t: JsonObject): JsonArray = t.getAsJsonObject("children")?.getAsJsonArray("attached")
            ?: JsonArray().also { t.add("children", JsonObject().apply { add("attached", it) }) }

        private fun topic(title: String) = JsonObject().apply {
            addProperty("id", UUID.randomUUID().toString()); addProperty("class", "topic"); addProperty("title", title)
        }

        private fun fresh(t: JsonObject): JsonObject = t.deepCopy().also { copy ->
            copy.addProperty("id", UUID.randomUUID().toString())
            if (children(t).isNotEmpty()) copy.add("children", JsonObject().apply {
                add("attached", JsonArray().apply { children(t).forEach { add(fresh(it)) } })
            })
        }

        private fun folded(t: JsonObject) = t["branch"]?.asString == "folded"

        /** What the renderer reports of the map it shows: the sheet, the topics, a snapshot for undo; first, if it drew it, its metadata and content. */
        private fun draw(map: JsonArray, edited: Boolean) {
            content = map
            val sheet = map[0].asJsonObject
            val root = sheet["rootTopic"].asJsonObject
            val title = root["title"].asString
            if (edited) {
                val meta = metadata ?: JsonParser.parseString(bridge().getInitOptions()).asJsonObject.let { options ->
                    val generated = mapOf("actualMode" to options["mode"], "inputValue" to options["inputValue"], "filename" to options["filename"])
                    Gson().toJsonTree(mapOf("backgroundColor" to "#FFFFFF", "generateInfo" to generated)).asJsonObject
                }.also { metadata = it }
                meta.addProperty("title", title)
                send("UpdateMetadataJson", Gson().toJson(mapOf("content" to meta.toString())))
                val sheets = listOf(mapOf("id" to sheet["id"].asString, "title" to title))
                send("UpdateContentJson", Gson().toJson(mapOf("content" to map.toString(), "sheets" to sheets, "rootTitle" to title)))
            }
            send("UpdateSheetId", Gson().toJson(mapOf("id" to sheet["id"].asString)))
            send("UpdateCylaToTopics", Gson().toJson(mapOf("topics" to topic(root), "rootTopicId" to root["id"].asString, "rootTopicTitle" to title)))
            styles()
            if (outline) outline()
            snapshot()
        }

        /** A snapshot of the map, kept for the chat's undo (`RestoreSnapshot`). */
        private fun snapshot() = UUID.randomUUID().toString().let { id ->
            content?.let { snapshots[id] = it.deepCopy() }
            send("UpdateDocumentSnapshot", Gson().toJson(mapOf("id" to id)))
        }

        private fun styles() {
            send("UpdateMindmapLayout", Gson().toJson(mapOf("layout" to layout.first, "skeleton" to layout.second)))
            send("UpdateMindmapTheme", Gson().toJson(mapOf("groupId" to theme.first, "themeId" to theme.second)))
        }

        private fun skeleton(layout: String) =
            JsonParser.parseString(PageStandIn.SKELETONS).asJsonObject[layout]?.asJsonArray?.firstOrNull()?.asJsonObject?.get("id")?.asString

        /** The outline the page lists: the topics in order with their levels (a folded topic's children left out). */
        private fun outline() {
            val nodes = mutableListOf<Map<String, Any>>()
            fun add(t: JsonObject, level: Int, parent: String) {
                nodes += mapOf("id" to t["id"].asString, "title" to t["title"].asString, "level" to level, "hasChildren" to children(t).isNotEmpty(),
                    "isFolded" to folded(t), "hasEdited" to false, "parent" to parent)
                if (!folded(t)) children(t).forEach { add(it, level + 1, t["id"].asString) }
            }
            root()?.let { add(it, 0, "") }
            send("UpdateOutlineModel", Gson().toJson(mapOf("sheetId" to content!![0].asJsonObject["id"].asString, "nodes" to listOf(nodes),
                "selected" to selected.orEmpty(), "taskRecords" to emptyList<Int>())))
        }

        private fun children(topic: JsonObject) = topic.getAsJsonObject("children")?.getAsJsonArray("attached")?.map { it.asJsonObject }.orEmpty()

        private fun topic(t: JsonObject): Map<String, Any> =
            mapOf("id" to t["id"].asString, "title" to t["title"].asString, "children" to children(t).map { topic(it) })

        fun show() {
            calls.forEach { println("  page< $it") }
            calls.clear()
            fun list(t: JsonObject, depth: Int) {
                val marks = (if (folded(t)) " (folded)" else "") + (if (t["id"].asString == selected) " (selected)" else "")
                println("  map: " + "  ".repeat(depth) + t["title"].asString + marks)
                if (!folded(t)) children(t).forEach { list(it, depth + 1) }
            }
            content?.forEach { list(it.asJsonObject["rootTopic"].asJsonObject, 0) }
        }
    }

    /** The map a markdown outline draws: the first heading or item is the root; headings and list items nest by level and indent. */
    private fun toContent(markdown: String): JsonArray {
        val stack = mutableListOf<Pair<Int, JsonObject>>()
        var root: JsonObject? = null
        for (line in markdown.lines().filter { it.isNotBlank() }) {
            val text = line.trim()
            val level = when {
                text.startsWith("#") -> text.takeWhile { it == '#' }.length
                text.startsWith("- ") || text.startsWith("* ") -> 10 + line.takeWhile { it == ' ' }.length / 2
                else -> continue
            }
            val topic = JsonObject().apply {
                addProperty("id", UUID.randomUUID().toString()); addProperty("class", "topic")
                addProperty("title", text.trimStart('#', '-', '*', ' '))
            }
            while (stack.isNotEmpty() && stack.last().first >= level) stack.removeAt(stack.size - 1)
            val parent = stack.lastOrNull()?.second ?: root
            if (parent == null) root = topic else {
                if (!parent.has("children")) parent.add("children", JsonObject().apply { add("attached", JsonArray()) })
                parent.getAsJsonObject("children").getAsJsonArray("attached").add(topic)
            }
            stack += level to topic
        }
        val sheet = JsonObject().apply {
            addProperty("id", UUID.randomUUID().toString()); addProperty("class", "sheet"); addProperty("title", "Map")
            add("rootTopic", root ?: JsonObject().apply { addProperty("id", UUID.randomUUID().toString()); addProperty("title", "Map") })
        }
        return JsonArray().apply { add(sheet) }
    }

    private companion object {
        const val TICK = 50L

        /** The page commands that edit the map. */
        val EDITS = setOf("AddSubTopic", "AddTopicAfter", "AddTopicBefore", "Duplicate", "Paste", "Delete", "Cut", "DeleteTopicNodeOnly",
            "Fold", "Unfold", "ChangeTitle")

        /** The page commands of the chat's edits. */
        val CHAT_EDITS = setOf("AddTopicsToNode", "ExpandMindmapTopicNode", "ModifyNodes", "RestoreSnapshot")

        /** A 1x1 PNG: the renderer's picture of any map. */
        const val PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg=="
    }
}
