package launcher

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import server.TestServer
import tech.cylato.MainActivity
import java.io.File
import java.time.Duration

/**
 * The README's start command. Robolectric is the host; with [Host] it runs the app's startup initializers and
 * creates the app's real [tech.cylato.App]; this launcher does the rest of the host's part and no more: it starts the launcher activity
 * (MainActivity) with the MAIN intent, starts each activity the app asks for, and plays the user's part from a steps
 * file (`-Dsteps=FILE`, one step a line), printing the screen after each step. The stand-in server runs on this
 * machine and the app's base-URL setting points at it.
 *
 * Steps: `click TEXT` (the clickable element whose text or description holds TEXT), `type TEXT` (into the first text
 * field), `back`, `wait MS`, `show`.
 */
@RunWith(RobolectricTestRunner::class)
class Launcher {
    private val activities = mutableListOf<ActivityController<out Activity>>()

    @Test
    fun start() {
        TestServer.start()
        Host.startApp()
        activities += Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup()
        settle()
        show()
        val steps = System.getProperty("steps")?.let { File(it).readLines() }.orEmpty()
        for (step in steps.map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }) {
            println("> $step")
            val arg = step.substringAfter(' ', "")
            when (step.substringBefore(' ')) {
                "click" -> perform(arg) { it.config.getOrNull(SemanticsActions.OnClick)?.action?.invoke() }
                "type" -> perform(null) { it.config.getOrNull(SemanticsActions.SetText)?.action?.invoke(AnnotatedString(arg)) }
                "back" -> (top()?.get() as? ComponentActivity)?.onBackPressedDispatcher?.onBackPressed()
                "wait" -> Thread.sleep(arg.toLongOrNull() ?: 1000)
                "show" -> Unit
                else -> println("unknown step: $step")
            }
            settle()
            show()
        }
    }

    private fun top() = activities.lastOrNull { !it.get().isFinishing }

    /** Runs the main looper and the app's background work for a while; starts the activities the app asked for. */
    private fun settle() {
        repeat(40) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
            val next: Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            if (next != null) {
                val type = Class.forName(next.component!!.className).asSubclass(Activity::class.java)
                activities += Robolectric.buildActivity(type, next).setup()
            }
        }
    }

    private fun roots(view: View?): List<SemanticsNode> = when (view) {
        is ViewRootForTest -> listOf(view.semanticsOwner.rootSemanticsNode)
        is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

    private fun label(node: SemanticsNode): String = listOfNotNull(
        node.config.getOrNull(SemanticsProperties.Text)?.joinToString(" "),
        node.config.getOrNull(SemanticsProperties.EditableText)?.let { "[$it]" },
        node.config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" "),
    ).joinToString(" ").trim()

    private fun screen() = roots(top()?.get()?.window?.decorView).flatMap { nodes(it) }

    private fun perform(text: String?, action: (SemanticsNode) -> Unit) {
        val node = screen().firstOrNull { n ->
            val actionable = if (text == null) n.config.getOrNull(SemanticsActions.SetText) != null else n.config.getOrNull(SemanticsActions.OnClick) != null
            actionable && (text == null || label(n).contains(text, ignoreCase = true))
        }
        if (node == null) println("not on screen: ${text ?: "a text field"}") else action(node)
    }

    private fun show() {
        val activity = top()?.get()
        println("== ${activity?.javaClass?.name}")
        screen().map { n -> label(n) + if (n.config.getOrNull(SemanticsActions.OnClick) != null) " (click)" else "" }
            .filter { it.isNotBlank() }.distinct().forEach { println("  $it") }
    }
}
