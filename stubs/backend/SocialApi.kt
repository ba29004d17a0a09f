// Backend stand-in for the app's REST service (written for this project): likes and favourites,
// the notification centre and its feedback, user intents (report / contact / bulk buy) and the
// echo-headers utility (clock and country).
package backend

fun socialApi(r: Router) {
    /** action carries the new like state, as the app's like buttons send it: true adds a like, false takes it back. */
    r.post("social/reaction/") { q ->
        val me = q.me()
        val s = q.store
        val itemId = q.int("element_id") ?: fail(400, "invalid_request", "element_id is required.")
        val item = s.liveItem(itemId)
        val a = q.raw("action")
        val remove = when (a) {
            is String -> a.lowercase() in setOf("false", "0", "remove", "unlike", "delete")
            else -> !asBool(a)
        }
        val existing = s.likes.first { it.int("item_id") == itemId && it.int("user_id") == me.id }
        if (remove) existing?.let { s.likes.remove(it.id) }
        else if (existing == null) {
            s.likes.add(row("item_id" to itemId, "user_id" to me.id, "reaction_type" to (q.str("reaction_type") ?: "like")))
            if (item.int("creator_id") != me.id)
                s.notify(item.int("creator_id"), "${me.str("display_name")} liked ${item.str("name")}.", "like", "https://www.app.example/items/$itemId/")
        }
        row("code" to "success", "message" to if (remove) "unliked" else "liked", "detail" to "${s.likeCount(itemId)}")
    }

    r.get("social/favorite/") { q ->
        val me = q.me()
        val s = q.store
        val ids = s.likes.newest { it.int("user_id") == me.id }.map { it.int("item_id") }
        q.paged(ids.mapNotNull { s.items[it] }.filter { s.visibleTo(it, me) }).map { s.itemCard(it, me) }
    }

    r.get("nc/") { q ->
        val me = q.me()
        val s = q.store
        val all = s.notifications.newest { it.int("user_id") == me.id && it.str("status") != "deleted" }
        val last = q.query["last_message_id"]?.toIntOrNull() ?: 0
        val list = if (last > 0) all.filter { it.id < last } else q.paged(all)
        val page = list.take(q.size)
        row("last_message_id" to (page.lastOrNull()?.id ?: 0), "messages" to page.map { n ->
            row("id" to n.id, "timestamp" to n.int("timestamp"), "icon_rel_url" to n.str("icon_rel_url"), "dg_type" to n.str("dg_type"),
                "body" to n.str("body"), "status" to n.str("status"), "theme" to n.str("theme"), "cta" to n["cta"])
        })
    }
    r.put("nc/feedback/") { q -> feedback(q, null) }
    r.put("nc/feedback/{messageId}/") { q -> feedback(q, q.params["messageId"]?.toIntOrNull()) }

    r.post("utils/intent/user/") { q ->
        val s = q.store
        val me = q.user
        val entry = s.intents.add(row("user_id" to me?.id, "body" to q.obj.ifEmpty { q.form }))
        val target = q.int("item_id", "element_id")?.let { s.items[it] }
        if (target != null && target.int("creator_id") != me?.id) {
            s.notify(target.int("creator_id"), "A message about ${target.str("name")}: ${q.str("message", "description", "type") ?: "new request"}", "intent")
        }
        BackendServer.log("user intent ${entry.id}: ${Json.write(entry["body"])}")
        row("id" to entry.id, "message" to "Thanks, we have received your request.")
    }

    // When the request has no CloudFront-Viewer-Country header, the country comes from the
    // BACKEND_COUNTRY system property, then the BACKEND_COUNTRY environment variable, then "US".
    // Real CloudFront sets this header itself from the viewer's IP address.
    r.get("_echo/headers") { q ->
        val country = q.header("CloudFront-Viewer-Country") ?: System.getProperty("BACKEND_COUNTRY") ?: System.getenv("BACKEND_COUNTRY") ?: "US"
        // X-Forwarded-Proto is always "http" here, whatever scheme the client used. The trace id
        // is "Root=" plus a random UUID, unlike the X-Amzn-Trace-Id that AWS adds, whose root has
        // the form "1-", eight hex digits of time, a dash and 24 hex digits.
        linkedMapOf<String, Any?>(
            "X-Forwarded-For" to q.ex.remoteAddress.address.hostAddress, "X-Forwarded-Proto" to "http",
            "X-Forwarded-Port" to q.ex.localAddress.port.toString(), "Host" to q.header("Host"),
            "X-Amzn-Trace-Id" to "Root=" + uuid(), "Cloudfront-Viewer-Country" to country,
            "X-Amzn-Apigateway-Api-Id" to "local", "User-Agent" to q.header("User-Agent"), "Accept" to q.header("Accept"),
            "server_timestamp" to now(), "____HTTP_AUTHORIZATION" to q.header("Authorization"))
    }
}

private fun feedback(q: Req, pathId: Int?): Row {
    val me = q.me()
    val s = q.store
    val action = q.str("action") ?: fail(400, "invalid_request", "action is required.")
    val payload = q.raw("payload") as? Map<*, *>
    val id = pathId ?: asInt(payload?.get("message_id")) ?: q.int("message_id")
    val targets = if (id == null || id == 0) s.notifications.where { it.int("user_id") == me.id }
        else listOfNotNull(s.notifications[id]?.takeIf { it.int("user_id") == me.id })
    if (id != null && id != 0 && targets.isEmpty()) fail(404, "not_found", "Message not found.")
    val status = when (action.lowercase()) { "seen", "read", "open", "opened", "viewed" -> "read"; "clicked", "click" -> "clicked"; "dismiss", "dismissed", "delete", "deleted" -> "deleted"; else -> action }
    targets.forEach { it["status"] = status }
    s.feedback.add(row("user_id" to me.id, "message_id" to id, "action" to action))
    return row("message" to "ok", "updated" to targets.size)
}
