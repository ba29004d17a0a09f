// Backend stand-in for the app's REST service (written for this project): AI generation as a
// plain stand-in. Media (text to image, AI avatar) requests finish after a short delay with
// placeholder PNGs drawn from the prompt; chat requests return text variations of the prompt.
package backend

private val aiDelayMs: Long get() = (System.getProperty("BACKEND_AI_DELAY_MS") ?: System.getenv("BACKEND_AI_DELAY_MS"))?.toLongOrNull() ?: 1500

private fun done(r: Row) = System.currentTimeMillis() - (r["created_ms"] as Long) >= aiDelayMs

/** Who asks: the signed-in user, else a temp user from the body, query or X-Temp-User header. */
private fun owner(q: Req): Pair<Int?, String?> {
    val temp = q.str("temp_user") ?: q.header("X-Temp-User")
    val uid = q.user?.id
    if (uid == null && temp == null) fail(401, "token_not_valid", "Sign in or send temp_user.")
    return uid to temp
}

private fun resultModel(q: Req, r: Row): Row {
    val finished = r.str("code").isEmpty() && done(r)
    val status = when { r.str("code").isNotEmpty() -> "FAILED"; finished -> "COMPLETED"; else -> "PENDING" }
    val assets = if (finished) (0 until r.int("samples")).associate { "$it" to "${q.base}/media/ai/${r.str("request_id")}/$it.png" } else null
    return row("id" to r.id, "request_id" to r.str("request_id"), "prompt" to r.str("prompt"), "ai_type" to r.str("ai_type"),
        "preferred_model" to r.str("preferred_model"), "steps" to r.int("steps"), "samples" to r.int("samples"), "seed" to r.int("seed"),
        "height" to r.int("height"), "width" to r.int("width"), "cfg_scale" to 7, "effect" to r["effect"], "status" to status,
        "viewed_flag" to r.bool("viewed"), "assets" to assets, "ref_request_id" to r["ref_request_id"], "code" to r.str("code").ifEmpty { null },
        "created_at" to r.int("created"), "base_image" to r["base_image"], "subject_image_url" to r["subject_image_url"])
}

private fun find(q: Req, id: String?): Row =
    q.store.aiRequests.first { it.str("request_id") == id } ?: fail(404, "not_found", "No generation with request_id $id.")

private val blocked = setOf("nsfw", "gore", "nude")

fun aiApi(r: Router) {
    r.get("ai/temp-user/") { _ -> row("temp_user" to "tmp_" + uuid().replace("-", ""), "message" to "Temporary user created.") }

    r.post("ai/genai/media/init/") { q ->
        val (uid, temp) = owner(q)
        val base = (q.raw("base_image") as? Map<*, *>)?.let { LinkedHashMap<String, Any?>().apply { it.forEach { (k, v) -> put(k.toString(), v) } } }
        val prompt = (q.str("prompt") ?: asStr(base?.get("prompt")) ?: asStr(base?.get("template_name")))?.trim()
        val aiType = q.str("ai_type") ?: if (base != null) "ai_avatar" else "txt2img"
        if (prompt.isNullOrEmpty() && base == null) fail(400, "invalid_prompts", "Write a prompt first.", mapOf("prompt" to listOf("This field is required.")))
        val samples = (q.int("samples") ?: asInt(base?.get("samples")) ?: 4).coerceIn(1, 8)
        base?.put("samples", samples)
        val req = q.store.aiRequests.add(row("request_id" to uuid(), "user_id" to uid, "temp_user" to temp, "ai_type" to aiType,
            "prompt" to (prompt ?: "avatar"), "preferred_model" to (q.str("preferred_model") ?: asStr(base?.get("preferred_model")) ?: "latest"),
            "steps" to (q.int("steps") ?: asInt(base?.get("steps")) ?: 30), "samples" to samples,
            "height" to (q.int("height") ?: asInt(base?.get("height")) ?: 512), "width" to (q.int("width") ?: asInt(base?.get("width")) ?: 512),
            "effect" to (q.str("effect") ?: asStr(base?.get("effect"))), "ref_request_id" to q.str("ref_request_id"),
            "base_image" to base, "subject_image_url" to q.str("subject_image_url"), "seed" to ((prompt ?: "").hashCode() and 0xffff),
            "viewed" to false, "created_ms" to System.currentTimeMillis(),
            "code" to if (blocked.any { prompt?.lowercase()?.contains(it) == true }) "invalid_prompts" else ""))
        BackendServer.log("AI ${req.str("ai_type")} request ${req.str("request_id")}: ${req.str("prompt")}")
        row("message" to "Generation started.", "request_id" to req.str("request_id"), "temp_user" to temp)
    }
    r.get("ai/genai/media/result/") { q -> listOf(resultModel(q, find(q, q.query["request_id"]))) }
    r.get("ai/genai/media/result/poll/") { q ->
        (q.query["request_ids"] ?: "").split(',').map { it.trim() }.filter { it.isNotEmpty() }
            .map { id -> listOfNotNull(q.store.aiRequests.first { it.str("request_id") == id }?.let { resultModel(q, it) }) }
    }
    r.get("ai/genai/media/recent/") { q ->
        val uid = q.user?.id
        val temp = q.query["temp_user"] ?: q.header("X-Temp-User")
        val type = q.query["ai_type"]
        val mine = q.store.aiRequests.newest { (uid != null && it.int("user_id") == uid) || (uid == null && temp != null && it.str("temp_user") == temp) }
            .filter { if (type != null) it.str("ai_type") == type else it["base_image"] == null }
        q.paged(mine).map { listOf(resultModel(q, it)) }
    }
    r.get("ai/genai/mark/seen/") { q ->
        find(q, q.query["request_id"])["viewed"] = true
        row("message" to "Marked as seen.")
    }
    r.post("ai/genai/media/result/map/") { q ->
        val me = q.me()
        val temps = (q.json as? List<*>)?.mapNotNull { asStr((it as? Map<*, *>)?.get("temp_user")) } ?: listOfNotNull(q.str("temp_user"))
        val moved = q.store.aiRequests.where { it["user_id"] == null && it.str("temp_user") in temps }.onEach { it["user_id"] = me.id }
        q.store.chats.where { it["user_id"] == null && it.str("temp_user") in temps }.forEach { it["user_id"] = me.id }
        row("message" to "Mapped ${moved.size} generations.")
    }

    r.post("ai/genai/chat/init/") { q ->
        val (uid, temp) = owner(q)
        val prompt = q.str("prompt")?.trim() ?: fail(400, "invalid_prompts", "Write something first.", mapOf("prompt" to listOf("This field is required.")))
        val c = q.store.chats.add(row("request_id" to uuid(), "user_id" to uid, "temp_user" to temp, "ai_type" to (q.str("ai_type") ?: "txt2txt"),
            "prompt" to prompt, "preferred_model" to (q.str("preferred_model") ?: "latest"), "samples" to (q.int("samples") ?: 3).coerceIn(1, 8),
            "use_case" to q.str("use_case"), "word_count" to (q.int("word_count") ?: 60), "created_ms" to System.currentTimeMillis()))
        row("message" to "Started.", "request_id" to c.str("request_id"), "temp_user" to temp)
    }
    r.get("ai/genai/chat/result/") { q ->
        val c = q.store.chats.first { it.str("request_id") == q.query["request_id"] } ?: fail(404, "not_found", "No chat request with that id.")
        val finished = done(c)
        row("request_id" to c.str("request_id"), "status" to if (finished) "COMPLETED" else "PENDING", "ai_type" to c.str("ai_type"),
            "prompt" to c.str("prompt"), "preferred_model" to c.str("preferred_model"), "samples" to c.int("samples").toString(),
            "prompt_results" to if (finished) variations(c.str("prompt"), c.int("samples"), c.int("word_count")).map { row("prompt" to it) } else emptyList<Row>())
    }
    r.post("ai/genai/prompt/enhance/") { q ->
        val prompt = q.str("prompt")?.trim() ?: fail(400, "invalid_prompts", "Write something first.", mapOf("prompt" to listOf("This field is required.")))
        row("auth" to row("success" to true), "data" to row("aiEnhancePrompts" to row("conversationalPrompt" to variations(prompt, 1, 60).first())))
    }
    r.get("ai/inspire/static/") { q ->
        val ideas = listOf("a lighthouse made of glass at dawn", "a fox reading a map in a snowy forest", "a tiny robot watering a bonsai",
            "a stadium under northern lights", "a paper boat sailing through a city of books") +
            q.store.aiRequests.all().map { it.str("prompt") }.filter { it.isNotBlank() }.takeLast(5)
        row("prompt" to ideas[q.store.random.nextInt(ideas.size)])
    }
}

private fun variations(prompt: String, n: Int, words: Int): List<String> {
    val p = prompt.trim().trimEnd('.')
    val forms = listOf("$p, told in warm, vivid detail that invites a closer look.",
        "A one-of-a-kind take on $p, made to be collected and shared.",
        "$p: bold colour, clean lines and a story in every corner.",
        "Inspired by $p, this piece captures a moment worth keeping.",
        "An original vision of $p, crafted with care for true fans.")
    return (0 until n).map { i -> forms[i % forms.size].split(' ').take(maxOf(5, words)).joinToString(" ") }
}
