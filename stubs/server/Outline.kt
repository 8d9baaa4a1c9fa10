// Stand-in for the app's server: the plain rules its answers are made by (outlines from text and pages, chat
// replies and function calls from the message and the map). Not the real service.
package server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.net.HttpURLConnection
import java.net.URL

object Outline {
    private val stopWords = setOf(
        "the", "and", "for", "with", "that", "this", "from", "into", "about", "what", "which", "when", "where",
        "have", "has", "are", "was", "were", "will", "your", "you", "they", "them", "their", "there", "then",
        "than", "some", "more", "most", "also", "please", "could", "would", "should", "make", "give", "tell",
        "topic", "topics", "node", "nodes", "mind", "map", "mindmap", "add", "expand", "can", "how", "why", "its",
    )

    fun sentences(text: String): List<String> =
        text.split(Regex("(?<=[.!?。！？])\\s+|\\n+")).map { it.trim().trimStart('-', '*', ' ') }.filter { it.isNotEmpty() }

    fun keywords(text: String, limit: Int = 5): List<String> =
        Regex("[\\p{L}\\p{N}][\\p{L}\\p{N}'-]*").findAll(text).map { it.value }
            .filter { it.length > 3 && it.lowercase() !in stopWords }
            .groupBy { it.lowercase() }.values.sortedByDescending { it.size }.take(limit).map { it.first() }

    private fun short(s: String, n: Int = 60) = s.trimEnd('.', '!', '?', ':').let { if (it.length <= n) it else it.take(n).substringBeforeLast(' ') }

    /** Markdown outline: "# title", a "## heading" per section (markdown heading or paragraph), "- sentence" under it. */
    fun fromText(text: String, title: String? = null): String {
        val sections = mutableListOf<Pair<String, MutableList<String>>>()
        var pageTitle = title
        for (para in text.replace("\r", "").split(Regex("\\n\\s*\\n"))) {
            for (line in para.lines().map { it.trim() }.filter { it.isNotEmpty() }) {
                val h = Regex("^(#{1,6})\\s+(.*)").find(line)
                when {
                    h != null && h.groupValues[1].length == 1 && pageTitle == null -> pageTitle = h.groupValues[2]
                    h != null -> sections += h.groupValues[2] to mutableListOf()
                    sections.isEmpty() || sections.last().first.isEmpty() || sections.last().second.size >= 5 && !line.startsWith("-") ->
                        sections += short(sentences(line).first(), 40) to sentences(line).toMutableList()
                    else -> sections.last().second += sentences(line)
                }
            }
            if (sections.isNotEmpty() && sections.last().second.isNotEmpty()) sections += "" to mutableListOf()
        }
        val kept = sections.filter { it.first.isNotEmpty() }
        val head = pageTitle ?: kept.firstOrNull()?.first ?: short(text.ifBlank { "Untitled" })
        return buildString {
            append("# ").append(short(head, 80)).append('\n')
            for ((heading, lines) in kept) {
                append("## ").append(heading).append('\n')
                lines.filter { it != heading }.forEach { append("- ").append(it).append('\n') }
            }
        }
    }

    /** Ideas from a prompt: its key words as branches, each with the prompt's sentences that name it. */
    fun brainstorm(content: String): String {
        val words = keywords(content)
        return buildString {
            append("# ").append(short(sentences(content).firstOrNull() ?: content, 80)).append('\n')
            for (w in words) {
                append("## ").append(w.replaceFirstChar { it.uppercase() }).append('\n')
                sentences(content).filter { it.contains(w, true) }.forEach { append("- ").append(it).append('\n') }
                words.filter { it != w }.take(2).forEach { append("- ").append(w).append(" and ").append(it).append('\n') }
            }
        }
    }

    /** Subtopics of [topic]: one for each line right under it, else the outline's sentences naming its words. */
    fun expand(outline: String, topic: String): List<String> {
        val lines = outline.lines()
        val at = lines.indexOfFirst { it.trimStart('#', '-', ' ').equals(topic, true) }
        fun indent(line: String) = line.takeWhile { it == ' ' || it == '#' }
        if (at >= 0) {
            val depth = indent(lines[at]).length
            val under = lines.drop(at + 1).takeWhile { indent(it).length > depth || it.trimStart().startsWith("-") && !lines[at].trimStart().startsWith("-") }
            val child = under.firstOrNull()?.let(::indent)
            val children = under.filter { indent(it) == child }.map { it.trimStart('#', '-', ' ') }.filter { it.isNotEmpty() }
            if (children.isNotEmpty()) return children.distinct().map { "More on $it" }
        }
        val words = keywords(topic).ifEmpty { listOf(topic) }
        return lines.map { it.trimStart('#', '-', ' ') }.filter { l -> l.isNotEmpty() && !l.equals(topic, true) && words.any { l.contains(it, true) } }
            .ifEmpty { words.map { "$it in ${short(lines.firstOrNull()?.trimStart('#', ' ') ?: topic)}" } }.take(5)
    }

    fun fetch(link: String): Pair<String?, String> {
        val c = URL(link).openConnection() as HttpURLConnection
        c.connectTimeout = 5000; c.readTimeout = 5000
        val body = c.inputStream.use { it.readBytes().decodeToString() }
        return if (c.contentType?.contains("html") == true || body.trimStart().startsWith("<")) fromHtml(body) else null to body
    }

    /** Page title and text: headings become "#" lines, paragraphs and list items plain lines. */
    fun fromHtml(html: String): Pair<String?, String> {
        val title = Regex("(?is)<title[^>]*>(.*?)</title>").find(html)?.groupValues?.get(1)?.let { unescape(it).trim() }
        val body = html.replace(Regex("(?is)<(script|style|head|title)[^>]*>.*?</\\1>"), "")
            .replace(Regex("(?is)<h([1-6])[^>]*>(.*?)</h\\1>")) { "\n\n" + "#".repeat(it.groupValues[1].toInt().coerceAtLeast(2)) + " " + it.groupValues[2] + "\n\n" }
            .replace(Regex("(?i)</?(p|div|li|br|section|article)[^>]*>"), "\n")
            .replace(Regex("<[^>]+>"), "")
        return title to unescape(body).lines().joinToString("\n") { it.trim() }
    }

    private fun unescape(s: String) = s.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&#39;", "'").replace("&nbsp;", " ").replace("&amp;", "&")

    /** The node and all under it: a map the app sends ("children": [...]) or a map file's topic ("children": {"attached": [...]}). */
    fun titles(node: JsonObject, out: MutableList<JsonObject> = mutableListOf()): List<JsonObject> {
        out += node
        node["children"]?.let { if (it.isJsonObject) it.asJsonObject["attached"] else it }?.takeIf { it.isJsonArray }?.asJsonArray?.forEach { titles(it.asJsonObject, out) }
        return out
    }

    /** Items a chat message names: the list after ':' (or after "about"), split on commas and "and". */
    fun items(message: String): List<String> {
        val list = message.substringAfter(':', "").ifBlank { message.substringAfter(" about ", "") }
        return list.split(Regex(",|;|\\band\\b|\\n")).map { it.trim().trim('"', '\'', '.', ' ') }.filter { it.isNotEmpty() }
            .ifEmpty { keywords(message) }
    }

    /** The reply to a chat message: the function that the request's "call" names, else a function call when the message
     *  asks for one that is offered, else text. */
    fun chat(body: JsonObject): Pair<String, JsonObject?> {
        val messages = JsonParser.parseString(body["messages"].asString).asJsonArray
        val map = JsonParser.parseString(body["mindmap"].asString).asJsonObject
        val message = messages.lastOrNull { it.asJsonObject["role"]?.asString.equals("user", true) }?.asJsonObject?.get("content")?.asString.orEmpty()
        val forced = body["call"]?.takeIf { it.isJsonPrimitive }?.asString
        val offered = (body["availableFunctions"]?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asString } ?: emptyList()) + listOfNotNull(forced)
        val nodes = titles(map)
        val selected = body["selectedTopicId"]?.takeIf { it.isJsonPrimitive }?.asString?.let { id -> nodes.firstOrNull { it["id"].asString == id } }
        val named = nodes.filter { message.contains(it["title"].asString, true) && it["title"].asString.isNotBlank() }.maxByOrNull { it["title"].asString.length }
        val target = selected ?: named ?: map
        val lower = message.lowercase()
        fun call(name: String, args: JsonObject) = if (name in offered) "" to JsonObject().apply { addProperty("name", name); addProperty("arguments", args.toString()) } else null
        fun asks(name: String, inMessage: Boolean) = if (forced != null) forced == name else inMessage
        // New children: the list that the message names (after ':' or "about", outside the target's title), else from the map.
        val children by lazy {
            val rest = message.replace(target["title"].asString, "", true)
            val listed = rest.substringAfter(':', "").ifBlank { rest.substringAfter(" about ", "") }.isNotBlank()
            if (listed) items(rest) else expand(markdown(map), target["title"].asString)
        }
        val topics by lazy { JsonArray().apply { children.forEach { add(JsonObject().apply { addProperty("content", it); add("children", JsonArray()) }) } } }
        val reply = when {
            asks("clear_chat_history", "clear" in lower && "history" in lower) -> call("clear_chat_history", JsonObject())
            asks("translate_mindmap_nodes", "translate" in lower) -> call("translate_mindmap_nodes", JsonObject().apply {
                addProperty("user_requirements", message); addProperty("language", Regex("(?i)\\binto\\s+(\\w+)|\\bto\\s+(\\w+)").find(message)?.groupValues?.drop(1)?.firstOrNull { it.isNotEmpty() } ?: "English")
            })
            asks("web_search_if_user_asked", "search" in lower) -> call("web_search_if_user_asked", JsonObject().apply { addProperty("query", message.substringAfter("search", "").trim(' ', ':', '"').ifEmpty { message }) })
            asks("regenerate_topic_of_node", "regenerate" in lower && (selected != null || named != null)) -> call("regenerate_topic_of_node", JsonObject().apply { addProperty("parent_node_id", target["id"].asString) })
            asks("regenerate_mindmap", "regenerate" in lower) -> call("regenerate_mindmap", JsonObject().apply { addProperty("title", map["title"].asString) })
            asks("expand_mindmap_topic_node", "expand" in lower) -> call("expand_mindmap_topic_node", JsonObject().apply {
                addProperty("parent_node_id", target["id"].asString)
                add("child_topics", JsonArray().apply { children.forEach { add(it) } })
            })
            asks("add_topics_to_node", "add" in lower) -> call("add_topics_to_node", JsonObject().apply {
                add("editing_steps", JsonArray().apply { add(JsonObject().apply { addProperty("parent_node_id", target["id"].asString); add("child_topics", topics) }) })
            })
            ("delete" in lower || "remove" in lower) && named != null -> call("modify_nodes", step("delete-node", named["id"].asString, ""))
            "rename" in lower && named != null && " to " in lower -> call("modify_nodes", step("edit-node-title", named["id"].asString, message.substringAfterLast(" to ").trim(' ', '"', '.')))
            forced == null && "summar" in lower -> summary(map, nodes) to null
            else -> null
        }
        return reply ?: (answer(message, map, nodes) to null)
    }

    private fun step(type: String, id: String, value: String) = JsonObject().apply {
        add("editing_steps", JsonArray().apply { add(JsonObject().apply { addProperty("type", type); addProperty("node_id", id); addProperty("value", value) }) })
    }

    private fun answer(message: String, map: JsonObject, nodes: List<JsonObject>): String {
        val words = keywords(message, 8)
        val hits = nodes.filter { n -> words.any { n["title"].asString.contains(it, true) } }.map { it["title"].asString }
        return if (hits.isEmpty()) "The map \"${map["title"].asString}\" has ${nodes.size - 1} topics; none of them mention ${words.joinToString(", ").ifEmpty { "that" }}."
        else "In \"${map["title"].asString}\", these topics relate to your question:\n" + hits.joinToString("\n") { "- $it" }
    }

    /** A summary: the map's title, its size and its main topics with what is under each. */
    private fun summary(map: JsonObject, nodes: List<JsonObject>) = "\"${map["title"].asString}\" has ${nodes.size - 1} topics. Its main topics:\n" +
        (map.getAsJsonArray("children") ?: JsonArray()).joinToString("\n") { t ->
            val under = titles(t.asJsonObject).drop(1).take(3).map { it["title"].asString }
            "- " + t.asJsonObject["title"].asString + if (under.isEmpty()) "" else ": " + under.joinToString(", ")
        }

    fun markdown(node: JsonObject, depth: Int = 0): String =
        "  ".repeat(depth) + "- " + node["title"].asString + "\n" + (node.getAsJsonArray("children")?.joinToString("") { markdown(it.asJsonObject, depth + 1) } ?: "")
}
