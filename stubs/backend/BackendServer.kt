// Backend stand-in for the app's REST service (written for this project): the HTTP server on
// 127.0.0.1, its router, the request helpers (JSON, form, multipart, bearer token) and main().
package backend

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors

/** An error answer: {"code": ..., "message": ..., "detail": ...} with the given HTTP status. */
class HttpError(val status: Int, val code: String, override val message: String, val detail: Any? = null) :
    RuntimeException(message)

fun fail(status: Int, code: String, message: String, detail: Any? = null): Nothing =
    throw HttpError(status, code, message, detail)

/** A non-JSON answer (HTML page, image, file). */
class Raw(val status: Int, val bytes: ByteArray, val contentType: String, val headers: Map<String, String> = emptyMap())

fun html(text: String, status: Int = 200) = Raw(status, text.toByteArray(Charsets.UTF_8), "text/html; charset=utf-8")

class Part(val name: String, val filename: String?, val contentType: String?, val bytes: ByteArray) {
    val text: String get() = String(bytes, Charsets.UTF_8)
}

object Json {
    val gson: Gson = GsonBuilder().disableHtmlEscaping().create()
    fun write(v: Any?): String = gson.toJson(v)
    fun parse(text: String): Any? = unwrap(JsonParser.parseString(text))
    private fun unwrap(e: JsonElement?): Any? = when {
        e == null || e.isJsonNull -> null
        e.isJsonObject -> LinkedHashMap<String, Any?>().also { m -> e.asJsonObject.entrySet().forEach { (k, v) -> m[k] = unwrap(v) } }
        e.isJsonArray -> e.asJsonArray.map { unwrap(it) }
        e.asJsonPrimitive.isBoolean -> e.asBoolean
        e.asJsonPrimitive.isNumber -> e.asString.let { s -> if (s.contains('.') || s.contains('e') || s.contains('E')) s.toDouble() else s.toLong() }
        else -> e.asString
    }
}

fun asInt(v: Any?): Int? = when (v) {
    null -> null
    is Number -> v.toInt()
    is Boolean -> if (v) 1 else 0
    else -> v.toString().trim().let { it.toIntOrNull() ?: it.toDoubleOrNull()?.toInt() }
}

fun asDouble(v: Any?): Double? = when (v) {
    null -> null
    is Number -> v.toDouble()
    else -> v.toString().trim().toDoubleOrNull()
}

fun asBool(v: Any?): Boolean = when (v) {
    null -> false
    is Boolean -> v
    is Number -> v.toDouble() != 0.0
    else -> v.toString().trim().lowercase() in setOf("true", "1", "yes", "on")
}

fun asStr(v: Any?): String? = when (v) {
    null -> null
    is String -> v
    is Double -> if (v == Math.floor(v) && !v.isInfinite()) v.toLong().toString() else v.toString()
    is Number, is Boolean -> v.toString()
    else -> Json.write(v)
}

fun parseQuery(q: String?): Map<String, String> {
    if (q.isNullOrEmpty()) return emptyMap()
    val out = LinkedHashMap<String, String>()
    for (pair in q.split('&')) {
        if (pair.isEmpty()) continue
        val i = pair.indexOf('=')
        val k = URLDecoder.decode(if (i < 0) pair else pair.substring(0, i), "UTF-8")
        val v = if (i < 0) "" else URLDecoder.decode(pair.substring(i + 1), "UTF-8")
        out[k] = v
    }
    return out
}

/** Splits a multipart/form-data body into its parts (text fields and files alike). */
fun parseMultipart(body: ByteArray, contentType: String): Map<String, Part> {
    val boundary = contentType.split(';').map { it.trim() }.firstOrNull { it.startsWith("boundary=") }
        ?.substringAfter("boundary=")?.trim('"') ?: return emptyMap()
    val delim = "--$boundary".toByteArray()
    val out = LinkedHashMap<String, Part>()
    var pos = indexOf(body, delim, 0)
    while (pos >= 0) {
        var start = pos + delim.size
        if (start + 1 < body.size && body[start] == '-'.code.toByte() && body[start + 1] == '-'.code.toByte()) break
        if (start + 1 < body.size && body[start] == '\r'.code.toByte()) start += 2
        val next = indexOf(body, delim, start)
        if (next < 0) break
        val headerEnd = indexOf(body, "\r\n\r\n".toByteArray(), start)
        if (headerEnd < 0 || headerEnd > next) break
        val headers = String(body, start, headerEnd - start, Charsets.UTF_8).split("\r\n")
        var end = next
        if (end >= 2 && body[end - 2] == '\r'.code.toByte() && body[end - 1] == '\n'.code.toByte()) end -= 2
        val content = body.copyOfRange(headerEnd + 4, maxOf(headerEnd + 4, end))
        val disposition = headers.firstOrNull { it.lowercase().startsWith("content-disposition") } ?: ""
        val name = Regex("""\bname="([^"]*)"""").find(disposition)?.groupValues?.get(1) ?: ""
        val filename = Regex("""filename="([^"]*)"""").find(disposition)?.groupValues?.get(1)
        val type = headers.firstOrNull { it.lowercase().startsWith("content-type") }?.substringAfter(':')?.trim()
        out[name] = Part(name, filename, type, content)
        pos = next
    }
    return out
}

private fun indexOf(hay: ByteArray, needle: ByteArray, from: Int): Int {
    outer@ for (i in from..hay.size - needle.size) {
        for (j in needle.indices) if (hay[i + j] != needle[j]) continue@outer
        return i
    }
    return -1
}

/** One request: path parameters, query, body in whichever form it came, and the caller. */
class Req(val ex: HttpExchange, val store: Store, val method: String, val path: String, val params: Map<String, String>) {
    val query: Map<String, String> = parseQuery(ex.requestURI.rawQuery)
    val body: ByteArray = ex.requestBody.readBytes()
    val contentType: String = ex.requestHeaders.getFirst("Content-Type") ?: ""
    val parts: Map<String, Part> by lazy {
        if (contentType.startsWith("multipart/")) parseMultipart(body, contentType) else emptyMap()
    }
    val form: Map<String, String> by lazy {
        if (contentType.startsWith("application/x-www-form-urlencoded")) parseQuery(String(body, Charsets.UTF_8)) else emptyMap()
    }
    val json: Any? by lazy {
        if (body.isEmpty() || parts.isNotEmpty() || form.isNotEmpty()) null
        else try { Json.parse(String(body, Charsets.UTF_8)) } catch (e: Exception) { null }
    }
    @Suppress("UNCHECKED_CAST")
    val obj: Map<String, Any?> get() = (json as? Map<String, Any?>) ?: emptyMap()

    fun header(name: String): String? = ex.requestHeaders.getFirst(name)
    fun raw(name: String): Any? =
        params[name] ?: obj[name] ?: form[name] ?: parts[name]?.takeIf { it.filename == null }?.text ?: query[name]
    fun str(vararg names: String): String? = names.firstNotNullOfOrNull { asStr(raw(it))?.takeIf { s -> s.isNotBlank() } }
    fun int(vararg names: String): Int? = names.firstNotNullOfOrNull { asInt(raw(it)) }
    fun has(name: String): Boolean = raw(name) != null
    fun id(name: String = "id"): Int = params[name]?.toIntOrNull() ?: fail(404, "not_found", "Not found.")
    fun file(): Part? = parts.values.firstOrNull { it.filename != null } ?: parts["file"]

    val page: Int get() = maxOf(1, query["page_number"]?.toIntOrNull() ?: 1)
    val size: Int get() = query["page_size"]?.toIntOrNull()?.takeIf { it > 0 } ?: 20
    fun <T> paged(list: List<T>): List<T> = list.drop((page - 1) * size).take(size)

    val token: String? get() {
        val auth = header("Authorization")?.trim()
        if (!auth.isNullOrEmpty()) return auth.substringAfter(' ', auth).trim()
        return header("Cookie")?.split(';')?.map { it.trim() }?.firstOrNull { it.startsWith("token=") }
            ?.substringAfter("token=")?.takeIf { it.isNotEmpty() }
    }
    val user: Row? by lazy { store.userForToken(token) }
    fun me(): Row = user ?: fail(401, "token_not_valid", "Authentication credentials were not provided or have expired.")

    /** http://host:port of this server as the caller reached it, no trailing slash. */
    val base: String get() = "http://" + (header("Host") ?: "127.0.0.1")
    val wantsHtml: Boolean get() = header("Accept")?.contains("text/html") == true
}

typealias Handler = (Req) -> Any?

class Router {
    private class Route(val method: String, val segs: List<String>, val h: Handler)
    private val routes = ArrayList<Route>()

    fun on(method: String, pattern: String, h: Handler) { routes += Route(method, split(pattern), h) }
    fun get(p: String, h: Handler) = on("GET", p, h)
    fun post(p: String, h: Handler) = on("POST", p, h)
    fun put(p: String, h: Handler) = on("PUT", p, h)
    fun patch(p: String, h: Handler) = on("PATCH", p, h)

    /** Finds the route with the most literal segments; "{x}" takes one segment, a last "**" the rest. */
    fun match(method: String, path: String): Pair<Handler, Map<String, String>>? {
        val segs = split(path)
        var best: Pair<Handler, Map<String, String>>? = null
        var bestScore = -1
        for (r in routes) {
            if (r.method != method && r.method != "*") continue
            val wild = r.segs.lastOrNull() == "**"
            val fixed = if (wild) r.segs.size - 1 else r.segs.size
            if (if (wild) segs.size < fixed else segs.size != fixed) continue
            val p = HashMap<String, String>()
            var score = 0
            var ok = true
            for (i in 0 until fixed) {
                val s = r.segs[i]
                if (s.startsWith("{") && s.endsWith("}")) p[s.substring(1, s.length - 1)] = segs[i]
                else if (s == segs[i]) score += 2 else { ok = false; break }
            }
            if (!ok) continue
            if (wild) p["rest"] = segs.drop(fixed).joinToString("/") else score += 1
            if (score > bestScore) { best = r.h to p; bestScore = score }
        }
        return best
    }

    companion object {
        fun split(p: String): List<String> = p.split('/').map { it.trim() }.filter { it.isNotEmpty() }
    }
}

/**
 * The stand-in server. start() binds 127.0.0.1 (port 0 picks a free port) and returns the port;
 * the app's base URL is then http://127.0.0.1:PORT/ with the API paths relative to it.
 */
class BackendServer(val store: Store = Store()) {
    private var server: HttpServer? = null
    val router = Router()

    /** Every request served, as "METHOD /path", in order: tests count the calls an action made. */
    val requests = java.util.concurrent.CopyOnWriteArrayList<String>()

    init {
        authApi(router)
        contentApi(router)
        socialApi(router)
        commerceApi(router)
        gamesApi(router)
        aiApi(router)
        uploadApi(router)
        webPages(router)
    }

    fun start(port: Int = 0): Int {
        System.setProperty("java.awt.headless", "true")
        val s = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        s.createContext("/") { ex -> handle(ex) }
        s.executor = Executors.newFixedThreadPool(4) { r -> Thread(r, "backend-http").apply { isDaemon = true } }
        s.start()
        server = s
        return s.address.port
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    val port: Int get() = server?.address?.port ?: -1

    private fun handle(ex: HttpExchange) {
        val method = ex.requestMethod.uppercase()
        val path = ex.requestURI.rawPath.split('/').joinToString("/") { URLDecoder.decode(it.replace("+", "%2B"), "UTF-8") }
        var status = 500
        try {
            val m = router.match(method, path)
            val result: Any? = if (m == null) {
                if (looksLikeApi(path)) fail(404, "not_found", "No endpoint $method $path")
                else synchronized(store) { landingPage(Req(ex, store, method, path, emptyMap())) }
            } else {
                val req = Req(ex, store, method, path, m.second)
                synchronized(store) { m.first(req) }
            }
            status = send(ex, result)
        } catch (e: HttpError) {
            status = e.status
            val body = linkedMapOf<String, Any?>("code" to e.code, "message" to e.message)
            if (e.detail != null) body["detail"] = e.detail
            send(ex, Raw(e.status, Json.write(body).toByteArray(), "application/json"))
        } catch (e: Exception) {
            e.printStackTrace()
            try {
                send(ex, Raw(500, Json.write(mapOf("code" to "server_error", "message" to (e.message ?: e.toString()))).toByteArray(), "application/json"))
            } catch (_: Exception) {}
        } finally {
            requests += "$method $path"
            log("$method ${ex.requestURI} -> $status")
            ex.close()
        }
    }

    private fun send(ex: HttpExchange, result: Any?): Int {
        val raw = when (result) {
            is Raw -> result
            null, Unit -> Raw(200, "{}".toByteArray(), "application/json")
            else -> Raw(200, Json.write(result).toByteArray(Charsets.UTF_8), "application/json; charset=utf-8")
        }
        ex.responseHeaders.add("Content-Type", raw.contentType)
        raw.headers.forEach { (k, v) -> ex.responseHeaders.add(k, v) }
        if (raw.status == 204 || ex.requestMethod.equals("HEAD", true)) {
            ex.sendResponseHeaders(raw.status, -1)
        } else {
            ex.sendResponseHeaders(raw.status, raw.bytes.size.toLong())
            ex.responseBody.use { it.write(raw.bytes) }
        }
        return raw.status
    }

    private fun looksLikeApi(path: String): Boolean {
        val first = Router.split(path).firstOrNull() ?: return false
        return first in setOf("iam", "content", "v2", "commerce", "accounting", "social", "nc", "fsg", "games",
            "ai", "utils", "w3", "_echo", "media", "s3")
    }

    companion object {
        fun log(line: String) = println("[backend] $line")

        @JvmStatic
        fun main(args: Array<String>) {
            val port = (System.getProperty("BACKEND_PORT") ?: System.getenv("BACKEND_PORT"))?.toIntOrNull() ?: 8089
            val server = BackendServer()
            val bound = server.start(port)
            println("backend listening on http://127.0.0.1:$bound/")
            Runtime.getRuntime().addShutdownHook(Thread { server.stop() })
            CountDownLatch(1).await()
        }
    }
}
