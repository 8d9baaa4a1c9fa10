/*
 * Checks reading a map's chat log. A newly created map has none, and JSON written to its chatlog
 * file is parsed back into its messages, in order, with their role types.
 */
package chat.log

import androidx.test.core.app.ApplicationProvider
import app.common.AppContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tech.cylato.ui.history.MindMapRepository

@RunWith(RobolectricTestRunner::class)
class ChatLogJsonTest {
    @Test
    fun aMapWithoutChatHasNoLogAndASavedLogIsRead() {
        // AppContext.context must be set first, because it is passed to the repository on the next
        // line.
        AppContext.context = ApplicationProvider.getApplicationContext()
        val mindmap = MindMapRepository(AppContext.context).createMindMap()
        assertNull(mindmap.loadChatLog())
        // The working directory is created first, since writeText cannot create a missing parent
        // folder.
        mindmap.workingDir.mkdirs()
        mindmap.chatlog.writeText(
            """{"id":"c1","messages":[{"id":"m1","text":"Name the sources","role":{"type":"user","id":"u","name":"u"}},""" +
                """{"id":"m2","text":"Springs and rain.","role":{"type":"assistant","id":"a","name":"a"}}],"isMindMapReady":true}"""
        )
        // The log must parse now. The two maps below check that message order and each role's type
        // survive the round trip.
        val log = mindmap.loadChatLog()!!
        assertEquals(listOf("Name the sources", "Springs and rain."), log.messages!!.map { it.text })
        assertEquals(listOf("user", "assistant"), log.messages!!.map { it.role?.type })
    }
}
