/*
 * STAND-IN for the app's own backend HTTP server (status settings, Instagram link lookup, comment
 * and profile-feed pages, coins, user records, purchase and giveaway reports), which can't be had
 * here. It runs in-process on this machine (127.0.0.1, port 8765 by default, where
 * RetrofitHelper.BASE_URL points) and answers every endpoint RetrofitHelper calls by computing
 * from its data file (stubs/backend/stub-backend.json: posts, profiles, a pool of commenters from
 * which comments are generated, status settings) and from what the app sends it. Relative image
 * URLs of the data ("images/...") are answered with stubs/backend/placeholder.png and are rewritten
 * to absolute URLs under [StubBackend.baseUrl] in every response.
 * Uses only the JDK's HttpServer and Gson. Files are read relative to the working directory, which
 * must be the project root (as under Maven/surefire).
 */
package com.of.giveawaypickerig.stub

import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.Base64
import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger

class StubBackend private constructor(private val server: HttpServer, dir: File) {

    /** A user record, created by `insert` and changed by `update` and the reports. */
    data class DeviceRecord(
        val id: String, val app: String?, val coin: Int, val version: String?, val device: String?,
        val os: String?, val lang: String?, val model: String?, val androidId: String?,
        val purchases: List<String> = emptyList(), val giveaways: List<String> = emptyList()
    )

    /** A stored report: [kind] "iap" or "giveaway", [id] the user record id it was sent under. */
    data class Report(val kind: String, val id: String?, val fields: Map<String, String?>)

    // The data file's shape (all defaults, so Gson uses the no-argument constructor).
    private class Data(
        val status: JsonObject = JsonObject(), val commenters: List<String> = emptyList(),
        val texts: List<String> = emptyList(), val ownerText: String = "",
        val posts: List<PostSpec> = emptyList(), val profiles: List<ProfileSpec> = emptyList()
    )
    private class PostSpec(
        val shortcode: String = "", val id: String = "", val username: String = "", val description: String = "",
        val imgUrl: String = "", val likeCount: Int = 0, val comments: CommentSpec = CommentSpec()
    )
    /** [count] comments by [users] commenters of the pool starting at [from]; [ownerAt]: by the post owner. */
    private class CommentSpec(val count: Int = 0, val users: Int = 0, val from: Int = 0, val ownerAt: List<Int> = emptyList())
    private class ProfileSpec(
        val username: String = "", val id: String = "", val fullname: String = "", val followerCount: String = "",
        val followingCount: String = "", val isPrivate: Boolean = false, val profilePicURL: String = "",
        val morePosts: MoreSpec = MoreSpec()
    )
    private class MoreSpec(val count: Int = 0, val prefix: String = "", val descriptions: List<String> = emptyList())

    private class Post(val spec: PostSpec, val comments: List<Map<String, String>>)
    private class Profile(val spec: ProfileSpec, val timeline: List<Post>)

    private val gson = GsonBuilder().disableHtmlEscaping().create()
    private val data: Data
    private val png: ByteArray
    private val posts = LinkedHashMap<String, Post>()
    private val profiles = LinkedHashMap<String, Profile>()
    private val deviceRecords = LinkedHashMap<String, DeviceRecord>()
    private val reportList = ArrayList<Report>()

    val port: Int get() = server.address.port
    val baseUrl: String get() = "http://127.0.0.1:$port/"

    /** Reports received so far (iapUpdate, giveAwayUpdate), oldest first. */
    val reports: List<Report> get() = synchronized(this) { reportList.toList() }

    /** User records so far, in creation order. */
    val devices: List<DeviceRecord> get() = synchronized(this) { deviceRecords.values.toList() }

    fun device(id: String): DeviceRecord? = synchronized(this) { deviceRecords[id] }

    init {
        val file = File(dir, "stub-backend.json")
        check(file.isFile) { "Stand-in backend data not found at ${file.absolutePath} (run from the project root)" }
        data = gson.fromJson(file.readText(), Data::class.java)
        png = File(dir, "placeholder.png").readBytes()
        data.posts.forEach { posts[it.shortcode] = Post(it, generateComments(it)) }
        data.profiles.forEach { p ->
            val more = (1..p.morePosts.count).map { k ->
                val n = 2 + (k * 7) % 23
                PostSpec(
                    shortcode = p.morePosts.prefix + "%03d".format(k), id = "${k}_${p.id}", username = p.username,
                    description = p.morePosts.descriptions.let { if (it.isEmpty()) "" else it[k % it.size] },
                    imgUrl = "images/p/${p.morePosts.prefix}${"%03d".format(k)}.png", likeCount = n * 37 + k * 11,
                    comments = CommentSpec(count = n, users = n, from = k * 3)
                ).also { posts[it.shortcode] = Post(it, generateComments(it)) }
            }
            val own = data.posts.filter { it.username == p.username } + more
            profiles[p.username.lowercase()] = Profile(p, own.map { posts.getValue(it.shortcode) })
        }
    }

    private fun generateComments(p: PostSpec): List<Map<String, String>> {
        val c = p.comments
        val pool = data.commenters
        return (0 until c.count).map { i ->
            val owner = i in c.ownerAt || pool.isEmpty()
            val slot = (c.from + i % maxOf(c.users, 1)) % maxOf(pool.size, 1)
            val user = if (owner) p.username else pool[slot]
            val text = if (owner || data.texts.isEmpty()) data.ownerText
            else data.texts[(i * 5 + c.from) % data.texts.size].replace("{tag}", "@" + pool[(slot + 1 + i % 5) % pool.size])
            mapOf("id" to "${p.id}_c$i", "imgUrl" to "images/u/$user.png", "text" to text, "username" to user)
        }
    }

    fun stop() {
        server.stop(0)
        synchronized(Companion) { if (running === this) running = null }
    }

    /** Requests being answered now, and those answered so far. */
    val pending = AtomicInteger()
    val answered = AtomicInteger()

    private fun handle(ex: HttpExchange) {
        pending.incrementAndGet()
        try {
            val path = ex.requestURI.path.trim('/')
            if (path.startsWith("images/")) return send(ex, 200, "image/png", png)
            val q = ex.requestURI.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
                val (k, v) = (it.split('=', limit = 2) + "")
                URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
            }
            val body by lazy {
                val text = ex.requestBody.readBytes().toString(Charsets.UTF_8)
                if (text.isBlank()) JsonObject() else JsonParser.parseString(text).asJsonObject
            }
            val answer: Any = synchronized(this) {
                when (path) {
                    "status" -> data.status
                    "home" -> home(body.str("inputText"))
                    "comments" -> comments(q["shortcode"], q["cursor"])
                    "feed" -> feed(q["userId"], q["cursor"])
                    "coin" -> coin(q["deviceId"])
                    "insert" -> insert(body)
                    "update" -> update(body)
                    "iap-update" -> report("iap", body, "deviceId", "packId")
                    "giveaway-update" -> report("giveaway", body, "id", "post_url")
                    else -> null
                }
            } ?: return send(ex, 404, "text/plain", "No endpoint /$path".toByteArray())
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(absolute(gson.toJsonTree(answer))).toByteArray())
        } catch (e: Exception) {
            val code = if (e is JsonParseException || e is IllegalStateException) 400 else 500
            send(ex, code, "text/plain", (e.message ?: e.toString()).toByteArray())
        } finally {
            answered.incrementAndGet()
            pending.decrementAndGet()
        }
    }

    private fun send(ex: HttpExchange, code: Int, type: String, bytes: ByteArray) {
        ex.responseHeaders.add("Content-Type", type)
        ex.sendResponseHeaders(code, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    /** Rewrites every relative "images/..." string to an absolute URL on this server. */
    private fun absolute(e: JsonElement): JsonElement = when {
        e.isJsonObject -> JsonObject().also { o -> e.asJsonObject.entrySet().forEach { (k, v) -> o.add(k, absolute(v)) } }
        e.isJsonArray -> JsonArray().also { a -> e.asJsonArray.forEach { a.add(absolute(it)) } }
        e.isJsonPrimitive && e.asJsonPrimitive.isString && e.asString.startsWith("images/") -> JsonPrimitive(baseUrl + e.asString)
        else -> e
    }

    private fun JsonObject.str(key: String): String? = get(key)?.takeUnless { it.isJsonNull }?.let {
        if (it.isJsonPrimitive) it.asString else it.toString()
    }

    // Cursors are opaque to the app: base64 of "o:<offset>"; empty means the first page.
    private fun cursorOf(offset: Int) = Base64.getUrlEncoder().withoutPadding().encodeToString("o:$offset".toByteArray())
    private fun offsetOf(cursor: String?, size: Int): Int? {
        if (cursor.isNullOrBlank()) return 0
        val text = runCatching { String(Base64.getUrlDecoder().decode(cursor)) }.getOrNull() ?: return null
        return text.removePrefix("o:").takeIf { text.startsWith("o:") }?.toIntOrNull()?.takeIf { it in 0..size }
    }

    private fun home(inputText: String?): Map<String, Any?> {
        val link = inputText.orEmpty().trim()
        val match = Regex("""^(?:https?://)?(?:www\.|m\.)?(?:instagram\.com|instagr\.am)/([^?#]*)""", RegexOption.IGNORE_CASE)
            .find(link) ?: return notFound("Not an Instagram link: $link")
        val segments = match.groupValues[1].split('/').filter { it.isNotEmpty() }
        val at = segments.indexOfFirst { it.lowercase() in setOf("p", "reel", "reels", "tv") }
        if (at >= 0) {
            val shortcode = segments.getOrNull(at + 1)
            val post = posts[shortcode] ?: return notFound("No post with shortcode $shortcode")
            return mapOf("status" to 1, "responseType" to "post", "postResponse" to mapOf("status" to 1, "postDetail" to detail(post)))
        }
        val profile = segments.firstOrNull()?.let { profiles[it.lowercase()] } ?: return notFound("No profile at $link")
        val first = page(profile.timeline, null, FEED_PAGE, "timeline", ::timelineItem)
        return mapOf(
            "status" to 1, "responseType" to "profile",
            "profileResponse" to mapOf("status" to 1, "user" to user(profile), "feed" to first - "status")
        )
    }

    private fun notFound(text: String) = mapOf("status" to 0, "advancedError" to false, "errorText" to text)

    private fun detail(post: Post) = with(post.spec) {
        mapOf(
            "commentCount" to post.comments.size, "description" to description, "id" to id, "imgUrl" to imgUrl,
            "likeCount" to likeCount, "username" to username, "shortcode" to shortcode
        )
    }

    private fun user(profile: Profile) = with(profile.spec) {
        mapOf(
            "followerCount" to followerCount, "followingCount" to followingCount, "fullname" to fullname, "id" to id,
            "isPrivate" to isPrivate, "postCount" to profile.timeline.size.toString(), "profilePicURL" to profilePicURL,
            "username" to username
        )
    }

    private fun timelineItem(post: Post) = with(post.spec) {
        mapOf(
            "commentCount" to post.comments.size.toString(), "likeCount" to likeCount.toString(),
            "contents" to listOf(mapOf("isVideo" to false, "thumbnail" to imgUrl, "url" to imgUrl)),
            "id" to id, "shortcode" to shortcode, "description" to description, "type" to "GraphImage"
        )
    }

    private fun <T> page(items: List<T>, cursor: String?, size: Int, key: String, render: (T) -> Any): Map<String, Any?> {
        val from = offsetOf(cursor, items.size)
            ?: return mapOf("status" to 0, "error" to "Bad cursor: $cursor", key to emptyList<Any>(), "cursor" to "", "hasNextPage" to false)
        val to = minOf(from + size, items.size)
        val next = to < items.size
        return mapOf(
            "status" to 1, key to items.subList(from, to).map(render),
            "cursor" to (if (next) cursorOf(to) else ""), "hasNextPage" to next
        )
    }

    private fun comments(shortcode: String?, cursor: String?): Map<String, Any?> {
        val post = posts[shortcode]
            ?: return mapOf("status" to 0, "error" to "No post with shortcode $shortcode", "comments" to emptyList<Any>(), "cursor" to "", "hasNextPage" to false)
        return page(post.comments, cursor, COMMENT_PAGE, "comments") { it }
    }

    private fun feed(userId: String?, cursor: String?): Map<String, Any?> {
        val profile = profiles.values.firstOrNull { it.spec.id == userId }
            ?: return mapOf("status" to 0, "error" to "No profile with id $userId", "timeline" to emptyList<Any>(), "cursor" to "", "hasNextPage" to false)
        return page(profile.timeline, cursor, FEED_PAGE, "timeline", ::timelineItem)
    }

    private fun coin(androidId: String?): Map<String, Any?> {
        val record = deviceRecords.values.lastOrNull { it.androidId != null && it.androidId == androidId }
            ?: return mapOf("success" to false)
        return mapOf("success" to true, "coinCount" to record.coin)
    }

    private fun insert(body: JsonObject): Map<String, Any?> {
        val user = body.getAsJsonObject("user") ?: throw IllegalStateException("insert needs a user")
        val device = user.getAsJsonObject("device") ?: JsonObject()
        val id = UUID.randomUUID().toString().replace("-", "").take(16)
        deviceRecords[id] = DeviceRecord(
            id, user.str("app"), user.str("coin")?.toIntOrNull() ?: 0, device.str("version"), device.str("device"),
            device.str("os"), device.str("lang"), device.str("model"), device.str("deviceId"),
            user.getAsJsonArray("purchases")?.map { it.asString }.orEmpty(), user.getAsJsonArray("giveaways")?.map { it.asString }.orEmpty()
        )
        return mapOf("id" to id)
    }

    /** Updates the record [id]; a record this server has not seen (e.g. from an earlier run) is created under that id. */
    private fun update(body: JsonObject): Map<String, Any?> {
        val id = body.str("id") ?: throw IllegalStateException("update needs an id")
        val old = deviceRecords[id] ?: DeviceRecord(id, null, 0, null, null, null, null, null, null)
        deviceRecords[id] = old.copy(
            app = body.str("app") ?: old.app, coin = body.str("coin")?.toIntOrNull() ?: old.coin,
            version = body.str("version") ?: old.version, device = body.str("device") ?: old.device,
            os = body.str("os") ?: old.os, lang = body.str("lang") ?: old.lang, model = body.str("model") ?: old.model,
            androidId = body.str("deviceId") ?: old.androidId
        )
        return mapOf("success" to true, "id" to id)
    }

    /** Stores a report under the record id in [idKey] and adds its [itemKey] to that record's purchases or giveaways. */
    private fun report(kind: String, body: JsonObject, idKey: String, itemKey: String): Map<String, Any?> {
        val id = body.str(idKey)
        reportList += Report(kind, id, body.keySet().associateWith { body.str(it) })
        val record = id?.let { deviceRecords[it] } ?: return mapOf("success" to false)
        val item = body.str(itemKey) ?: ""
        deviceRecords[record.id] =
            if (kind == "iap") record.copy(purchases = record.purchases + item) else record.copy(giveaways = record.giveaways + item)
        return mapOf("success" to true)
    }

    companion object {
        const val DEFAULT_PORT = 8765
        const val COMMENT_PAGE = 20
        const val FEED_PAGE = 9

        private var running: StubBackend? = null

        /**
         * Starts the stand-in on 127.0.0.1:[port] (0 = any free port), reading [dir]. Within one JVM
         * a second call returns the instance already running, whatever its arguments.
         */
        @JvmStatic
        @JvmOverloads
        @Synchronized
        fun start(port: Int = DEFAULT_PORT, dir: File = File("stubs/backend")): StubBackend {
            running?.let { return it }
            val server = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0)
            val backend = StubBackend(server, dir)
            server.createContext("/") { backend.handle(it) }
            server.start()
            running = backend
            return backend
        }
    }
}
