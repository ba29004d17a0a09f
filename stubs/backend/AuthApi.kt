// Backend stand-in for the app's REST service (written for this project): sign-in and the
// current user (iam/...): OTP by email or phone, tokens and refresh, wallet sign token, social
// grants, profile read and edit, revoke, deactivate, creators.
package backend

fun authApi(r: Router) {
    r.post("iam/otp/") { q -> issueOtp(q, phone = false) }
    r.post("iam/otp/phone_number/") { q -> issueOtp(q, phone = true) }

    r.get("iam/login/blockchain_sign_token/") { q ->
        val t = q.store.signTokens.add(row("token" to hex(uuid(), 32), "issued_at" to iso(now()),
            "expiration_time" to iso(now() + 600), "expires" to now() + 600, "used" to false))
        row("token" to t.str("token"), "issued_at" to t.str("issued_at"), "expiration_time" to t.str("expiration_time"), "request_id" to t.id)
    }

    r.post("iam/token/") { q ->
        val s = q.store
        val grant = q.str("grant_type") ?: fail(400, "invalid_request", "grant_type is required.")
        when {
            grant == "refresh_token" ->
                s.refresh(q.str("refresh_token") ?: "") ?: fail(401, "invalid_grant", "The refresh token is invalid or expired.")
            q.str("otp") != null -> otpLogin(q)
            else -> grantLogin(q, grant)
        }
    }

    r.get("iam/me/") { q -> userModel(q.me()) }
    r.patch("iam/me/") { q -> userModel(editProfile(q)) }

    r.post("iam/revoke_token/") { q ->
        (q.str("token") ?: q.token)?.let { q.store.revoke(it) }
        q.token?.let { q.store.revoke(it) }
        row("message" to "Token revoked.")
    }

    r.post("iam/me/deactivate_account/") { q ->
        val u = q.me()
        u["is_active"] = false
        q.store.listings.where { it.int("seller_id") == u.id }.forEach { it["active"] = false }
        q.store.revokeAll(u.id)
        BackendServer.log("account ${u.id} deactivated")
        row("message" to "Account deactivated.")
    }

    r.get("iam/creators/") { q ->
        val s = q.store
        val all = s.users.newest { it.bool("is_active") && it.bool("is_creator") }
        val sorted = when (q.query["filter"]?.lowercase()) {
            "top", "popular", "trending" -> all.sortedByDescending { u -> s.items.where { it.int("creator_id") == u.id }.sumOf { s.likeCount(it.id) } }
            else -> all
        }
        q.paged(sorted).map { creatorModel(it) }
    }
    r.get("iam/creators/{id}/") { q ->
        creatorModel(q.store.users[q.id()]?.takeIf { it.bool("is_active") } ?: fail(404, "not_found", "Creator not found."))
    }
}

private fun issueOtp(q: Req, phone: Boolean): Any {
    val who = (if (phone) q.str("phone_number", "phone", "mobile") else q.str("email", "phone_number"))?.trim()
        ?: fail(400, "invalid_request", if (phone) "phone_number is required." else "email is required.",
            mapOf((if (phone) "phone_number" else "email") to listOf("This field is required.")))
    if (!phone && who.contains('@') && !Regex("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$").matches(who))
        fail(400, "invalid_email", "Enter a valid email address.", mapOf("email" to listOf("Enter a valid email address.")))
    val s = q.store
    val code = s.code()
    val requestId = uuid()
    s.otps.add(row("who" to who.lowercase(), "code" to code, "request_id" to requestId, "expires" to now() + 600, "used" to false))
    BackendServer.log("OTP for $who: $code")
    return row("message" to "OTP sent to $who.", "request_id" to requestId, "expires_in" to 600)
}

private fun otpLogin(q: Req): Row {
    val s = q.store
    val email = q.str("email")
    val phone = q.str("phone_number")
    val who = (email ?: phone ?: fail(400, "invalid_request", "email or phone_number is required.")).trim().lowercase()
    val otp = q.str("otp")!!.trim()
    val requestId = q.str("request_id")
    val entry = s.otps.newest { it.str("who") == who && !it.bool("used") && it.int("expires") >= now() }
        .firstOrNull { it.str("code") == otp && (requestId == null || it.str("request_id") == requestId) }
        ?: fail(400, "invalid_otp", "The OTP is incorrect or has expired.", mapOf("otp" to listOf("Invalid OTP.")))
    entry["used"] = true
    val key = if (email != null) "email" else "phone_number"
    val existing = s.findUser(key, who)
    val user = existing ?: s.newUser(if (email != null) who else "user" + who.takeLast(4), key, email = email?.lowercase() ?: "", phone = phone ?: "")
    return s.issueTokens(user, signUp = existing == null)
}

private fun grantLogin(q: Req, grant: String): Row {
    val s = q.store
    val address = q.str("user_address")
    if (address != null) {
        val st = q.str("sign_token")
        val t = s.signTokens.first { it.str("token") == st && !it.bool("used") && it.int("expires") >= now() }
            ?: fail(400, "invalid_sign_token", "The sign token is missing, used or expired.")
        if (q.str("signature") == null) fail(400, "invalid_signature", "signature is required.")
        if (q.str("signable_message")?.contains(t.str("token")) != true)
            fail(400, "invalid_signature", "The signed message does not carry the sign token.")
        t["used"] = true
    }
    val provider = q.str("provider") ?: grant
    val subject = address ?: listOf("user_id", "id_token", "token", "oauth_token", "code").firstNotNullOfOrNull { q.str(it) }
        ?: fail(400, "invalid_grant", "No credential was sent for grant $grant.")
    val identity = "$provider:${subject.lowercase()}"
    val existing = s.findUser("identity", identity)
    val name = if (address != null) address.take(6) + "..." + address.takeLast(4) else "$provider user ${hex(identity, 4)}"
    val user = existing ?: s.newUser(name, provider, identity = identity).also { u ->
        if (address != null) {
            u["primary_wallet_type"] = "external"
            u.list("wallets").add(0, row("id" to 100000 + u.id, "address" to address, "is_primary" to true, "is_custodial" to false))
        }
    }
    return s.issueTokens(user, signUp = existing == null)
}

private val socialKeys = listOf("youtube", "instagram", "twitter", "facebook", "linkedin", "tiktok", "discord", "social_other_1")

private fun editProfile(q: Req): Row {
    val u = q.me()
    val s = q.store
    q.str("username")?.let { name ->
        val clean = name.trim().lowercase()
        if (clean != u.str("username") && !Regex("^[a-z0-9_.]{3,30}$").matches(clean))
            fail(400, "invalid_username", "Usernames use 3 to 30 letters, digits, dots or underscores.", mapOf("username" to listOf("invalid")))
        if (s.users.first { it.id != u.id && it.str("username") == clean } != null)
            fail(400, "username_taken", "This username is taken.", mapOf("username" to listOf("taken")))
        u["username"] = clean; u["slug"] = clean
    }
    for (k in listOf("display_name", "bio", "email", "phone_number", "location", "display_pic_url", "banner_rel_url", "user_meta_uv")) {
        q.raw(k)?.let { u[k] = asStr(it) }
    }
    if (u.str("display_name").isBlank()) u["display_name"] = u.str("username")
    val links = u.map("social_links")
    when (val sl = q.raw("social_links")) {
        is Map<*, *> -> sl.forEach { (k, v) -> links[k.toString()] = asStr(v) ?: "" }
        is String -> (try { Json.parse(sl) } catch (e: Exception) { null } as? Map<*, *>)?.forEach { (k, v) -> links[k.toString()] = asStr(v) ?: "" }
    }
    socialKeys.forEach { k -> q.raw(k)?.let { links[k] = asStr(it) ?: "" } }
    for (p in q.parts.values.filter { it.filename != null }) {
        val key = s.putFile("profile/${u.id}", p.filename ?: "image.png", p.contentType ?: "image/png", p.bytes)
        if (p.name.contains("banner") || p.name.contains("cover")) u["banner_rel_url"] = key else u["display_pic_url"] = key
    }
    return u
}
