// Backend stand-in for the app's REST service (written for this project): the in-memory store,
// its generic tables, the shared business helpers and the JSON shapes of users, items and
// collections, plus the small data set it creates at start.
package backend

import java.security.MessageDigest
import java.security.SecureRandom
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import java.util.UUID

typealias Row = MutableMap<String, Any?>

fun row(vararg p: Pair<String, Any?>): Row = linkedMapOf(*p)

fun Row.int(k: String): Int = asInt(this[k]) ?: 0
fun Row.str(k: String): String = asStr(this[k]) ?: ""
fun Row.bool(k: String): Boolean = asBool(this[k])
fun Row.dbl(k: String): Double = asDouble(this[k]) ?: 0.0
val Row.id: Int get() = int("id")
@Suppress("UNCHECKED_CAST")
fun Row.list(k: String): MutableList<Any?> = (this[k] as? MutableList<Any?>) ?: ArrayList<Any?>().also { this[k] = it }
@Suppress("UNCHECKED_CAST")
fun Row.rows(k: String): List<Row> = list(k).map { it as Row }
@Suppress("UNCHECKED_CAST")
fun Row.map(k: String): MutableMap<String, Any?> = (this[k] as? MutableMap<String, Any?>) ?: LinkedHashMap<String, Any?>().also { this[k] = it }

/** A table of rows with ids given in order; rows are plain maps so any field can be stored. */
class Table(val name: String) {
    private val rows = LinkedHashMap<Int, Row>()
    private var next = 1
    fun add(r: Row): Row {
        val id = next++
        val withId: Row = linkedMapOf("id" to id)
        r.forEach { (k, v) -> if (k != "id") withId[k] = v }
        if (!withId.containsKey("created")) withId["created"] = now()
        rows[id] = withId
        return withId
    }
    operator fun get(id: Int?): Row? = if (id == null) null else rows[id]
    fun all(): List<Row> = rows.values.toList()
    fun where(p: (Row) -> Boolean): List<Row> = rows.values.filter(p)
    fun first(p: (Row) -> Boolean): Row? = rows.values.firstOrNull(p)
    fun remove(id: Int) { rows.remove(id) }
    fun newest(p: (Row) -> Boolean = { true }): List<Row> = rows.values.filter(p).reversed()
}

fun now(): Long = System.currentTimeMillis() / 1000
fun iso(sec: Long): String = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'").apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date(sec * 1000))
fun uuid(): String = UUID.randomUUID().toString()
fun money(v: Double): String = String.format(java.util.Locale.US, "%.2f", v)
fun hex(s: String, n: Int = 40): String =
    MessageDigest.getInstance("SHA-256").digest(s.toByteArray()).joinToString("") { "%02x".format(it) }.take(n)
fun slugify(s: String): String = s.lowercase().replace(Regex("[^a-z0-9]+"), "-").trim('-').ifEmpty { "x" }

class Store {
    val random = SecureRandom()
    val users = Table("users")
    val otps = Table("otps")
    val signTokens = Table("sign_tokens")
    val categories = Table("categories")
    val collections = Table("collections")
    val items = Table("items")
    val activity = Table("activity")
    val likes = Table("likes")
    val searches = LinkedHashMap<String, Int>()
    val listings = Table("sale_orders")
    val tradeTokens = Table("trade_tokens")
    val buyOrders = Table("buy_orders")
    val ledger = Table("ledger")
    val beneficiaries = Table("beneficiaries")
    val notifications = Table("notifications")
    val feedback = Table("feedback")
    val intents = Table("intents")
    val wcSessions = Table("walletconnect")
    val accessRequests = Table("access_requests")
    val sports = Table("sports")
    val teams = Table("teams")
    val players = Table("players")
    val matches = Table("matches")
    val contests = Table("contests")
    val squads = Table("user_teams")
    val participants = Table("participants")
    val prizeClaims = Table("prize_claims")
    val quizzes = Table("quiz_games")
    val quizScores = Table("quiz_scores")
    val aiRequests = Table("ai_requests")
    val chats = Table("ai_chats")
    val presigns = Table("presigned_uploads")
    val files = LinkedHashMap<String, Pair<String, ByteArray>>()

    private val accessTokens = HashMap<String, Pair<Int, Long>>()
    private val refreshTokens = HashMap<String, Int>()
    val tokenTtl: Long = (System.getProperty("BACKEND_TOKEN_TTL") ?: System.getenv("BACKEND_TOKEN_TTL"))?.toLongOrNull() ?: 3600

    init { seed(this) }

    fun code(digits: Int = 6): String = (1..digits).joinToString("") { random.nextInt(10).toString() }

    // ---- sessions ----
    fun issueTokens(user: Row, signUp: Boolean = false): Row {
        val access = "at_" + uuid().replace("-", "")
        val refresh = "rt_" + uuid().replace("-", "")
        accessTokens[access] = user.id to (now() + tokenTtl)
        refreshTokens[refresh] = user.id
        return row("access_token" to access, "refresh_token" to refresh, "expires_in" to tokenTtl,
            "token_type" to "Bearer", "scope" to "read write", "sign_up" to signUp, "message" to "ok")
    }

    fun refresh(token: String): Row? {
        val uid = refreshTokens.remove(token) ?: return null
        val user = users[uid]?.takeIf { it.bool("is_active") } ?: return null
        return issueTokens(user)
    }

    fun userForToken(token: String?): Row? {
        val (uid, exp) = accessTokens[token ?: return null] ?: return null
        if (exp < now()) return null
        return users[uid]?.takeIf { it.bool("is_active") }
    }

    fun revoke(token: String) {
        val uid = accessTokens.remove(token)?.first ?: refreshTokens.remove(token)
        if (uid != null && token.startsWith("rt_")) accessTokens.entries.removeIf { it.value.first == uid }
    }

    fun revokeAll(uid: Int) {
        accessTokens.entries.removeIf { it.value.first == uid }
        refreshTokens.entries.removeIf { it.value == uid }
    }

    // ---- users ----
    fun findUser(key: String, value: String): Row? =
        users.first { it.bool("is_active") && it.str(key).equals(value, ignoreCase = true) && value.isNotBlank() }

    fun newUser(displayName: String, provider: String, email: String = "", phone: String = "", identity: String = ""): Row {
        val base = slugify(displayName.substringBefore('@')).take(20)
        var username = base
        var n = 1
        while (users.first { it.str("username") == username } != null) username = base + (++n)
        val u = users.add(row(
            "display_name" to displayName.substringBefore('@'), "slug" to username, "username" to username,
            "bio" to "", "display_pic_url" to "", "banner_rel_url" to "", "is_creator" to false,
            "auth_provider" to provider, "primary_wallet_type" to "custodial", "email" to email,
            "phone_number" to phone, "identity" to identity, "social_links" to linkedMapOf<String, Any?>(),
            "user_meta_uv" to null, "is_verified" to true, "is_active" to true, "location" to "",
            "create_time" to now(), "fsg_name" to displayName.substringBefore('@'),
        ))
        u["wallets"] = arrayListOf(row("id" to u.id, "address" to "0x" + hex("wallet-${u.id}-$username"), "is_primary" to true, "is_custodial" to true))
        defaultCollection(u)
        notify(u.id, "Welcome, ${u.str("display_name")}! Your account is ready.", "welcome")
        return u
    }

    fun defaultCollection(u: Row): Row =
        collections.first { it.int("creator_id") == u.id && it.bool("is_default") } ?: newCollection(u, "${u.str("display_name")}'s collection", true)

    fun newCollection(u: Row, name: String, isDefault: Boolean = false, categoryId: Int = 1, description: String = ""): Row {
        val c = collections.add(row("name" to name, "description" to description, "symbol" to name.take(4).uppercase(),
            "creator_id" to u.id, "category_id" to categoryId, "visibility" to 2, "type" to 1, "is_default" to isDefault,
            "royalty" to "5", "icon_rel_url" to placeholder(name), "banner_rel_url" to placeholder("$name banner"),
            "website_url" to "", "discord_rel_url" to "", "twitter_rel_url" to "", "instagram_rel_url" to ""))
        c["slug"] = slugify(name) + "-" + c.id
        c["thumbnail_rel_url"] = c["icon_rel_url"]
        return c
    }

    fun newItem(creator: Row, collection: Row, name: String, description: String, asset: String, contentType: String,
                quantity: Int, externalUrl: String = "", properties: Any? = null): Row {
        val item = items.add(row("name" to name, "description" to description, "external_url" to externalUrl,
            "asset_rel_url" to asset, "thumbnail_rel_url" to asset, "asset_content_type" to contentType,
            "quantity" to quantity, "collection_id" to collection.id, "creator_id" to creator.id,
            "owners" to linkedMapOf(creator.id.toString() to quantity), "visibility" to 2, "state" to "minted",
            "views" to 0, "attributes" to (properties ?: ArrayList<Any?>()), "rewards" to ArrayList<Any?>(), "deleted" to false))
        item["slug"] = slugify(name) + "-" + item.id
        item["token_id"] = item.id.toString()
        creator["is_creator"] = true
        event(item, "minted", null, null, creator)
        return item
    }

    fun event(item: Row, event: String, price: String?, from: Row?, to: Row?) {
        activity.add(row("item_id" to item.id, "event" to event, "price" to price,
            "from" to from?.str("display_name"), "to" to to?.str("display_name"), "date" to iso(now())))
    }

    fun notify(userId: Int, body: String, type: String, url: String = "", label: String = "") {
        notifications.add(row("user_id" to userId, "timestamp" to now(), "icon_rel_url" to placeholder(type),
            "dg_type" to type, "body" to body, "status" to "unread", "theme" to "light",
            "cta" to (if (url.isEmpty()) null else row("action" to "open_url", "payload" to row("url" to url, "label" to label)))))
    }

    // ---- items ----
    fun ownedQty(item: Row, uid: Int?): Int = if (uid == null) 0 else asInt(item.map("owners")[uid.toString()]) ?: 0

    fun transfer(item: Row, from: Int, to: Int, qty: Int = 1) {
        val owners = item.map("owners")
        val left = ownedQty(item, from) - qty
        if (left > 0) owners[from.toString()] = left else owners.remove(from.toString())
        owners[to.toString()] = ownedQty(item, to) + qty
    }

    fun liveItem(id: Int): Row = items[id]?.takeIf { !it.bool("deleted") } ?: fail(404, "not_found", "Item not found.")

    fun activeListing(item: Row): Row? = listings.first {
        it.int("item_id") == item.id && it.bool("active") && it.int("sold_quantity") < it.int("quantity")
    }

    fun likeCount(itemId: Int) = likes.where { it.int("item_id") == itemId }.size
    fun liked(itemId: Int, uid: Int?) = uid != null && likes.first { it.int("item_id") == itemId && it.int("user_id") == uid } != null

    fun visibleTo(item: Row, viewer: Row?): Boolean =
        !item.bool("deleted") && (item.int("visibility") != 1 || item.int("creator_id") == viewer?.id || ownedQty(item, viewer?.id) > 0)

    fun collectionVisible(c: Row, viewer: Row?) = c.int("visibility") != 1 || c.int("creator_id") == viewer?.id

    // ---- money ----
    fun ledgerEntry(uid: Int, type: String, ioType: String, io: String, amount: Double, tag: String, narration: String,
                    state: String = "commit", extra: Row = row()): Row =
        ledger.add(row("iam_account_id" to uid, "type" to type, "io_type" to ioType, "io" to io, "amount" to amount,
            "tag" to tag, "narration" to narration, "state" to state, "record_time" to now(),
            "icon_rel_url" to placeholder(tag)).apply { putAll(extra) })

    fun balance(uid: Int): Triple<Double, Double, Double> {
        var current = 0.0
        var locked = 0.0
        for (e in ledger.where { it.int("iam_account_id") == uid && it.str("state") != "rollback" }) {
            val a = e.dbl("amount")
            if (e.str("type") == "credit") current += a else current -= a
            if (e.str("type") == "credit" && e.str("state") != "commit") locked += a
        }
        return Triple(current, locked, maxOf(0.0, current - locked))
    }

    /** Completes a sale: moves one unit to the buyer, pays the seller, records it everywhere. */
    fun completeSale(listing: Row, buyer: Row, how: String, price: Double, pending: Row? = null): Row {
        val item = liveItem(listing.int("item_id"))
        val seller = users[listing.int("seller_id")] ?: fail(404, "not_found", "Seller not found.")
        if (listing.int("sold_quantity") >= listing.int("quantity") || !listing.bool("active")) fail(400, "sold_out", "This item is no longer available.")
        if (ownedQty(item, seller.id) < 1) fail(400, "sold_out", "The seller no longer owns this item.")
        transfer(item, seller.id, buyer.id)
        listing["sold_quantity"] = listing.int("sold_quantity") + 1
        if (listing.int("sold_quantity") >= listing.int("quantity")) listing["active"] = false
        event(item, if (price > 0) "sale" else "claim", if (price > 0) money(price) else null, seller, buyer)
        val order = (pending ?: buyOrders.add(row("mask_uuid" to uuid()))).apply {
            putAll(row("buyer_id" to buyer.id, "sale_order_id" to listing.id, "item_id" to item.id, "amount" to price, "type" to how,
                "status" to "success", "successful" to true, "message" to "Order completed", "time" to now(), "purchased_as" to how))
        }
        if (price > 0) {
            val fee = price * SERVICE_FEE / 100
            ledgerEntry(seller.id, "credit", "market", buyer.str("display_name"), price - fee, "Sale",
                "Sold ${item.str("name")}", extra = row("platform_fee" to fee, "sale_price" to price, "item_id" to item.id, "order_id" to order.id))
        }
        notify(seller.id, "${buyer.str("display_name")} got your item ${item.str("name")}.", "sale", "https://www.app.example/items/${item.id}/")
        notify(buyer.id, "You now own ${item.str("name")}.", "purchase", "https://www.app.example/items/${item.id}/")
        return order
    }

    companion object {
        const val SERVICE_FEE = 5.0
        /** A relative media URL whose PNG the server draws from the text (see uploadApi). */
        fun placeholder(text: String): String = "/media/placeholder/" + slugify(text) + ".png"
    }

    fun placeholder(text: String) = Store.placeholder(text)
}

// ---------------------------------------------------------------------------------------------
// JSON shapes, named after the app's model classes that parse them.

/** CollectionsListModel.Creator / item preview Creator. */
fun Store.creatorMini(uid: Int?): Row {
    val u = users[uid] ?: return row("id" to (uid ?: 0), "display_name" to "", "slug" to "", "display_pic_url" to "", "is_active" to false)
    return row("id" to u.id, "display_name" to u.str("display_name"), "slug" to u.str("slug"),
        "display_pic_url" to u.str("display_pic_url"), "is_active" to u.bool("is_active"),
        "social_links" to u["social_links"], "is_verified" to u.bool("is_verified"))
}

/** UserModel. */
fun userModel(u: Row): Row = row(
    "id" to u.id, "display_name" to u.str("display_name"), "slug" to u.str("slug"), "bio" to u.str("bio"),
    "display_pic_url" to u.str("display_pic_url"), "banner_rel_url" to u.str("banner_rel_url"),
    "is_creator" to u.bool("is_creator"), "auth_provider" to u.str("auth_provider"),
    "primary_wallet_type" to u.str("primary_wallet_type"), "username" to u.str("username"), "email" to u.str("email"),
    "phone_number" to u.str("phone_number"), "social_links" to socialLinks(u), "wallets" to u["wallets"],
    "user_meta_uv" to u["user_meta_uv"], "is_verified" to u.bool("is_verified"))

fun socialLinks(u: Row): Row {
    val s = u.map("social_links")
    return row(*listOf("youtube", "instagram", "twitter", "facebook", "linkedin", "tiktok", "discord", "social_other_1")
        .map { it to (asStr(s[it]) ?: "") }.toTypedArray())
}

/** CreatorListModel. */
fun creatorModel(u: Row): Row = userModel(u).apply {
    put("is_active", u.bool("is_active")); put("create_time", u.int("create_time")); put("location", u.str("location"))
    put("user", row("username" to u.str("username"), "email" to u.str("email")))
}

/** CreatorSearchListModel. */
fun accountModel(u: Row): Row {
    val e = u.str("email")
    val masked = if (e.contains('@')) e.take(2) + "***@" + e.substringAfter('@') else ""
    return row("id" to u.id, "display_name" to u.str("display_name"), "slug" to u.str("slug"),
        "display_pic_url" to u.str("display_pic_url"), "is_active" to u.bool("is_active"),
        "is_creator" to u.bool("is_creator"), "masked_email" to masked, "is_verified" to u.bool("is_verified"))
}

fun priceFields(price: String?): Row {
    val p = price ?: ""
    return row("sale_price" to p, "sale_price_usd" to p, "sale_price_usd_symbol" to "USD", "sale_price_usd_symbol_short" to "$",
        "sale_price_local" to p, "sale_price_local_symbol_short" to "$")
}

fun rewardsOf(item: Row): List<Any?> = item.list("rewards")

/** CollectionItemsModel and ItemV2ResponseModelFiltered (one map serves both). */
fun Store.itemCard(item: Row, viewer: Row?): Row {
    val l = activeListing(item)
    val price = l?.let { money(it.dbl("price")) }
    return row("id" to item.id, "name" to item.str("name"), "asset_rel_url" to item.str("asset_rel_url"),
        "thumbnail_rel_url" to item.str("thumbnail_rel_url"), "asset_content_type" to item.str("asset_content_type"),
        "quantity" to item.int("quantity"), "visibility" to item.int("visibility"), "state" to item.str("state"),
        "slug" to item.str("slug"), "sale_type" to (l?.int("sale_type") ?: 0), "is_listed" to (l != null),
        "sale_tag" to when { l == null -> ""; l.dbl("price") == 0.0 -> "free"; else -> "on sale" },
        "rewards_count" to rewardsOf(item).size, "rewards" to rewardsOf(item), "iap_product_id" to l?.let { "tier_" + price?.replace(".", "_") },
        "creator" to creatorMini(item.int("creator_id")),
        "reaction" to row("like" to row("count" to likeCount(item.id), "self" to liked(item.id, viewer?.id)))).apply { putAll(priceFields(price)) }
}

fun Store.collectionRef(c: Row?): Row = if (c == null) row() else row("id" to c.id, "name" to c.str("name"), "slug" to c.str("slug"),
    "contract_address" to "0x" + hex("collection-${c.id}"), "token_standard" to "ERC1155", "type" to c.int("type"),
    "royalty" to c.str("royalty"), "description" to c.str("description"), "icon_rel_url" to c.str("icon_rel_url"),
    "creator_id" to c.int("creator_id"), "visibility" to c.int("visibility"))

fun Store.listingModel(l: Row): Row {
    val price = money(l.dbl("price"))
    return row("id" to l.id, "content_item_id" to l.int("item_id"), "price_usd" to price, "price_usd_symbol" to "USD",
        "price_usd_symbol_short" to "$", "price_usd_code" to "USD", "price_local" to price, "price_local_symbol_short" to "$",
        "crypto_denomination" to 0, "collection_address" to "", "token_id" to l.int("item_id").toString(), "token_uri" to "",
        "quantity" to l.int("quantity"), "sold_quantity" to l.int("sold_quantity"), "is_lazy" to true,
        "zero_value" to (l.dbl("price") == 0.0), "iap_product_id" to "tier_" + price.replace(".", "_"),
        "sale_order" to row("id" to l.id, "sale_type" to l.int("sale_type"), "seller_account_id" to l.int("seller_id"),
            "start_time" to l.int("start_time"), "end_time" to l.int("end_time"), "blockchain_id" to 1, "payment_token_id" to 1,
            "service_fee_percent" to money(Store.SERVICE_FEE), "protected" to l.bool("protected"),
            "sold_as" to (if (l.dbl("price") == 0.0) "airdrop" else "sale")))
}

/** ItemModel and ItemV2ResponseModel (one map serves both). */
fun Store.itemDetail(item: Row, viewer: Row?): Row {
    val uid = viewer?.id
    val isCreator = item.int("creator_id") == uid
    val owned = ownedQty(item, uid)
    val l = activeListing(item)
    val sold = listings.where { it.int("item_id") == item.id }.sumOf { it.int("sold_quantity") }
    val last = buyOrders.newest { it.int("item_id") == item.id && it.int("buyer_id") == uid }.firstOrNull()
    return itemCard(item, viewer).apply {
        putAll(row("description" to item.str("description"), "external_url" to item.str("external_url"),
            "token_id" to item.str("token_id"), "can_show" to (isCreator && item.int("visibility") == 1),
            "can_hide" to (isCreator && item.int("visibility") != 1), "owned" to (owned > 0), "is_minted" to true,
            "collection" to collectionRef(collections[item.int("collection_id")]),
            "stats" to row("views" to item.int("views"), "favorites" to likeCount(item.id)),
            "attributes" to item["attributes"], "item_listing" to listOfNotNull(l?.let { listingModel(it) }),
            "owners" to item.map("owners").keys.mapNotNull { it.toIntOrNull() }.map { creatorMini(it) },
            "sold_quantity" to sold, "can_sell" to (owned > 0 && (l == null || l.int("seller_id") != uid)),
            "can_buy" to (l != null && l.int("seller_id") != uid), "can_gift" to (owned > 0),
            "can_edit" to (isCreator && sold == 0), "is_creator" to isCreator,
            "nft_certificate" to row("vness_item_rel_url" to "/share_items/${item.id}", "polyscan_url" to "",
                "transaction_hash" to "0x" + hex("tx-${item.id}", 64), "details" to row("seller_address" to "", "receiver_address" to "")),
            "last_transaction" to last?.let { row("id" to it.id, "successful" to it.bool("successful"), "status" to it.str("status"),
                "message" to it.str("message"), "purchased_as" to it.str("purchased_as")) }))
        if (l != null) put("sale_price", money(l.dbl("price")))
    }
}

/** CollectionsListModel. */
fun Store.collectionCard(c: Row): Row {
    val its = items.where { it.int("collection_id") == c.id && !it.bool("deleted") }
    return row("name" to c.str("name"), "id" to c.id, "icon_rel_url" to c.str("icon_rel_url"),
        "thumbnail_rel_url" to (its.lastOrNull()?.str("thumbnail_rel_url") ?: c.str("thumbnail_rel_url")),
        "royalty" to c.str("royalty"), "total_volume" to money(volume(c)), "slug" to c.str("slug"), "is_bookmark" to 0,
        "creator" to creatorMini(c.int("creator_id")), "type" to c.int("type"), "is_default" to c.bool("is_default"),
        "category_id" to c.int("category_id"), "visibility" to c.int("visibility"), "total_items" to its.size)
}

fun Store.volume(c: Row): Double = buyOrders.where { items[it.int("item_id")]?.int("collection_id") == c.id }.sumOf { it.dbl("amount") }

fun Store.categoryModel(id: Int): Row = categories[id]?.let { row("id" to it.id, "name" to it.str("name"), "icon_rel_url" to it.str("icon_rel_url")) }
    ?: row("id" to 0, "name" to "", "icon_rel_url" to "")

/** CollectionModel. */
fun Store.collectionDetail(c: Row, viewer: Row?): Row {
    val its = items.where { it.int("collection_id") == c.id && !it.bool("deleted") }
    val owners = its.flatMap { it.map("owners").keys }.toSet()
    val mine = c.int("creator_id") == viewer?.id
    return row("id" to c.id, "name" to c.str("name"), "symbol" to c.str("symbol"), "description" to c.str("description"),
        "icon_rel_url" to c.str("icon_rel_url"), "banner_rel_url" to c.str("banner_rel_url"),
        "thumbnail_rel_url" to c.str("thumbnail_rel_url"), "category" to categoryModel(c.int("category_id")),
        "slug" to c.str("slug"), "website_url" to c.str("website_url"), "discord_rel_url" to c.str("discord_rel_url"),
        "twitter_rel_url" to c.str("twitter_rel_url"), "instagram_rel_url" to c.str("instagram_rel_url"),
        "creator_address" to ((users[c.int("creator_id")]?.list("wallets")?.firstOrNull() as? Map<*, *>)?.get("address") ?: ""),
        "contract_address" to "0x" + hex("collection-${c.id}"), "token_standard" to "ERC1155", "royalty" to c.str("royalty"),
        "owned" to mine, "type" to c.int("type"),
        "blockchain" to row("id" to 1, "name" to "Polygon", "logo_rel_url" to placeholder("polygon"), "description" to "Polygon PoS"),
        "creator" to creatorMini(c.int("creator_id")),
        "stats" to row("owners" to owners.size, "unique_owners" to owners.size, "items" to its.size, "total_volume" to money(volume(c))),
        "creator_earnings" to listOf(row("receiver" to c.int("creator_id").toString(), "percent" to c.str("royalty"))),
        "visibility" to c.int("visibility"), "can_show" to (mine && c.int("visibility") == 1), "can_hide" to (mine && c.int("visibility") != 1))
}

/** CreateCollectionResponseModel. */
fun collectionUpdated(c: Row): Row = row("id" to c.id, "name" to c.str("name"), "description" to c.str("description"),
    "icon_rel_url" to c.str("icon_rel_url"), "banner_rel_url" to c.str("banner_rel_url"), "thumbnail_rel_url" to c.str("thumbnail_rel_url"),
    "slug" to c.str("slug"), "website_url" to c.str("website_url"), "discord_rel_url" to c.str("discord_rel_url"),
    "twitter_rel_url" to c.str("twitter_rel_url"), "instagram_rel_url" to c.str("instagram_rel_url"),
    "contract_address" to "", "creator_address" to "", "token_standard" to "ERC1155", "blockchain" to 1,
    "royalty" to c.str("royalty"), "creator_id" to c.int("creator_id"))

// ---------------------------------------------------------------------------------------------
// The small data set created at start: categories, two creators with a collection each and a few
// items, and the games data (see seedGames in GamesApi.kt).

private fun seed(s: Store) {
    listOf("Art", "Music", "Sports", "Photography", "Collectibles").forEach {
        s.categories.add(row("name" to it, "icon_rel_url" to Store.placeholder("category $it")))
    }
    val ada = s.newUser("Ada Lovelace", "seed", email = "ada@example.test")
    val alan = s.newUser("Alan Turing", "seed", email = "alan@example.test")
    ada["bio"] = "Painter of engines."; alan["bio"] = "Collector of machines."
    val c1 = s.newCollection(ada, "Analytical Sketches", categoryId = 1, description = "Drawings of engines.")
    val c2 = s.newCollection(alan, "Match Day Moments", categoryId = 3, description = "Snapshots from the pitch.")
    val i1 = s.newItem(ada, c1, "Difference Engine", "A sketch of the difference engine.", Store.placeholder("Difference Engine"), "image/png", 10)
    val i2 = s.newItem(ada, c1, "Punch Cards", "Cards for the loom.", Store.placeholder("Punch Cards"), "image/png", 5)
    s.newItem(alan, c2, "Final Whistle", "The last second of the final.", Store.placeholder("Final Whistle"), "image/png", 3)
    s.listings.add(row("item_id" to i1.id, "seller_id" to ada.id, "sale_type" to 1, "price" to 4.99, "quantity" to 5,
        "sold_quantity" to 0, "active" to true, "protected" to false, "codes" to ArrayList<Any?>(), "start_time" to now(), "end_time" to 0))
    s.listings.add(row("item_id" to i2.id, "seller_id" to ada.id, "sale_type" to 0, "price" to 0.0, "quantity" to 3,
        "sold_quantity" to 0, "active" to true, "protected" to false, "codes" to ArrayList<Any?>(), "start_time" to now(), "end_time" to 0))
    i2.list("rewards").add(row("id" to "wallpaper", "type" to "link", "name" to "Wallpaper", "url" to "https://rewards.example/wallpaper",
        "icon" to Store.placeholder("reward Wallpaper"), "is_consumed" to false))
    seedGames(s)
}
