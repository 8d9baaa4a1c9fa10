/*
 * Tests AigcRepository's chat against a freshly signed-in account, and also tests streamFlow's
 * cancellation on its own. answer collects the whole chat flow and keeps only its last item, which
 * must be a Resource.Success holding an InstructiveMessage. The map sent along has a root and one
 * child, n1, titled Sources.
 */
package tech.cylato.api.aigc

import app.network.ApiClientFactory
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import okhttp3.ResponseBody.Companion.toResponseBody
import server.signIn

class AigcRepositoryTest {
    private lateinit var repository: AigcRepository
    private val map = Topic("root", "Rivers", listOf(Topic("n1", "Sources", emptyList())))

    @Before
    fun setUp() {
        signIn()
        repository = AigcRepository(ApiClientFactory.create(AIGCApi::class.java) as AIGCApi)
    }

    private fun answer(message: String, selected: String, disableFunctionCall: Boolean = false) = runBlocking {
        val last = repository.chat(message, emptyList(), map, selected, disableFunctionCall = disableFunctionCall).toList().last()
        (last as Resource.Success).data as InstructiveMessage
    }

    @Test
    fun aChatAnswerIsStreamedFromTheServer() {
        val answer = answer("What about sources?", "root")
        assertTrue(answer.message, answer.message.contains("- Sources"))
        assertNull(answer.function)
    }

    @Test
    fun anAnswerCallingAddTopicsCarriesTheStepsUnderTheirParentTitle() {
        // With n1 selected, the single editing step goes under n1 and carries its title, Sources,
        // taken from the map sent with the request.
        val step = (answer("Add topics: Rain, Snow", "n1").function as AddTopicsToNode).editingSteps.single()
        assertEquals("n1", step.parentNodeId)
        assertEquals("Sources", step.attachedNodeTitle)
        assertEquals(listOf("Rain", "Snow"), step.childTopics!!.map { it.content })
    }

    @Test
    fun stoppingAStreamThroughItsProgressCancelsIt() = runBlocking {
        val seen = mutableListOf<Resource<Any?>>()
        // The body has lines a and b, and handling b stalls for two seconds. The collector cancels
        // at the first Progress, so the flow ends in a Cancelled holding a.
        streamFlow(null, { "a\nb\n".toResponseBody() }, { line, _ -> if (line == "b") delay(2_000); line }, { it })
            .collect { seen += it; if (it is Resource.Progress) it.cancelable.cancel() }
        assertEquals(Resource.Cancelled<Any?>("a"), seen.last())
    }

    @Test
    fun withFunctionCallsOffTheSameRequestIsAnsweredInText() {
        // With disableFunctionCall set, the request that above gave AddTopicsToNode comes back as
        // plain text with no function.
        val answer = answer("Add topics: Rain, Snow", "n1", disableFunctionCall = true)
        assertNull(answer.function)
        assertTrue(answer.message.isNotEmpty())
    }
}
