/*
 * Turns calls on AIGCApi into request flows through the helpers textFlow, requestFlow,
 * serverResponseFlow, collectChat and requestMapped, and maps what comes back into
 * InstructiveMessage values or plain data. Streamed chat lines are folded into a StringWriter of
 * content text plus a merged JsonObject for a function call; translate lines are folded into a
 * JsonObject from the "delta" parts of "data: " lines. expandTopic and webSearch choose the model
 * from a stored preference through currentModel.
 */
package tech.cylato.api.aigc

import app.mindmap.model.PromptType
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import net.fenbevo.donut.common.utils.Logging
import net.fenbevo.donut.common.utils.Preference
import net.fenbevo.donut.common.utils.PreferenceKeys
import java.io.InputStream
import java.io.StringWriter

class AigcRepository(private val api: AIGCApi) : Logging {
  /**
   * Gives null for an empty payload, for "[DONE]", or when "choices" is missing or empty;
   * otherwise it gives the first choice's "delta" object as JSON text, so `data:
   * {"choices":[{"delta":{"a":1}}]}` gives `{"a":1}`. A payload that is not a JSON object makes
   * the parser throw.
   */
  private fun extractDelta(line: String): String? {
    val data = line.removePrefix("data: ").apply {
      logger.info("extractDelta: $this")
    }
    if (data.isEmpty()) {
      return null
    }
    if (data == "[DONE]") {
      return null
    }
    val json = JsonParser.parseString(data).asJsonObject
    val choices = json.getAsJsonArray("choices")
    if (choices == null || choices.size() <= 0) {
      return null
    }
    val delta = choices[0].asJsonObject.getAsJsonObject("delta")
    return delta.toString()
  }

  /**
   * Blocks the calling thread until the preference store emits once; a failed read is logged and
   * falls back to the key's default, and true selects GPT4.
   */
  private fun currentModel(): Model {
    val (key, default) = PreferenceKeys.aiFeatureFileToMindMapEnabled
    val enabled = runBlocking {
      runCatching {
        Preference.data.first()[key] ?: default
      }
        .onFailure { Logging.getLogger("Preference").error("Failed to get ${key.name}", it) }
        .getOrDefault(default)
    }
    return if (enabled) Model.GPT4 else Model.GPT35
  }

  /**
   * Each text result becomes a message with empty text and the text held as SummaryContent.
   */
  fun summarize(summarizeRequest: SummarizeRequest) = textFlow(
    {
      api.summarizeV2(
        summarizeRequest.link,
        summarizeRequest.fileId,
        summarizeRequest.language.toCode(),
        summarizeRequest.model.toWireName(),
      )
    },
    { InstructiveMessage("", SummaryContent(it)) }
  )

  fun quotaUsage() = requestFlow { api.quotaUsage() }

  fun prepareVideoLinkContent(link: String) = serverResponseFlow { api.prepareVideoLinkContent(LinkRequest(link)) }

  fun prepareLinkContent(link: String) = serverResponseFlow { api.prepareLinkContent(LinkRequest(link)) }

  fun uploadFile(inputStream: InputStream, fileName: String, contentType: String) =
    serverResponseFlow { api.prepareFileContent(createFilePart(inputStream, fileName, contentType)) }

  /**
   * The response data is read as a list of strings; an unsuccessful response gives an empty list.
   */
  fun generateQuestions(content: String) = requestFlow {
    val response = api.generateQuestions(AIGCApi.Question(content))
    if (response.success) {
      gson.fromJson(
        response.data as JsonElement, TypeToken.getParameterized(List::class.java, String::class.java).type
      ) as List<String>
    } else emptyList()
  }

  fun chat(
    message: String?,
    messages: List<Message>,
    mindmap: Topic,
    selectedTopicId: String,
    functionCall: FunctionCall? = null,
    allowWebSearchFunc: Boolean = false,
    disableFunctionCall: Boolean = false
  ) = collectChat<Pair<StringWriter, JsonObject?>>(
    StringWriter() to null,
    {
      // The new user message is appended after the history only when it is non-null.
      api.chat(
        ChatBody.create(
          messages + listOfNotNull(message?.let { Message(Role.USER, it) }),
          mindmap,
          selectedTopicId,
          functionCall,
          allowWebSearchFunc,
          disableFunctionCall,
        )
      )
    },
    { line, result ->
      var (writer, functionJson) = result
      // Each line has the form "<type>#<payload>"
      val index = line.indexOf('#')
      // Lines without '#' or with nothing after it are skipped; "content#\"Hi\"" splits into type
      // "content" and the JSON string "Hi", which is decoded and appended.
      if (index >= 0 && index + 1 < line.length) {
        val type = line.substring(0, index)
        val text = line.substring(index + 1)
        when {
          type.startsWith("function") -> {
            functionJson = functionJson.mergeJson(text)
            logger.info("chat function json line: ${"$"}${result.second}")
          }
          type.startsWith("content") -> writer.append(gson.fromJson(text, String::class.java))
        }
      }
      // The same writer instance is passed on, so content builds up across lines.
      writer to functionJson
    },
    { (writer) -> writer.toString().takeIf { it.isNotEmpty() }?.let { InstructiveMessage(it) } },
    { (writer, functionJson) ->
      val text = writer.toString()
      logger.info("chat function json: $functionJson")
      val functionCall = functionJson?.let { it.parseFunctionCall(mindmap) }
      // The final result needs either content text or a parsed function call, or else
      // AigcException is thrown.
      if (text.isNotEmpty() || functionCall != null) {
        InstructiveMessage(text, functionCall)
      } else {
        throw AigcException()
      }
    }
  )

  /**
   * The outline supplier runs only inside the request block; each response line is trimmed of
   * leading '#', '-' and spaces and blank lines are dropped, so "## - Idea " becomes "Idea".
   */
  fun expandTopic(parentNodeId: String, outline: suspend () -> String, topic: String) = requestFlow {
    val outline = outline()
    val model = currentModel()
    val result = api.expand(ExpandRequest(outline, topic, model))
    InstructiveMessage(
      "",
      ExpandFunction(
        parentNodeId,
        result.string()
          .split("\n")
          .map { it.trim().trimStart('#', '-', ' ').trim() }
          .filter { it.isNotEmpty() }
      )
    )
  }

  /**
   * The same text is used both as the message and as its SummaryContent.
   */
  fun brainstorm(
    content: String, promptType: PromptType?, language: LanguageCode?, model: Model
  ) = textFlow(
    { api.brainstorm(BrainstormRequest(content, model, promptType, language)) },
    { InstructiveMessage(it, SummaryContent(it)) }
  )

  fun webSearch(query: String) = serverResponseFlow {
    api.webSearch(SearchRequest(query, currentModel()))
  }

  fun translate(requirements: String, language: String, mindmap: Topic) = requestMapped<JsonObject>(
    {
      api.translate(
        TranslateRequest(
          requirements,
          language,
          gson.toJson(mindmap)
        )
      )
    },
    { result, json ->
      val delta = extractDelta(result)
      // Lines with no delta leave the accumulated JSON unchanged.
      if (delta != null) json.mergeJson(delta) else json
    },
    { null },
    {
      logger.info("create function by $it")
      val functionCall = it?.let { json -> json.parseFunctionCall(mindmap) }
      // A missing JSON object, or one that does not parse into TranslateNodes, ends in
      // AigcException.
      functionCall as? TranslateNodes ?: throw AigcException()
    }
  )
}
