// Backend stand-in for the app's REST service (written for this project): uploads. A presigned
// URL answer points at an S3-style form POST on this same server, which checks the presign,
// stores the file and then serves it under /media/...; placeholder PNGs are drawn from text.
package backend

import java.awt.Color
import java.awt.Font
import java.awt.RenderingHints
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO

fun extFor(contentType: String): String = when (contentType.lowercase().substringBefore(';').trim()) {
    "image/jpeg", "image/jpg" -> "jpg"; "image/gif" -> "gif"; "image/webp" -> "webp"; "video/mp4" -> "mp4"
    "audio/mpeg" -> "mp3"; "image/png" -> "png"; else -> "bin"
}

/** Stores bytes under a new /media/PREFIX/... key and returns the key (a relative URL). */
fun Store.putFile(prefix: String, filename: String, contentType: String, bytes: ByteArray): String {
    val ext = filename.substringAfterLast('.', "").lowercase().takeIf { it.length in 1..5 } ?: extFor(contentType)
    val key = "/media/$prefix/${uuid().take(12)}.$ext"
    files[key] = contentType to bytes
    return key
}

/** A PNG of one plain colour taken from the text's hash, a second colour disc, and the text. */
fun placeholderPng(text: String, w: Int = 512, h: Int = 512): ByteArray {
    val img = BufferedImage(w, h, BufferedImage.TYPE_INT_RGB)
    val g = img.createGraphics()
    val hash = text.hashCode()
    val hue = ((hash ushr 8) and 0xffff) / 65535f
    g.color = Color.getHSBColor(hue, 0.55f, 0.85f)
    g.fillRect(0, 0, w, h)
    g.color = Color.getHSBColor((hue + 0.5f) % 1f, 0.45f, 0.95f)
    g.fillOval(w / 4, h / 4, w / 2, h / 2)
    try {
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON)
        g.color = Color.WHITE
        g.font = Font(Font.SANS_SERIF, Font.BOLD, maxOf(12, w / 18))
        val fm = g.fontMetrics
        val lines = ArrayList<String>()
        var line = ""
        for (word in text.replace('-', ' ').split(' ').filter { it.isNotEmpty() }) {
            val next = if (line.isEmpty()) word else "$line $word"
            if (fm.stringWidth(next) > w - 40 && line.isNotEmpty()) { lines += line; line = word } else line = next
        }
        if (line.isNotEmpty()) lines += line
        lines.take(6).forEachIndexed { i, l -> g.drawString(l, 20, h - 20 - (minOf(lines.size, 6) - 1 - i) * fm.height) }
    } catch (e: Throwable) {
        // no fonts on this JVM: the colours alone stand for the text
    }
    g.dispose()
    return ByteArrayOutputStream().also { ImageIO.write(img, "png", it) }.toByteArray()
}

fun uploadApi(r: Router) {
    r.get("content/get_asset_upload_presigned_url/") { q ->
        // A guest's AI avatar face photo is presigned without a session (the app sends none on this call).
        if (q.query["domain_entity"] != "avatar_subject") q.me()
        val ct = q.query["content_type"]?.takeIf { it.isNotBlank() } ?: "application/octet-stream"
        val entity = slugify(q.query["domain_entity"] ?: "asset")
        val key = "/media/uploads/$entity/${uuid().take(12)}.${extFor(ct)}"
        val policy = hex("policy-" + uuid(), 48)
        q.store.presigns.add(row("key" to key, "content_type" to ct, "policy" to policy, "expires" to now() + 3600, "used" to false))
        row("url" to "${q.base}/s3/upload", "fields" to linkedMapOf("key" to key, "Content-Type" to ct, "policy" to policy,
            "x-amz-algorithm" to "AWS4-HMAC-SHA256", "x-amz-signature" to hex("sig-$policy-$key", 64)))
    }
    r.post("s3/upload") { q ->
        val key = q.parts["key"]?.text ?: fail(400, "InvalidArgument", "key is required.")
        val policy = q.parts["policy"]?.text
        val p = q.store.presigns.first { it.str("key") == key && it.str("policy") == policy }
            ?: fail(403, "AccessDenied", "Invalid or missing policy for this key.")
        if (p.bool("used") || p.int("expires") < now()) fail(403, "AccessDenied", "This presigned upload has expired.")
        val file = q.parts["file"] ?: fail(400, "InvalidArgument", "file is required.")
        p["used"] = true
        q.store.files[key] = (file.contentType ?: p.str("content_type")) to file.bytes
        BackendServer.log("stored upload $key (${file.bytes.size} bytes)")
        Raw(204, ByteArray(0), "text/plain", mapOf("Location" to q.base + key))
    }
    r.get("media/**") { q ->
        val key = "/" + q.path.trim('/')
        val rest = q.params["rest"] ?: ""
        q.store.files[key]?.let { (ct, bytes) -> return@get Raw(200, bytes, ct, mapOf("Cache-Control" to "max-age=3600")) }
        when {
            rest.startsWith("placeholder/") -> Raw(200, placeholderPng(rest.removePrefix("placeholder/").removeSuffix(".png")), "image/png")
            rest.startsWith("ai/") -> {
                val (_, rid, n) = rest.split('/').let { Triple(it.getOrNull(0), it.getOrNull(1) ?: "", it.getOrNull(2)?.removeSuffix(".png") ?: "0") }
                val req = q.store.aiRequests.first { it.str("request_id") == rid } ?: fail(404, "not_found", "No such generation.")
                val size = req.int("width").takeIf { it in 64..1024 } ?: 512
                Raw(200, placeholderPng("${req.str("prompt")} #${(asInt(n) ?: 0) + 1}", size, req.int("height").takeIf { it in 64..1024 } ?: size), "image/png")
            }
            else -> fail(404, "not_found", "No file at $key.")
        }
    }
}
