// Backend stand-in for the app's REST service (written for this project): content (categories,
// collections, items, owners' items, item activity, rewards) and search.
package backend

fun contentApi(r: Router) {
    r.get("content/categories/") { q -> q.store.categories.all().map { q.store.categoryModel(it.id) } }

    // ---- collections ----
    r.get("content/collections/") { q ->
        val s = q.store
        val f = q.query["filter"]?.trim()?.lowercase() ?: ""
        var list = s.collections.newest { c -> c.int("visibility") != 1 && s.items.where { it.int("collection_id") == c.id && s.visibleTo(it, null) }.isNotEmpty() }
        val cat = s.categories.first { it.str("name").equals(f, true) || it.id.toString() == f }
        if (cat != null) list = list.filter { it.int("category_id") == cat.id }
        if (f in setOf("top", "popular", "trending")) list = list.sortedByDescending { s.volume(it) }
        q.paged(list).map { s.collectionCard(it) }
    }
    r.get("content/me/collections/") { q ->
        val me = q.me()
        q.store.defaultCollection(me)
        q.paged(q.store.collections.newest { it.int("creator_id") == me.id }).map { q.store.collectionCard(it) }
    }
    r.get("content/creators/{id}/collections") { q ->
        val s = q.store
        val viewer = q.user
        q.paged(s.collections.newest { it.int("creator_id") == q.id() && s.collectionVisible(it, viewer) }).map { s.collectionCard(it) }
    }
    r.get("content/collections/{id}/") { q -> q.store.collectionDetail(visibleCollection(q), q.user) }
    r.get("content/collections/{id}/items") { q ->
        val s = q.store
        val c = visibleCollection(q)
        val list = s.items.newest { it.int("collection_id") == c.id && s.visibleTo(it, q.user) }
        q.paged(feedFilter(s, list, q.query["filter"])).map { s.itemCard(it, q.user) }
    }
    r.patch("content/collections/{id}/") { q ->
        val me = q.me()
        val c = q.store.collections[q.id()] ?: fail(404, "not_found", "Collection not found.")
        if (c.int("creator_id") != me.id) fail(403, "forbidden", "Only the creator can edit this collection.")
        q.str("name")?.let { c["name"] = it.trim() }
        q.raw("description")?.let { c["description"] = asStr(it) }
        q.int("category_id")?.let { id -> if (q.store.categories[id] != null) c["category_id"] = id }
        q.int("visibility")?.let { if (it == 1 || it == 2) c["visibility"] = it }
        for (k in listOf("website_url", "discord_rel_url", "twitter_rel_url", "instagram_rel_url", "banner_rel_url")) q.raw(k)?.let { c[k] = asStr(it) }
        q.str("icon_rel_url")?.let { c["icon_rel_url"] = it; c["thumbnail_rel_url"] = it }
        collectionUpdated(c)
    }

    // ---- items ----
    r.get("content/items/") { q -> publicFeed(q) }
    r.get("v2/content/items/") { q -> publicFeed(q) }
    r.get("content/items/{id}") { q -> showItem(q) }
    r.get("v2/content/items/{id}") { q -> showItem(q) }
    r.get("content/items/{id}/activity") { q ->
        val item = q.store.liveItem(q.id())
        q.store.activity.newest { it.int("item_id") == item.id }.map {
            row("event" to it.str("event"), "price" to it["price"], "from" to it["from"], "to" to it["to"], "date" to it.str("date"))
        }
    }
    r.post("content/items/") { q -> createItem(q) }
    r.patch("content/items/{id}/") { q -> q.store.itemDetail(editItem(q), q.user) }
    r.post("content/items/delete/") { q ->
        val me = q.me()
        val s = q.store
        val ids = idList(q.raw("item_ids") ?: q.raw("ids") ?: q.raw("item_id"))
        if (ids.isEmpty()) fail(400, "invalid_request", "item_ids is required.")
        val done = ids.map { id ->
            val item = s.liveItem(id)
            if (item.int("creator_id") != me.id) fail(403, "forbidden", "Only the creator can delete item $id.")
            if (s.ownedQty(item, me.id) < item.int("quantity")) fail(400, "item_sold", "Item $id has been sold or given and can't be deleted.")
            item["deleted"] = true
            s.listings.where { it.int("item_id") == id }.forEach { it["active"] = false }
            id
        }
        row("message" to "Deleted.", "deleted" to done)
    }
    r.get("content/owner/me/items") { q -> ownerItems(q, q.me().id) }
    r.get("content/owner/{id}/items") { q -> ownerItems(q, q.id()) }

    r.get("unlockables/items/{id}") { q ->
        if (q.wantsHtml) return@get unlockablesPage(q, "items", q.id(), false)
        val item = q.store.liveItem(q.id())
        row("status" to "success", "code" to "", "message" to "", "data" to row("item_id" to item.id, "rewards" to rewardsOf(item)))
    }

    // ---- search ----
    r.get("content/search/nft/") { q ->
        val s = q.store
        val text = searchTerm(q)
        val creator = q.query["filter_creator"]?.toIntOrNull()
        val list = s.items.newest { s.visibleTo(it, q.user) && it.int("visibility") != 1 && matches(text, it.str("name"), it.str("description")) &&
            (creator == null || it.int("creator_id") == creator) }
        q.paged(list).map { s.itemCard(it, q.user) }
    }
    r.get("content/search/collection/") { q ->
        val s = q.store
        val text = searchTerm(q)
        val creator = q.query["filter_creator"]?.toIntOrNull()
        val list = s.collections.newest { s.collectionVisible(it, q.user) && matches(text, it.str("name"), it.str("description")) &&
            (creator == null || it.int("creator_id") == creator) }
        q.paged(list).map { s.collectionCard(it) }
    }
    r.get("content/search/creator/") { q ->
        val text = searchTerm(q)
        q.paged(q.store.users.newest { it.bool("is_active") && it.bool("is_creator") && matches(text, it.str("display_name"), it.str("username")) })
            .map { accountModel(it) }
    }
    r.get("content/search/account/") { q ->
        val text = searchTerm(q)
        val me = q.user?.id
        q.paged(q.store.users.newest { it.bool("is_active") && it.id != me && matches(text, it.str("display_name"), it.str("username"), it.str("email")) })
            .map { accountModel(it) }
    }
    r.get("content/search/trending_search_terms/") { q ->
        val s = q.store
        val terms = s.searches.entries.sortedByDescending { it.value }.map { it.key }.take(10)
        terms.ifEmpty { s.items.where { s.visibleTo(it, null) && it.int("visibility") != 1 }.sortedByDescending { s.likeCount(it.id) }.take(5).map { it.str("name") } }
    }
}

fun idList(v: Any?): List<Int> = when (v) {
    null -> emptyList()
    is List<*> -> v.mapNotNull { asInt(it) }
    is String -> v.trim('[', ']').split(',').mapNotNull { it.trim().toIntOrNull() }
    else -> listOfNotNull(asInt(v))
}

private fun matches(text: String, vararg fields: String) = text.isEmpty() || fields.any { it.contains(text, ignoreCase = true) }

private fun searchTerm(q: Req): String {
    val t = q.query["q"]?.trim() ?: ""
    if (t.isNotEmpty() && q.page == 1) q.store.searches.merge(t.lowercase(), 1, Int::plus)
    return t
}

private fun visibleCollection(q: Req): Row {
    val c = q.store.collections[q.id()] ?: fail(404, "not_found", "Collection not found.")
    if (!q.store.collectionVisible(c, q.user)) fail(404, "not_found", "Collection not found.")
    return c
}

/** Home / discovery feeds: filter words pick sale, free, category or popularity; newest first otherwise. */
private fun feedFilter(s: Store, list: List<Row>, filter: String?): List<Row> {
    var out = list
    for (word in (filter ?: "").lowercase().split(',', ' ', '|').map { it.trim() }.filter { it.isNotEmpty() }) {
        val cat = s.categories.first { it.str("name").equals(word, true) }
        out = when {
            cat != null -> out.filter { s.collections[it.int("collection_id")]?.int("category_id") == cat.id }
            word in setOf("free", "airdrop", "claim", "claimable") -> out.filter { s.activeListing(it)?.dbl("price") == 0.0 }
            word.contains("sale") || word in setOf("listed", "buy", "buynow", "paid") -> out.filter { (s.activeListing(it)?.dbl("price") ?: 0.0) > 0 }
            word in setOf("top", "popular", "trending", "liked", "most_liked") -> out.sortedByDescending { s.likeCount(it.id) }
            else -> out
        }
    }
    return out
}

private fun publicFeed(q: Req): List<Row> {
    val s = q.store
    var list = s.items.newest { s.visibleTo(it, null) && it.int("visibility") != 1 }
    q.query["filter_param"]?.toIntOrNull()?.let { ref ->
        val item = s.items[ref]
        list = list.filter { it.id != ref && (item == null || it.int("creator_id") == item.int("creator_id") || it.int("collection_id") == item.int("collection_id")) }
    }
    return q.paged(feedFilter(s, list, q.query["filter"])).map { s.itemCard(it, q.user) }
}

private fun showItem(q: Req): Row {
    val s = q.store
    val item = s.liveItem(q.id())
    if (!s.visibleTo(item, q.user)) fail(404, "not_found", "Item not found.")
    item["views"] = item.int("views") + 1
    return s.itemDetail(item, q.user)
}

/** Profile tabs: "" owned, created, collected, on sale, past sale, favorite; others fall back to owned. */
private fun ownerItems(q: Req, ownerId: Int): List<Row> {
    val s = q.store
    val self = q.user?.id == ownerId
    val base = s.items.newest { !it.bool("deleted") && (self || it.int("visibility") != 1) }
    val f = (q.query["filter"] ?: "").trim().lowercase()
    val list = when {
        f == "created" -> base.filter { it.int("creator_id") == ownerId }
        f == "collected" -> base.filter { s.ownedQty(it, ownerId) > 0 && it.int("creator_id") != ownerId }
        f.startsWith("favorite") || f == "liked" -> base.filter { s.liked(it.id, ownerId) }
        f == "on sale" || f == "on_sale" -> base.filter { s.activeListing(it)?.int("seller_id") == ownerId }
        f == "past sale" || f == "past_sale" -> base.filter { i -> s.listings.first { it.int("item_id") == i.id && it.int("seller_id") == ownerId && !it.bool("active") } != null }
        f.contains("benefit") || f.contains("reward") -> base.filter { i -> s.ownedQty(i, ownerId) > 0 && rewardsOf(i).any { !asBool((it as? Map<*, *>)?.get("is_consumed")) } }
        else -> base.filter { s.ownedQty(it, ownerId) > 0 }
    }
    return q.paged(list).map { s.itemCard(it, q.user) }
}

private fun contentTypeOf(key: String, s: Store): String = s.files[key]?.first ?: when (key.substringAfterLast('.').lowercase()) {
    "jpg", "jpeg" -> "image/jpeg"; "gif" -> "image/gif"; "webp" -> "image/webp"; "mp4" -> "video/mp4"; "mp3" -> "audio/mpeg"
    else -> "image/png"
}

private fun properties(q: Req): Any? = when (val p = q.raw("properties")) {
    null -> null
    is List<*> -> p
    else -> try { Json.parse(asStr(p) ?: "[]") as? List<*> } catch (e: Exception) { fail(400, "invalid_properties", "properties must be a JSON list.") }
}

private fun pickCollection(q: Req, me: Row): Row {
    val s = q.store
    q.int("collection_id")?.let { id -> s.collections[id]?.takeIf { it.int("creator_id") == me.id }?.let { return it } }
    q.str("collection_name")?.trim()?.let { name ->
        return s.collections.first { it.int("creator_id") == me.id && it.str("name").equals(name, true) } ?: s.newCollection(me, name)
    }
    return s.defaultCollection(me)
}

private fun createItem(q: Req): Row {
    val me = q.me()
    val s = q.store
    // The creation editor's quick create (MidImglyPageActivityViewModel.createDigitalGood) sends the uploaded asset and
    // its description only: the item is named after the description, or "Untitled".
    val name = q.str("name")?.trim() ?: q.str("asset_rel_url")?.let { q.str("description")?.trim() ?: "Untitled" }
        ?: fail(400, "invalid_request", "name is required.", mapOf("name" to listOf("This field is required.")))
    val quantity = q.int("quantity") ?: 1
    if (quantity < 1 || quantity > 10000) fail(400, "invalid_quantity", "Quantity must be between 1 and 10000.", mapOf("quantity" to listOf("out of range")))
    val asset = q.str("asset_rel_url") ?: q.file()?.let { s.putFile("items/${me.id}", it.filename ?: "asset.png", it.contentType ?: "image/png", it.bytes) }
        ?: fail(400, "invalid_request", "asset_rel_url is required.", mapOf("asset_rel_url" to listOf("This field is required.")))
    val item = s.newItem(me, pickCollection(q, me), name, q.str("description") ?: "", asset, contentTypeOf(asset, s), quantity,
        q.str("external_url") ?: "", properties(q))
    item["create_method"] = q.str("create_method") ?: "upload"
    return row("id" to item.id, "name" to item.str("name"), "asset_rel_url" to item.str("asset_rel_url"),
        "thumbnail_rel_url" to item.str("thumbnail_rel_url"), "asset_content_type" to item.str("asset_content_type"),
        "collection" to item.int("collection_id"))
}

private fun editItem(q: Req): Row {
    val me = q.me()
    val s = q.store
    val item = s.liveItem(q.id())
    if (item.int("creator_id") != me.id) fail(403, "forbidden", "Only the creator can edit this item.")
    q.str("name")?.let { item["name"] = it.trim() }
    q.raw("description")?.let { item["description"] = asStr(it)?.trim() }
    q.raw("external_url")?.let { item["external_url"] = asStr(it) }
    q.int("visibility")?.let { if (it == 1 || it == 2) item["visibility"] = it }
    properties(q)?.let { item["attributes"] = it }
    if (q.has("collection_id") || q.has("collection_name")) item["collection_id"] = pickCollection(q, me).id
    q.int("quantity")?.let { n ->
        val given = item.int("quantity") - s.ownedQty(item, me.id)
        if (n < maxOf(1, given)) fail(400, "invalid_quantity", "Quantity can't go below what has been given out.")
        item.map("owners")[me.id.toString()] = n - given
        item["quantity"] = n
    }
    q.str("asset_rel_url")?.let { item["asset_rel_url"] = it; item["thumbnail_rel_url"] = it; item["asset_content_type"] = contentTypeOf(it, s) }
    return item
}
