// Backend stand-in for the app's REST service (written for this project): the web pages the
// app's WebViews open (checkout, unlockables, seller access, quiz, how to play, prize claim,
// leaderboards, help / terms / privacy, landing). They are plain HTML that talk to the app only
// through the JS bridge's postMessage({type, payload}) and to this server through /web/api/...
package backend

fun esc(s: String?): String = (s ?: "").replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")

/** The name the app registers its JS bridge under (its js_bridge_name string); every page calls it by this name. */
const val BRIDGE_NAME = "AppBridge"

/** Pages post to the app through window.$BRIDGE_NAME; VN_SET_TOKEN messages from the app set the bearer token used by api(). */
private const val BRIDGE_JS = """
var TOKEN = null;
function send(type, payload) {
  var m = JSON.stringify({type: type, payload: payload || {}});
  if (window.$BRIDGE_NAME) window.$BRIDGE_NAME.postMessage(m); else console.log('bridge ' + m);
  var l = document.getElementById('log'); if (l) l.textContent = 'sent ' + type;
}
window.addEventListener('message', function (e) {
  try { var m = typeof e.data === 'string' ? JSON.parse(e.data) : e.data;
    if (m && m.type === 'VN_SET_TOKEN') { TOKEN = m.payload.token; if (window.onToken) window.onToken(); }
  } catch (x) {}
});
function api(path, body) {
  var h = {'Content-Type': 'application/json'};
  if (TOKEN) h['Authorization'] = 'Bearer ' + TOKEN;
  return fetch(path, {method: 'POST', headers: h, body: JSON.stringify(body || {}), credentials: 'include'}).then(function (r) {
    if (r.status === 401) { send('VN_REFRESH_TOKEN', {}); throw new Error('Please sign in again.'); }
    return r.json().then(function (j) { if (!r.ok) throw new Error(j.message || 'Something went wrong.'); return j; });
  });
}
function show(id, text) { document.getElementById(id).textContent = text; }
"""

fun pageShell(title: String, name: String, body: String, script: String = ""): Raw = html("""<!doctype html>
<html><head><meta charset="utf-8"><meta name="viewport" content="width=device-width, initial-scale=1">
<title>${esc(title)}</title>
<style>body{font-family:sans-serif;margin:16px;color:#222}button{padding:10px 16px;margin:6px 4px 6px 0;border-radius:8px;border:1px solid #888;background:#f4f4f4}
img{max-width:100%;border-radius:12px}.muted{color:#777;font-size:13px}li{margin:8px 0}input,textarea,select{width:100%;padding:8px;margin:4px 0 10px;box-sizing:border-box}</style>
</head><body data-page="${esc(name)}">
<h2>${esc(title)}</h2>
$body
<p><button id="close" onclick="send('VN_DISMISS',{})">Close</button></p>
<p id="log" class="muted"></p>
<script>$BRIDGE_JS
$script
send('VN_INITIALISED', {page: '${esc(name)}'});
</script></body></html>""")

private fun loginBlock(q: Req, what: String): String? =
    if (q.user != null) null else """<p>Sign in to $what.</p><button id="login" onclick="send('VN_LOGIN',{})">Sign in</button>"""

fun unlockablesPage(q: Req, kind: String, id: Int, adding: Boolean): Raw {
    val s = q.store
    val items = if (kind.startsWith("collection")) s.items.where { it.int("collection_id") == id && !it.bool("deleted") } else listOfNotNull(s.items[id])
    if (items.isEmpty()) return pageShell("Rewards", "unlockables", "<p>Nothing here.</p>")
    val me = q.user
    if (adding) {
        val item = items.first()
        if (me == null || item.int("creator_id") != me.id) return pageShell("Add a reward", "unlockables_new", loginBlock(q, "add rewards") ?: "<p>Only the creator can add rewards.</p>")
        return pageShell("Add a reward to ${item.str("name")}", "unlockables_new", """
<label>Name<input id="name"></label><label>Type<select id="type"><option>link</option><option>text</option><option>file</option></select></label>
<label>Link or text<input id="url"></label><button id="save" onclick="save()">Save reward</button><p id="msg"></p>""", """
function save() {
  api('/web/api/rewards', {item_id: ${item.id}, name: document.getElementById('name').value, type: document.getElementById('type').value,
    url: document.getElementById('url').value}).then(function (j) {
      show('msg', 'Saved.'); send('VN_ANALYTICS', {eventName: 'reward_added', platform: '*', payload: {item_id: ${item.id}}}); send('VN_DISMISS', {});
  }).catch(function (e) { show('msg', e.message); send('VN_ERROR', {message: e.message}); });
}""")
    }
    val rows = items.flatMap { i -> rewardsOf(i).map { i to (it as Map<*, *>) } }
    val list = if (rows.isEmpty()) "<p>No rewards yet.</p>" else "<ul>" + rows.joinToString("") { (i, rw) ->
        val owner = s.ownedQty(i, me?.id) > 0
        "<li><b>${esc(asStr(rw["name"]))}</b> <span class=\"muted\">${esc(i.str("name"))} · ${esc(asStr(rw["type"]))}${if (asBool(rw["is_consumed"])) " · used" else ""}</span><br>" +
            (if (owner) "<button onclick=\"use(${i.id},'${esc(asStr(rw["id"]))}','${esc(asStr(rw["url"]))}')\">Open</button>" else "<span class=\"muted\">Own this item to unlock.</span>") +
            "<button onclick=\"send('VN_SHARE_REQUESTED',{text:'${esc(asStr(rw["name"]))}',url:location.href})\">Share</button></li>"
    } + "</ul>"
    return pageShell("Rewards", "unlockables", (if (me == null) loginBlock(q, "unlock rewards") ?: "" else "") + list, """
function use(item, id, url) {
  api('/web/api/rewards/consume', {item_id: item, reward_id: id}).then(function () { send('VN_OPEN_LINK', {url: url}); })
    .catch(function (e) { send('VN_ERROR', {message: e.message}); });
}""")
}

private fun checkoutPage(q: Req): Raw {
    val s = q.store
    val id = q.id()
    val kind = q.params["kind"] ?: "items"
    val candidates = if (kind.startsWith("collection")) s.items.where { it.int("collection_id") == id && !it.bool("deleted") } else listOfNotNull(s.items[id])
    val item = candidates.firstOrNull { s.activeListing(it) != null } ?: candidates.firstOrNull()
        ?: return pageShell("Checkout", "checkout", "<p>This item doesn't exist.</p>")
    val l = s.activeListing(item) ?: return pageShell("Checkout", "checkout", "<p>${esc(item.str("name"))} is not for sale right now.</p>")
    val body = """<img src="${esc(item.str("thumbnail_rel_url"))}" alt=""><p><b>${esc(item.str("name"))}</b></p>
<p id="price">Price: $${money(l.dbl("price"))}</p>""" + (loginBlock(q, "buy") ?: """
<p><button id="card" onclick="payCard()">Pay with card</button>
<button id="iap" onclick="send('VN_ITEM_CHECKOUT_INITIATE_PAYMENT',{selectedPaymentMethod:'InAppPurchase',selectedPaymentId:1})">Pay in the app</button></p>
<p id="msg"></p>""")
    return pageShell("Checkout", "checkout", body, """
function payCard() {
  send('VN_ITEM_CHECKOUT_SET_PAYMENT_METHOD', {paymentMethod: 'card'});
  send('VN_ITEM_CHECKOUT_INITIATE_PAYMENT', {selectedPaymentMethod: 'card', selectedPaymentId: 6});
  api('/web/api/checkout', {sale_order_id: ${l.id}}).then(function (j) {
    send('VN_FIAT_PAYMENT_WIDGET_LOADED', {orderId: String(j.order_id)});
    show('msg', 'Paid. Order ' + j.order_id);
    send('VN_FIAT_PAYMENT_WIDGET_PAYMENT_STATUS_CHANGED', {status: 'success'});
  }).catch(function (e) {
    show('msg', e.message); send('VN_FIAT_PAYMENT_WIDGET_ERROR', {name: 'payment', message: e.message});
    send('VN_FIAT_PAYMENT_WIDGET_PAYMENT_STATUS_CHANGED', {status: 'failed'});
  });
}""")
}

private fun accessPage(q: Req): Raw {
    val me = q.user
    val pending = me?.let { u -> q.store.accessRequests.first { it.int("user_id") == u.id } }
    val body = loginBlock(q, "ask for seller access") ?: if (pending != null) "<p>Your seller access is ${esc(pending.str("state"))}.</p>" else """
<p>Tell us what you would like to sell.</p><textarea id="reason"></textarea><button id="ask" onclick="ask()">Request access</button><p id="msg"></p>"""
    return pageShell("Seller access", "access", body, """
function ask() {
  api('/web/api/access', {reason: document.getElementById('reason').value}).then(function (j) {
    show('msg', 'Access ' + j.state + '.'); send('VN_ANALYTICS', {eventName: 'access_requested', platform: '*', payload: {}});
  }).catch(function (e) { show('msg', e.message); send('VN_ERROR', {message: e.message}); });
}""")
}

private fun quizPage(q: Req, uuidOrSlug: String): Raw {
    val s = q.store
    val g = s.quizzes.first { it.str("uuid") == uuidOrSlug } ?: s.quizzes.first { it.str("slug") == uuidOrSlug && it.int("end_time") > now() }
        ?: return pageShell("Quiz", "quiz", "<p>This quiz doesn't exist.</p>")
    if (q.user == null) return pageShell(g.str("name"), "quiz", "<p>Sign in to play.</p><button id=\"login\" onclick=\"send('VN_LOGIN_REQUESTED',{web_redirect_url:location.href})\">Sign in</button>")
    if (g.int("end_time") <= now()) return pageShell(g.str("name"), "quiz", "<p>This quiz has ended.</p>")
    val qs = g.list("questions").mapIndexed { i, e ->
        val opts = (e as List<*>).drop(1).map { it.toString() }
        val shown = opts.indices.map { opts[(it + i) % opts.size] }
        "<p>${esc(e[0].toString())}</p>" + shown.joinToString("") { "<label><input type=\"radio\" name=\"q$i\" value=\"${esc(it)}\" style=\"width:auto\"> ${esc(it)}</label><br>" }
    }.joinToString("")
    return pageShell(g.str("name"), "quiz", qs + "<button id=\"submit\" onclick=\"submitQuiz()\">Submit</button><p id=\"msg\"></p>", """
function submitQuiz() {
  var answers = [];
  for (var i = 0; i < ${g.list("questions").size}; i++) { var c = document.querySelector('input[name=q' + i + ']:checked'); answers.push(c ? c.value : ''); }
  api('/web/api/quiz/${g.str("uuid")}', {answers: answers}).then(function (j) {
    show('msg', 'Score ' + j.score + ', rank ' + j.rank);
    send('VN_TOAST_REQUESTED', {type: 'success', title: 'Score saved', description: 'You scored ' + j.score});
    send('VN_ANALYTICS', {eventName: 'quiz_submitted', platform: '*', payload: {score: j.score}});
    send('VN_REFRESH_CONTENT', {});
  }).catch(function (e) { show('msg', e.message); send('VN_ERROR', {message: e.message}); });
}""")
}

private fun leaderboardPage(q: Req, gameOrMatch: String?): Raw {
    val s = q.store
    val g = s.quizzes.first { it.str("uuid") == gameOrMatch }
    val rows: List<Pair<String, Int>> = if (g != null) s.quizScores.where { it.str("game_uuid") == g.str("uuid") }.sortedByDescending { it.int("score") }
        .map { (s.users[it.int("user_id")]?.str("fsg_name") ?: "") to it.int("score") }
    else {
        val m = s.matches[gameOrMatch?.toIntOrNull()]
        if (m == null) emptyList() else s.squads.where { it.int("match_id") == m.id }.map { sq ->
            val score = sq.list("players").sumOf { p -> val pm = p as Map<*, *>
                ((asInt(m.map("player_scores")[((asInt(pm["match_squad_id"]) ?: 0) % 1000).toString()]) ?: 0) * (asDouble(pm["designation_multiplier"]) ?: 1.0)).toInt() }
            sq.str("name") to score
        }.sortedByDescending { it.second }
    }
    val list = if (rows.isEmpty()) "<p>No entries yet.</p>" else "<ol>" + rows.joinToString("") { "<li>${esc(it.first)} · ${it.second}</li>" } + "</ol>"
    return pageShell("Leaderboard", "leaderboard", list + "<button onclick=\"send('VN_SHARE_REQUESTED',{text:'Leaderboard',url:location.href})\">Share</button>")
}

private fun howToPlayPage(q: Req): Raw {
    val s = q.store
    val sports = s.sports.all().joinToString("") { sp ->
        val roles = s.players.where { it.int("sport_id") == sp.id }.map { it.str("type_label") }.distinct().joinToString(", ")
        "<li><b>${esc(sp.str("name"))}</b>: pick players from both teams ($roles) within 100 credits, then choose a captain (2x points) and a vice captain (1.5x).</li>"
    }
    return pageShell("How to play", "how_to_play", "<ol>$sports<li>Points follow your players' real scores; the top three of each contest win prizes.</li></ol>" +
        "<button onclick=\"send('VN_OPEN_LINK',{url:location.origin + '/terms-of-service'})\">Contest terms</button>")
}

private fun prizeClaimPage(q: Req, matchId: Int?): Raw {
    val body = loginBlock(q, "claim your prize") ?: """
<label>Name<input id="name" value="${esc(q.user?.str("display_name"))}"></label><label>Phone<input id="phone" value="${esc(q.user?.str("phone_number"))}"></label>
<label>Email<input id="email" value="${esc(q.user?.str("email"))}"></label><label>Address<textarea id="address"></textarea></label>
<button id="claim" onclick="claim()">Claim prize</button><p id="msg"></p>"""
    return pageShell("Claim your prize", "prize_claim", body, """
function v(id) { return document.getElementById(id).value; }
function claim() {
  api('/web/api/prize-claim', {match_id: ${matchId ?: "null"}, name: v('name'), phone: v('phone'), email: v('email'), address_json: {line1: v('address')}})
    .then(function (j) { show('msg', j.message); send('VN_GAME_PRIZE_CLAIM', {match_id: ${matchId ?: "null"}}); })
    .catch(function (e) { show('msg', e.message); send('VN_ERROR', {message: e.message}); });
}""")
}

private fun textPage(title: String, name: String, paragraphs: List<String>) =
    pageShell(title, name, paragraphs.joinToString("") { "<p>${esc(it)}</p>" })

fun landingPage(q: Req): Raw {
    if (q.method != "GET") fail(404, "not_found", "No endpoint ${q.method} ${q.path}")
    val path = q.path.trim('/')
    return pageShell("Welcome", "landing", "<p class=\"muted\">/${esc(path)}</p><p>Open this in the app to continue.</p>" +
        "<button id=\"open\" onclick=\"send('VN_OPEN_LINK',{url:location.href})\">Open</button>" +
        "<button onclick=\"send('VN_SHARE_REQUESTED',{text:document.title,url:location.href})\">Share</button>")
}

fun webPages(r: Router) {
    r.get("internal/v2/{kind}/{id}/checkout") { q -> checkoutPage(q) }
    for (prefix in listOf("v2/unlockables", "unlockables")) {
        r.get("$prefix/{kind}/{id}") { q -> unlockablesPage(q, q.params["kind"]!!, q.id(), false) }
        r.get("$prefix/{kind}/{id}/new") { q -> unlockablesPage(q, q.params["kind"]!!, q.id(), true) }
    }
    r.get("v2/access") { q -> accessPage(q) }
    r.get("sports/**") { q ->
        val rest = Router.split(q.params["rest"] ?: "")
        when {
            rest.isEmpty() -> pageShell("Sports", "sports", q.store.sports.all().joinToString("") {
                "<p><b>${esc(it.str("name"))}</b> <button onclick=\"location.href='/sports/${esc(it.str("slug"))}/quiz/'\">Quiz</button></p>" })
            rest[0] == "help" -> howToPlayPage(q)
            rest[0] == "prize" -> prizeClaimPage(q, rest.lastOrNull()?.toIntOrNull())
            rest[0] == "leaderboard" -> leaderboardPage(q, rest.getOrNull(rest.indexOf("match") + 1).takeIf { "match" in rest } ?: rest.getOrNull(1))
            rest.getOrNull(1) == "leaderboard" -> leaderboardPage(q, rest.getOrNull(2))
            else -> quizPage(q, if (rest.size > 1) rest.last() else rest[0])
        }
    }
    r.get("terms-of-service") { _ -> textPage("Terms of service", "terms", listOf("These terms cover the use of the app and its contests.",
        "Items you buy are yours to keep, give or sell again; creators keep the rights to their work.", "Contest prizes go to the top three of each contest.")) }
    r.get("privacy-policy") { _ -> textPage("Privacy policy", "privacy", listOf("We keep your email or phone number to sign you in.",
        "We never sell your data. You can delete your account from Settings at any time.")) }
    r.get("help") { _ -> textPage("Help", "help", listOf("Sign in with your email or phone and the code we send you.",
        "Create an item from the + tab, then list it for sale or share it for free with claim codes.")) }
    // OAuth sign-in stand-in (e.g. the Discord login WebView): approving sends the browser back to
    // redirect_uri?code=oc_NAME, and iam/token/ takes that code as the provider grant (same name,
    // same account).
    r.get("api/oauth2/authorize") { q ->
        val back = q.query["redirect_uri"] ?: fail(400, "invalid_request", "redirect_uri is required.")
        pageShell("Sign in", "oauth", "<p>Sign in as</p><input id=\"who\" value=\"player\">" +
            "<p><button id=\"approve\" onclick=\"location.href='${esc(back)}?code=oc_' + encodeURIComponent(document.getElementById('who').value)\">Authorize</button></p>")
    }
    r.get("about") { _ -> textPage("About", "about", listOf("A place to create, collect and play.")) }

    // ---- calls made by the pages ----
    r.post("web/api/checkout") { q ->
        val me = q.me()
        val s = q.store
        val l = s.listings[q.int("sale_order_id")]?.takeIf { it.bool("active") } ?: fail(404, "offer_not_found", "This item is no longer for sale.")
        if (l.int("seller_id") == me.id) fail(400, "own_item", "You can't buy your own item.")
        // In this stub the sale completes as soon as the page posts, and the payment reference set
        // below is random text, so no card is ever charged. A real card checkout completes only
        // after a payment provider confirms the charge.
        val order = s.completeSale(l, me, "buy", l.dbl("price"))
        order["payment_reference"] = "card-" + uuid().take(8)
        row("order_id" to order.id, "status" to order.str("status"))
    }
    r.post("web/api/rewards") { q ->
        val me = q.me()
        val item = q.store.liveItem(q.int("item_id") ?: 0)
        if (item.int("creator_id") != me.id) fail(403, "forbidden", "Only the creator can add rewards.")
        val name = q.str("name") ?: fail(400, "invalid_request", "name is required.")
        val rw = row("id" to uuid().take(8), "type" to (q.str("type") ?: "link"), "name" to name, "url" to (q.str("url") ?: ""),
            "icon" to Store.placeholder("reward $name"), "is_consumed" to false)
        item.list("rewards").add(rw)
        rw
    }
    r.post("web/api/rewards/consume") { q ->
        val me = q.me()
        val item = q.store.liveItem(q.int("item_id") ?: 0)
        if (q.store.ownedQty(item, me.id) < 1) fail(403, "forbidden", "Own this item to use its rewards.")
        val rw = item.rows("rewards").firstOrNull { it.str("id") == q.str("reward_id") } ?: fail(404, "not_found", "Reward not found.")
        rw["is_consumed"] = true
        rw
    }
    r.post("web/api/access") { q ->
        val me = q.me()
        val a = q.store.accessRequests.first { it.int("user_id") == me.id }
            ?: q.store.accessRequests.add(row("user_id" to me.id, "reason" to q.str("reason"), "state" to "granted"))
        me["is_creator"] = true
        q.store.notify(me.id, "Seller access granted. You can list items for sale now.", "access")
        row("state" to a.str("state"))
    }
    r.post("web/api/quiz/{uuid}") { q ->
        val me = q.me()
        val s = q.store
        val g = s.quizzes.first { it.str("uuid") == q.params["uuid"] } ?: fail(404, "not_found", "Quiz not found.")
        if (g.int("end_time") <= now()) fail(400, "quiz_over", "This quiz has ended.")
        val answers = (q.raw("answers") as? List<*>)?.map { it?.toString() ?: "" } ?: emptyList()
        val score = g.list("questions").withIndex().count { (i, e) -> (e as List<*>)[1].toString() == answers.getOrNull(i) } * 10
        val entry = s.quizScores.first { it.str("game_uuid") == g.str("uuid") && it.int("user_id") == me.id }
            ?: s.quizScores.add(row("game_uuid" to g.str("uuid"), "user_id" to me.id, "score" to 0))
        entry["score"] = maxOf(entry.int("score"), score)
        val rank = s.quizScores.where { it.str("game_uuid") == g.str("uuid") }.count { it.int("score") > entry.int("score") } + 1
        row("score" to score, "best" to entry.int("score"), "rank" to rank)
    }
    r.post("web/api/prize-claim") { q -> q.store.claimPrize(q.me(), q.int("match_id"), q) }
}
