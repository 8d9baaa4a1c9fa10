// Stand-in for the app's server (AI, account, history, sharing, summary tasks, sign-in page): a small working server
// on this machine, JDK HttpServer + Gson, answering the endpoints the app calls from the request and its own state.
// Not the real service. Start alone: see README ("Stand-ins").
package server

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.OutputStream
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.MessageDigest
import java.time.Instant
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors

class StandInServer(port: Int = 0) {
    companion object {
        const val FREE_CREDITS = 10
        const val FREE_CAPACITY = 20
        const val COOKIE = "cylato-auth"
        const val NO_CREDITS = 60002
        const val NEEDS_UPGRADE = 60005
        const val NOT_SIGNED_IN = 40100
        const val BAD_CODE = 40001
        const val NOT_FOUND = 40400
        /** A summary task stays in each of its steps (converting, summarizing) for this many queries or this long, whichever ends first. */
        const val TASK_STEP_POLLS = 6
        const val TASK_STEP_MILLIS = 10_000L
    }

    class Fail(val status: Int, val code: Int, message: String) : Exception(message)
    class Stored(val bytes: ByteArray, val type: String, val time: Long = System.currentTimeMillis())
    class Task(val id: String, val type: String, val link: String?, val fileId: String?, val filename: String?, val text: () -> Pair<String?, String>) {
        val created = Instant.now().toString()
        val start = System.currentTimeMillis()
        var polls = 0
        var updated = created
        var result: Pair<String?, String>? = null
        var failure: String? = null
    }
    class Share(val owner: Account, val fileId: String, val fileName: String, val meta: String, val copyable: Boolean, var on: Boolean)
    class Account(val email: String) {
        val id = UUID.randomUUID().toString()
        var newUser = true
        /** The account's plan; every account starts free ("trail"), only test code changes it. */
        var plan = "trail"
        var used = 0f
        var warningSentAt: Long = 0
        val counts = ConcurrentHashMap<String, Int>()
        var settings = JsonObject().apply {
            addProperty("summarizeModel", "v3-instant"); addProperty("enableWebAccess", false)
            add("favoriteGenerations", JsonArray()); addProperty("mindmapComplexity", "medium")
        }
        val files = ConcurrentHashMap<String, MutableMap<String, Stored>>()
        val tasks = ConcurrentHashMap<String, Task>()
    }

    private val http = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    private val gson = Gson()
    private val codes = ConcurrentHashMap<String, String>()
    private val accounts = ConcurrentHashMap<String, Account>()
    private val sessions = ConcurrentHashMap<String, Account>()
    private val uploads = ConcurrentHashMap<String, Stored>()
    private val hashes = ConcurrentHashMap<String, String>()
    private val shares = ConcurrentHashMap<String, Share>()
    private val pages = ConcurrentHashMap<String, String>()
    val feedbacks = mutableListOf<Map<String, String>>()

    fun account(email: String) = accounts[email]

    val baseUrl get() = "http://127.0.0.1:${http.address.port}/"

    fun start() = apply {
        http.executor = Executors.newCachedThreadPool()
        http.createContext("/") { ex -> try { serve(Call(ex)) } finally { ex.close() } }
        http.start()
    }

    fun stop() = http.stop(0)

    inner class Call(val ex: HttpExchange) {
        val path: String = ex.requestURI.rawPath.replace(Regex("/+"), "/")
        val query = decode(ex.requestURI.rawQuery)
        val body: ByteArray by lazy { ex.requestBody.readBytes() }
        val json: JsonObject by lazy { runCatching { JsonParser.parseString(body.decodeToString()).asJsonObject }.getOrElse { JsonObject() } }
        val form by lazy { decode(body.decodeToString()) }
        val parts by lazy { multipart() }
        val account: Account by lazy {
            val token = ex.requestHeaders["Cookie"].orEmpty().flatMap { it.split(';') }.map { it.trim().split('=', limit = 2) }
                .firstOrNull { it[0] == COOKIE }?.getOrNull(1)
            token?.let { sessions[it] } ?: throw Fail(401, NOT_SIGNED_IN, "login expired")
        }

        fun param(name: String) = query[name] ?: form[name] ?: json[name]?.takeIf { it.isJsonPrimitive }?.asString

        private fun decode(s: String?) = s.orEmpty().split('&').filter { '=' in it }
            .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") }

        private fun multipart(): Map<String, Pair<String?, Stored>> {
            val type = ex.requestHeaders.getFirst("Content-Type").orEmpty()
            val boundary = "--" + type.substringAfter("boundary=", "").trim('"').ifEmpty { return emptyMap() }
            val text = String(body, Charsets.ISO_8859_1)
            return text.split(boundary).drop(1).dropLast(1).associate { raw ->
                val head = raw.substringBefore("\r\n\r\n")
                val content = raw.substringAfter("\r\n\r\n").removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1)
                val name = Regex("name=\"([^\"]*)\"").find(head)?.groupValues?.get(1).orEmpty()
                val file = Regex("filename=\"([^\"]*)\"").find(head)?.groupValues?.get(1)
                val mime = Regex("(?i)content-type:\\s*(\\S+)").find(head)?.groupValues?.get(1) ?: "application/octet-stream"
                name to (file to Stored(content, mime))
            }
        }

        fun send(status: Int, bytes: ByteArray, type: String = "application/json; charset=utf-8") {
            ex.responseHeaders.add("Content-Type", type)
            ex.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            ex.responseBody.write(bytes)
        }

        fun ok(data: Any?) = send(200, gson.toJson(envelope(true, 0, null, data)).toByteArray())
        fun html(body: String) = send(200, "<!doctype html><html><body>$body</body></html>".toByteArray(), "text/html; charset=utf-8")

        /** Chunked body written line by line as the caller produces them. */
        fun stream(type: String = "text/plain; charset=utf-8", write: (line: (String) -> Unit) -> Unit) {
            ex.responseHeaders.add("Content-Type", type)
            ex.sendResponseHeaders(200, 0)
            val out: OutputStream = ex.responseBody
            write { out.write((it + "\n").toByteArray()); out.flush() }
        }
    }

    private fun envelope(success: Boolean, code: Int, message: String?, data: Any?) = mapOf(
        "login" to (code != NOT_SIGNED_IN), "success" to success, "error" to !success,
        "errorCode" to code, "errorMessage" to message, "data" to data,
    )

    private fun serve(c: Call) = try {
        route(c)
    } catch (f: Fail) {
        c.send(f.status, gson.toJson(envelope(false, f.code, f.message, null)).toByteArray())
    } catch (e: Exception) {
        c.send(500, gson.toJson(envelope(false, 50000, e.toString(), null)).toByteArray())
    }

    private fun route(c: Call) {
        val p = c.path
        when {
            Regex("/((cn|tc)/)?signin").matches(p) -> signInPage(c)
            p == "/editor" -> c.html("<h1>Editor</h1><p>Settings of the account are changed in the app.</p>")
            p.startsWith("/share-link/") -> sharePage(c, p.substringAfterLast('/'))
            p.startsWith("/api/files/uploaded/") -> uploads[p.substringAfterLast('/')]?.let { c.send(200, it.bytes, it.type) } ?: notFound()
            p.startsWith("/upload/") -> { uploads[p.substringAfterLast('/')] = Stored(c.body, c.ex.requestHeaders.getFirst("Content-Type") ?: "application/octet-stream"); c.send(200, ByteArray(0)) }
            p == "/api/account/auth-code/verify" -> verify(c)
            p.startsWith("/api/aigc/summarize-task/") -> tasks(c, p.substringAfterLast('/'))
            p.startsWith("/api/aigc/") -> aigc(c, p.substringAfterLast('/'))
            p.startsWith("/api/history/") -> history(c, p.removePrefix("/api/history/"))
            else -> account(c, p)
        }
    }

    private fun notFound(): Nothing = throw Fail(404, NOT_FOUND, "not found")

    private fun signInPage(c: Call) {
        val email = c.query["email"]?.trim()
        if (email.isNullOrEmpty()) return c.html(
            "<h1>Sign in</h1><form method=get><input type=hidden name=app_platform value=android>" +
                "<input name=email type=email placeholder=Email><button>Send code</button></form>"
        )
        val code = (100000 + Math.floorMod(UUID.randomUUID().hashCode(), 900000)).toString()
        codes[code] = email
        c.html("<h1>Sign in</h1><p>Code for $email: <b id=code>$code</b></p><a href=\"cylato://login-success?token=$code\">Continue</a>")
    }

    private fun verify(c: Call) {
        val email = codes.remove(c.param("code").orEmpty()) ?: throw Fail(200, BAD_CODE, "invalid code")
        val account = accounts.getOrPut(email) { Account(email) }
        val token = UUID.randomUUID().toString()
        sessions[token] = account
        c.ex.responseHeaders.add("Set-Cookie", "$COOKIE=$token; Path=/; HttpOnly")
        c.ok(null)
    }

    private fun account(c: Call, p: String) {
        val a = c.account
        when (p) {
            "/api/account/settings/query" -> c.ok(a.settings)
            "/api/account/settings/update" -> { c.json.entrySet().forEach { (k, v) -> if (!v.isJsonNull) a.settings.add(k, v) }; c.ok(null) }
            "/api/account/update-warning-toast-sent-at" -> { a.warningSentAt = System.currentTimeMillis(); c.ok(null) }
            "/api/auth/session" -> {
                c.send(200, gson.toJson(mapOf(
                    "user" to mapOf("id" to a.id, "nickname" to a.email.substringBefore('@'), "isNewUser" to a.newUser),
                    "expires" to Instant.now().plusSeconds(30L * 86400).toString(),
                    "providerUser" to mapOf("id" to a.id, "name" to a.email.substringBefore('@'), "email" to a.email, "isNewUser" to a.newUser, "provider" to "email"),
                )).toByteArray())
                a.newUser = false
            }
            "/api/payment/play-coupon-info" -> {
                val id = c.param("mapifyCouponId")?.trim().orEmpty().ifEmpty { throw Fail(400, NOT_FOUND, "no such coupon") }
                c.ok(mapOf("offerDetails" to mapOf("basePlanId" to if ("annual" in id.lowercase()) "annual" else "monthly", "offerId" to "coupon-${id.lowercase()}")))
            }
            "/api/v1/feedbacks" -> {
                synchronized(feedbacks) { feedbacks += c.parts.mapValues { it.value.second.bytes.decodeToString() } }
                c.send(200, gson.toJson(mapOf("code" to 0, "message" to "received", "data" to null)).toByteArray())
            }
            "/api/file-sharing/create" -> {
                val fileId = c.param("fileId") ?: notFound()
                if (!a.files.containsKey(fileId)) notFound()
                val id = shares.entries.firstOrNull { it.value.owner == a && it.value.fileId == fileId }?.key ?: UUID.randomUUID().toString().take(12)
                shares[id] = Share(a, fileId, c.param("fileName") ?: fileId, c.param("meta") ?: "{}", c.param("copyable") == "true", c.param("isSharing") != "false")
                c.parts["thumbnail"]?.let { a.files[fileId]?.set("share-thumbnail.png", it.second) }
                c.ok(mapOf("sharingId" to id))
            }
            else -> notFound()
        }
    }

    private fun sharePage(c: Call, id: String) {
        val s = shares[id]?.takeIf { it.on } ?: notFound()
        val content = s.owner.files[s.fileId]?.get("content.json")?.bytes?.decodeToString().orEmpty()
        val titles = Regex("\"title\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").findAll(content).map { it.groupValues[1] }.toList()
        c.html("<h1>${s.fileName}</h1><ul>${titles.joinToString("") { "<li>$it</li>" }}</ul>")
    }

    // Plan and credits: a new account is on the free plan ("trail") with FREE_CREDITS; generation and chat use them.
    private fun remaining(a: Account) = FREE_CREDITS - a.used

    private fun spend(a: Account, count: String?, cost: Float = 1f, model: String? = null) {
        if (model == "v3-powerful") throw Fail(403, NEEDS_UPGRADE, "the powerful model needs a paid plan")
        if (remaining(a) < cost) throw Fail(402, NO_CREDITS, "credits used up")
        synchronized(a) { a.used += cost }
        count?.let { a.counts.merge(it, 1, Int::plus) }
    }

    private fun quota(a: Account): Map<String, Any?> {
        val left = remaining(a)
        val day = 86_400_000L
        return mapOf(
            "dailyUsed" to 0, "dailyAvailable" to 0, "walletUsed" to a.used, "walletAvailable" to FREE_CREDITS,
            "walletExpireAt" to null, "hasSubscription" to (a.plan != "trail"), "subscriptionExpireAt" to null, "nextBillingAt" to null,
            "hasWallet" to false, "walletType" to emptyList<String>(),
            "usageStatus" to when { left <= 0 -> "blocked-powerful"; left <= FREE_CREDITS / 5 -> "warning-blocked-powerful"; else -> "normal" },
            "isNeedToSendWarningToast" to (left <= FREE_CREDITS / 5 && System.currentTimeMillis() - a.warningSentAt > day),
            "hasExpiredWallet" to false, "hasExpiredPayOrSubscriptionWallet" to false, "privilegeModel" to a.plan,
            "meta" to mapOf("count" to listOf("webAccess", "newMindMap", "textToImage", "fileToMindmap", "videoToMindmap", "longTextToMindmap", "websiteToMindmap").associateWith { a.counts[it] ?: 0 }),
            "wallets" to emptyList<Any>(),
        )
    }

    private fun page(link: String): Pair<String?, String> = Outline.fetch(link).also { pages[link] = it.second }

    private fun fileText(id: String): Pair<String?, String> {
        val f = uploads[id] ?: throw Fail(400, NOT_FOUND, "no such file")
        return if ("html" in f.type) Outline.fromHtml(f.bytes.decodeToString())
        else null to f.bytes.decodeToString().replace(Regex("[^\\p{L}\\p{N}\\p{P}\\p{Z}\\n]+"), " ")
    }

    private fun mapTitles(f: Map<String, Stored>): List<String> = runCatching {
        JsonParser.parseString(f["content.json"]!!.bytes.decodeToString()).asJsonArray
            .flatMap { Outline.titles(it.asJsonObject["rootTopic"].asJsonObject) }.mapNotNull { it["title"]?.asString }
    }.getOrDefault(emptyList())

    private fun aigc(c: Call, name: String) {
        val a = c.account
        when (name) {
            "quota-usage" -> c.ok(quota(a))
            "prepare-link-content" -> c.ok(mapOf("title" to page(c.param("link") ?: notFound()).first))
            "prepare-video-link-content" -> {
                val link = c.param("link") ?: notFound()
                val cached = pages.containsKey(link)
                val text = page(link).second
                val png = java.io.ByteArrayOutputStream().also {
                    val img = java.awt.image.BufferedImage(16, 9, java.awt.image.BufferedImage.TYPE_INT_RGB)
                    for (x in 0 until 16) for (y in 0 until 9) img.setRGB(x, y, link.hashCode())
                    javax.imageio.ImageIO.write(img, "png", it)
                }.toByteArray()
                c.ok(mapOf("result" to listOf(mapOf("duration" to text.split(Regex("\\s+")).size * 60 / 150, "hasTranscript" to text.isNotBlank(),
                    "hasCache" to cached, "thumbnail" to "data:image/png;base64," + java.util.Base64.getEncoder().encodeToString(png)))))
            }
            "prepare-file-content" -> {
                val (filename, file) = c.parts["file"] ?: throw Fail(400, NOT_FOUND, "no file")
                val id = UUID.randomUUID().toString()
                uploads[id] = Stored(file.bytes, if (filename?.endsWith(".html") == true) "text/html" else file.type)
                c.ok(mapOf("fileId" to id))
            }
            "summarize-v2" -> {
                val link = c.param("link")
                val (title, text) = link?.let { page(it) } ?: fileText(c.param("fileId") ?: throw Fail(400, NOT_FOUND, "no link or file"))
                spend(a, if (link != null) "websiteToMindmap" else "fileToMindmap", model = c.param("model"))
                c.stream { line -> Outline.fromText(text, title).lines().forEach(line) }
            }
            "brainstorm" -> {
                spend(a, "newMindMap")
                c.stream { line -> Outline.brainstorm(c.json["content"].asString).lines().forEach(line) }
            }
            "expand" -> {
                spend(a, null, 0.5f)
                c.send(200, Outline.expand(c.json["outline"].asString, c.json["topic"].asString).joinToString("\n") { "- $it" }.toByteArray(), "text/plain")
            }
            "generate-questions" -> c.ok(Outline.keywords(c.json["content"]?.asString.orEmpty(), 3).map { "What is $it?" })
            "web-search" -> {
                spend(a, "webAccess")
                val q = c.json["query"].asString
                val words = Outline.keywords(q, 8).ifEmpty { listOf(q) }
                // The sentences of the pages fetched and the topics' titles of the account's maps.
                val found = (pages.entries.map { it.key to Outline.sentences(it.value) } + a.files.map { (id, f) -> "${baseUrl}api/history/$id/content.json" to mapTitles(f) })
                    .map { (src, lines) -> src to lines.filter { s -> words.any { s.contains(it, true) } } }.filter { it.second.isNotEmpty() }
                c.ok(mapOf("msg" to if (found.isEmpty()) "No results for \"$q\"." else found.flatMap { it.second }.take(5).joinToString("\n"), "refs" to found.map { it.first }))
            }
            "chat" -> {
                spend(a, null, model = null)
                val (text, call) = Outline.chat(c.json)
                c.stream { line ->
                    text.chunked(24).forEach { line("content#" + gson.toJson(it)) }
                    call?.let {
                        line("function#" + JsonObject().apply { add("function_call", JsonObject().apply { addProperty("name", it["name"].asString); addProperty("arguments", "") }) })
                        it["arguments"].asString.chunked(32).forEach { part -> line("function#" + JsonObject().apply { add("function_call", JsonObject().apply { addProperty("arguments", part) }) }) }
                    }
                }
            }
            "translate" -> {
                spend(a, null)
                val lang = c.json["language"].asString
                val nodes = Outline.titles(JsonParser.parseString(c.json["mindmap"].asString).asJsonObject)
                val args = JsonObject().apply { add("translated_nodes", JsonArray().apply { nodes.forEach { n -> add(JsonObject().apply { addProperty("node_id", n["id"].asString); addProperty("content", "${n["title"].asString} ($lang)") }) } }) }
                fun delta(fc: JsonObject) = "data: " + JsonObject().apply { add("choices", JsonArray().apply { add(JsonObject().apply { add("delta", JsonObject().apply { add("function_call", fc) }) }) }) }
                c.stream("text/event-stream") { line ->
                    line(delta(JsonObject().apply { addProperty("name", "translate_nodes"); addProperty("arguments", "") })); line("")
                    args.toString().chunked(40).forEach { line(delta(JsonObject().apply { addProperty("arguments", it) })); line("") }
                    line("data: [DONE]")
                }
            }
            else -> notFound()
        }
    }

    // Summary tasks move on by queries and by time, whichever is first: converting -> summarizing -> completed (or error).
    private fun tasks(c: Call, name: String) {
        val a = c.account
        when (name) {
            "get-upload-url" -> {
                val hash = c.param("fileHash").orEmpty()
                hashes[hash]?.takeIf { uploads.containsKey(it) }?.let { return c.ok(mapOf("fileId" to it, "url" to null, "hasCache" to true)) }
                val id = c.param("fileId") ?: UUID.randomUUID().toString()
                hashes[hash] = id
                c.ok(mapOf("fileId" to null, "url" to "${baseUrl}upload/$id", "hasCache" to false))
            }
            "new" -> {
                val link = c.param("link")
                val fileId = c.param("fileId")
                val id = c.param("taskId") ?: UUID.randomUUID().toString()
                val type = when { link != null -> "video-link"; c.param("mimeType")?.contains("pdf") == true -> "pdf-file"; else -> "audio-file" }
                spend(a, if (link != null) "videoToMindmap" else "fileToMindmap", model = c.param("model"))
                val t = Task(id, type, link, fileId, c.param("filename") ?: fileId?.let { f -> hashes.entries.firstOrNull { it.value == f }?.key }) {
                    link?.let { page(it) } ?: fileText(fileId ?: throw Fail(400, NOT_FOUND, "no file"))
                }
                a.tasks[id] = t
                // The task answers its summary as a markdown stream, as summarize-v2 does, once it has completed; a
                // task whose request has gone away completes all the same and keeps its result until it is deleted.
                while (status(t) != "completed") if (t.failure != null) throw Exception(t.failure) else Thread.sleep(100)
                val (title, text) = t.result!!
                c.stream { line -> Outline.fromText(text, title).lines().forEach(line) }
            }
            "delete" -> { a.tasks.remove(c.param("taskId")) ?: notFound(); c.ok(null) }
            "query" -> {
                val id = c.param("taskId")
                val list = if (id != null) listOf(a.tasks[id] ?: notFound()) else a.tasks.values.sortedByDescending { it.created }
                list.forEach(::advance)
                c.ok(mapOf("tasks" to list.map { t ->
                    val status = status(t)
                    val info = mapOf("status" to status, "title" to (t.result?.first ?: t.result?.second?.let { Outline.sentences(it).firstOrNull() } ?: t.filename ?: t.link),
                        "type" to t.type, "createdAt" to t.created, "updatedAt" to t.updated, "link" to (t.link ?: ""), "fileId" to t.fileId, "filename" to t.filename)
                    if (id == null) mapOf("taskId" to t.id, "metadata" to info)
                    else info + mapOf("textContent" to (t.result?.let { Outline.fromText(it.second, it.first) } ?: ""), "approximatedTokenCost" to ((t.result?.second?.length ?: 0) / 4).toString())
                }))
            }
            else -> notFound()
        }
    }

    private fun status(t: Task): String = synchronized(t) {
        val step = maxOf(t.polls / TASK_STEP_POLLS, ((System.currentTimeMillis() - t.start) / TASK_STEP_MILLIS).toInt())
        if (step >= 1 && t.result == null && t.failure == null) runCatching { t.result = t.text() }.onFailure { t.failure = it.message ?: it.toString() }
        when { t.failure != null -> "error"; step == 0 -> "converting"; step == 1 -> "summarizing"; else -> "completed" }
    }

    private fun advance(t: Task) {
        t.polls++
        t.updated = Instant.now().toString()
    }

    private fun history(c: Call, rest: String) {
        val a = c.account
        fun etag(b: ByteArray) = MessageDigest.getInstance("MD5").digest(b).joinToString("") { "%02x".format(it) }
        when (rest) {
            "check-capacity" -> c.ok(mapOf("hasCapacity" to (a.files.size < FREE_CAPACITY), "maxCapacity" to FREE_CAPACITY, "currentCapacity" to a.files.size))
            "list-user-files" -> {
                val all = a.files.entries.map { (id, f) -> id to f.values.maxOf { it.time } }.sortedByDescending { it.second }
                val from = c.param("startFrom")?.let { s -> all.indexOfFirst { it.first == s } + 1 } ?: 0
                c.ok(all.drop(from).take(c.json["limit"]?.asInt ?: all.size).map { (id, time) ->
                    mapOf("id" to id, "lastModified" to Instant.ofEpochMilli(time).toString(), "subfiles" to a.files[id]!!.map { (name, s) ->
                        mapOf("etag" to etag(s.bytes), "key" to "$id/$name", "lastModified" to Instant.ofEpochMilli(s.time).toString(), "size" to s.bytes.size, "filename" to name)
                    })
                })
            }
            "delete-user-file" -> { a.files.remove(c.param("fileId")) ?: notFound(); shares.values.removeIf { it.owner == a && it.fileId == c.param("fileId") }; c.ok(null) }
            "update-user-file" -> {
                val id = c.param("fileId") ?: notFound()
                if (!a.files.containsKey(id) && a.files.size >= FREE_CAPACITY) throw Fail(403, NEEDS_UPGRADE, "history is full")
                val f = a.files.getOrPut(id) { ConcurrentHashMap() }
                c.parts.forEach { (name, part) -> f[part.first ?: name] = part.second }
                c.ok(null)
            }
            "download-user-file" -> {
                val s = a.files[c.param("fileId")]?.get(c.param("subFilename")) ?: notFound()
                c.send(200, s.bytes, s.type)
            }
            else -> {
                val id = rest.substringBefore('/')
                val f = a.files[id] ?: notFound()
                val sub = rest.substringAfter('/')
                if (c.ex.requestMethod == "PUT" && sub.startsWith("resources/")) {
                    f[sub] = c.parts["data"]?.second ?: throw Fail(400, NOT_FOUND, "no data")
                    return c.ok(null)
                }
                val s = f[sub] ?: f[sub.removePrefix("chat-image/")] ?: notFound()
                c.send(200, s.bytes, s.type)
            }
        }
    }
}

fun main(args: Array<String>) {
    val server = StandInServer(args.firstOrNull()?.toInt() ?: 0).start()
    println("Stand-in server at ${server.baseUrl}")
}
