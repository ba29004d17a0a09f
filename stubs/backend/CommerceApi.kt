// Backend stand-in for the app's REST service (written for this project): commerce and money:
// sale listings (priced and zero-value with claim codes), delist, trade tokens and claims, buy
// orders and fulfilment, buyer transactions, the earnings ledger, withdrawal wallets with OTP,
// withdrawals, gas fee, and the WalletConnect session calls.
package backend

fun commerceApi(r: Router) {
    r.get("commerce/order/sale/item/{id}") { q ->
        val me = q.me()
        val item = q.store.liveItem(q.id())
        saleInit(q.store, listOf(item), me, q.store.collections[item.int("collection_id")])
    }
    r.get("commerce/order/sale/collection/{id}") { q ->
        val me = q.me()
        val c = q.store.collections[q.id()] ?: fail(404, "not_found", "Collection not found.")
        saleInit(q.store, q.store.items.where { it.int("collection_id") == c.id && !it.bool("deleted") }, me, c)
    }
    r.get("commerce/order/sale/price_list/") { _ -> listOf(0.99, 1.99, 2.99, 4.99, 9.99, 19.99, 49.99, 99.99).map { money(it) } }

    r.post("commerce/order/sale/") { q ->
        val price = asDouble(q.raw("price") ?: q.raw("price_usd") ?: q.raw("sale_price") ?: q.raw("amount"))
            ?: fail(400, "invalid_price", "price is required.", mapOf("price" to listOf("This field is required.")))
        if (price < 0) fail(400, "invalid_price", "The price can't be negative.")
        createListings(q, price, q.int("sale_type") ?: if (price == 0.0) 0 else 1, protected = false)
    }
    r.post("commerce/order/zv_sale/") { q ->
        val me = q.me()
        val recipient = q.int("recipient_id", "receiver_id", "user_id", "recipient")?.let { q.store.users[it] }
        if (recipient != null) return@post gift(q, me, recipient)
        createListings(q, 0.0, q.int("sale_type") ?: 0, protected = q.raw("protected")?.let { asBool(it) } ?: true)
    }
    r.get("commerce/order/sale/generate_code_file/") { q ->
        val me = q.me()
        val itemId = q.query["item_id"]?.toIntOrNull() ?: fail(400, "invalid_request", "item_id is required.")
        val codes = q.store.listings.where { it.int("item_id") == itemId && it.int("seller_id") == me.id && it.bool("protected") }
            .flatMap { l -> l.rows("codes").filter { !it.bool("used") }.map { "${l.id},${it.str("code")}" } }
        Raw(200, ("sale_order_id,claim_code\n" + codes.joinToString("\n") + "\n").toByteArray(), "text/csv",
            mapOf("Content-Disposition" to "attachment; filename=\"claim_codes_$itemId.csv\""))
    }
    r.post("commerce/order/sale/delist/") { q ->
        val me = q.me()
        val s = q.store
        val ids = idList(q.raw("item_ids") ?: q.raw("item_id"))
        val orders = idList(q.raw("sale_order_ids") ?: q.raw("order_ids") ?: q.raw("sale_order_id"))
        val hit = s.listings.where { it.bool("active") && it.int("seller_id") == me.id && (it.int("item_id") in ids || it.id in orders) }
        if (hit.isEmpty()) fail(404, "not_found", "No active listing to delist.")
        hit.forEach { l -> l["active"] = false; s.items[l.int("item_id")]?.let { s.event(it, "delist", null, me, null) } }
        row("message" to "Delisted.", "delisted" to hit.map { it.id })
    }

    r.post("commerce/trade/token/") { q ->
        val s = q.store
        val listing = s.listings[q.int("trade_offer_id")]?.takeIf { it.bool("active") } ?: fail(404, "offer_not_found", "This offer is over or doesn't exist.")
        val code = q.str("code")?.trim()
        if (listing.bool("protected")) {
            val entry = listing.rows("codes").sortedBy { it.bool("used") }.firstOrNull { it.str("code").equals(code, true) }
                ?: fail(400, "invalid_code", "The claim code is incorrect.", mapOf("code" to listOf("invalid")))
            if (entry.bool("used")) fail(400, "code_used", "This claim code has already been used.")
        }
        val t = s.tradeTokens.add(row("token" to "tt_" + hex(uuid(), 32), "sale_order_id" to listing.id, "code" to code,
            "expires" to now() + 600, "used" to false))
        row("access_token" to t.str("token"), "refresh_token" to "", "expires_in" to 600, "token_type" to "trade",
            "scope" to "claim", "code" to (code ?: ""), "sign_up" to false, "message" to "ok")
    }

    r.post("commerce/order/claim/a/") { q ->
        val me = q.me()
        val s = q.store
        val listing = s.listings[q.int("sale_order_id")] ?: fail(404, "offer_not_found", "This offer doesn't exist.")
        if (listing.dbl("price") > 0) fail(400, "not_free", "This item has a price; buy it instead.")
        val tt = q.str("trade_token")
        val token = tt?.let { t -> s.tradeTokens.first { it.str("token") == t } }
        if (tt != null && (token == null || token.int("sale_order_id") != listing.id || token.bool("used") || token.int("expires") < now()))
            fail(400, "invalid_trade_token", "The claim is no longer valid; enter the code again.")
        if (listing.bool("protected") && token == null) fail(400, "code_required", "A claim code is required.")
        if (s.buyOrders.first { it.int("sale_order_id") == listing.id && it.int("buyer_id") == me.id && it.bool("successful") } != null)
            fail(400, "already_claimed", "You have already claimed this item.")
        if (listing.int("seller_id") == me.id) fail(400, "own_item", "You can't claim your own item.")
        val order = s.completeSale(listing, me, "airdrop", 0.0)
        token?.let { t ->
            t["used"] = true
            listing.rows("codes").firstOrNull { !it.bool("used") && it.str("code").equals(t.str("code"), true) }?.set("used", true)
        }
        row("id" to order.id, "message" to "Claimed.")
    }

    r.post("commerce/order/buy/") { q ->
        val me = q.me()
        val s = q.store
        val listing = s.listings[q.int("sale_order_id")]?.takeIf { it.bool("active") } ?: fail(404, "offer_not_found", "This item is no longer for sale.")
        if (listing.int("seller_id") == me.id) fail(400, "own_item", "You can't buy your own item.")
        val order = s.buyOrders.add(row("mask_uuid" to uuid(), "buyer_id" to me.id, "sale_order_id" to listing.id,
            "item_id" to listing.int("item_id"), "amount" to listing.dbl("price"), "type" to "buy", "status" to "payment_pending",
            "successful" to false, "message" to "Waiting for payment", "time" to now(), "purchased_as" to "buy",
            "payment_provider_id" to q.int("payment_provider_id"), "destination_type" to q.str("destination_type")))
        row("id" to order.id.toString(), "mask_uuid" to order.str("mask_uuid"), "status" to order.str("status"),
            "amount" to money(order.dbl("amount")), "sale_order_id" to listing.id)
    }
    r.post("commerce/order/buy/fulfill/") { q ->
        val me = q.me()
        val s = q.store
        val mask = q.str("buy_order_mask_uuid") ?: fail(400, "invalid_request", "buy_order_mask_uuid is required.")
        val order = s.buyOrders.first { it.str("mask_uuid") == mask && it.int("buyer_id") == me.id } ?: fail(404, "not_found", "Order not found.")
        if (order.str("status") == "success") return@post row("message" to "Already fulfilled.")
        if (q.str("payment_reference") == null) fail(400, "payment_missing", "payment_reference is required.")
        order["payment_reference"] = q.str("payment_reference")
        s.completeSale(s.listings[order.int("sale_order_id")]!!, me, "buy", order.dbl("amount"), order)
        row("message" to "Fulfilled.")
    }
    r.get("commerce/iap/product/") { q ->
        val price = q.query["sale_price"]?.toDoubleOrNull() ?: fail(400, "invalid_request", "sale_price is required.")
        row("product_id" to "tier_" + money(price).replace(".", "_"), "price" to price, "currency" to "USD",
            "payment_provider_id" to (q.query["payment_provider_id"]?.toIntOrNull() ?: 0))
    }
    r.get("commerce/accounts/buyer/transactions/") { q ->
        val me = q.me()
        val s = q.store
        val f = q.query["filter"]?.lowercase()?.trim() ?: ""
        // "sale" (what the purchases screen sends): every order the buyer placed on a sale listing.
        val list = s.buyOrders.newest { it.int("buyer_id") == me.id && (f.isEmpty() || (f == "sale" && it["sale_order_id"] != null) || it.str("type") == f || it.str("status") == f) }
        q.paged(list).map { o ->
            val item = s.items[o.int("item_id")]
            row("id" to o.id, "order_id" to o.id, "item_id" to o.int("item_id"), "name" to (item?.str("name") ?: ""),
                "icon_rel_url" to (item?.str("thumbnail_rel_url") ?: ""), "price_usd" to money(o.dbl("amount")),
                "usd_symbol" to "USD", "type" to (if (o.dbl("amount") > 0) "purchase" else "claim"), "status" to o.str("status"), "time" to o.int("time"),
                "visibility" to (item?.int("visibility") ?: 2), "creator" to s.creatorMini(item?.int("creator_id")))
        }
    }

    // ---- accounting ----
    r.get("accounting/account/summary/") { q ->
        val (current, locked, free) = q.store.balance(q.me().id)
        row("current_balance" to current, "locked_amount" to locked, "withdrawable_balance" to free)
    }
    r.get("accounting/account/transaction/") { q ->
        val me = q.me()
        q.paged(q.store.ledger.newest { it.int("iam_account_id") == me.id }).map { ledgerModel(it) }
    }
    r.get("accounting/account/transaction/{id}/") { q ->
        val e = q.store.ledger[q.id()]?.takeIf { it.int("iam_account_id") == q.me().id } ?: fail(404, "not_found", "Transaction not found.")
        ledgerModel(e).apply {
            putAll(row("payment_method" to (if (e.str("io_type") == "beneficiary") "crypto" else "wallet"),
                "platform_fee" to e["platform_fee"], "sale_price" to e["sale_price"], "icon_label" to e.str("tag"),
                "state_label" to e.str("state").replaceFirstChar { it.uppercase() },
                "destination" to (if (e.str("io_type") == "beneficiary") e.str("io") else null),
                "blockexplorer_url" to (if (e.str("io_type") == "beneficiary") "/tx/${hex("withdraw-${e.id}", 64)}" else null),
                "destination_url" to null))
        }
    }
    r.post("accounting/io/destination/beneficiary/crypto/init/") { q ->
        val me = q.me()
        val s = q.store
        val address = q.str("address")?.trim() ?: fail(400, "invalid_request", "address is required.", mapOf("address" to listOf("This field is required.")))
        if (!Regex("^0x[0-9a-fA-F]{40}$").matches(address) && !address.contains('.'))
            fail(400, "invalid_address", "Enter a valid wallet address.", mapOf("address" to listOf("invalid")))
        val b = s.beneficiaries.first { it.int("iam_account_id") == me.id && it.map("details")["address"] == address && it.str("state") != "deleted" }
            ?: s.beneficiaries.add(row("iam_account_id" to me.id, "type" to "crypto", "state" to "pending",
                "nickname" to (q.str("nickname") ?: address.take(6) + "..." + address.takeLast(4)),
                "details" to row("address" to address, "crypto_domain_name" to (if (address.contains('.')) address else null)),
                "is_type_default" to false, "want_default" to asBool(q.raw("is_default"))))
        row("beneficiary" to beneficiaryModel(b), "otp" to beneficiaryOtp(s, me, b))
    }
    r.post("accounting/etc/otp/add_beneficiary_verification/") { q ->
        val me = q.me()
        beneficiaryOtp(q.store, me, myBeneficiary(q, me))
    }
    r.post("accounting/io/destination/beneficiary/crypto/verify/") { q ->
        val me = q.me()
        val s = q.store
        val b = myBeneficiary(q, me)
        val otp = q.str("otp")?.trim() ?: fail(400, "invalid_request", "otp is required.")
        val entry = s.otps.newest { it.str("who") == "beneficiary:${b.id}" && !it.bool("used") && it.int("expires") >= now() }.firstOrNull { it.str("code") == otp }
            ?: fail(400, "invalid_otp", "The OTP is incorrect or has expired.", mapOf("otp" to listOf("Invalid OTP.")))
        entry["used"] = true
        b["state"] = "verified"
        if (b.bool("want_default") || s.beneficiaries.where { it.int("iam_account_id") == me.id && it.bool("is_type_default") }.isEmpty()) {
            s.beneficiaries.where { it.int("iam_account_id") == me.id }.forEach { it["is_type_default"] = false }
            b["is_type_default"] = true
        }
        beneficiaryModel(b)
    }
    r.get("accounting/io/destination/beneficiary/crypto/") { q ->
        val me = q.me()
        q.store.beneficiaries.newest { it.int("iam_account_id") == me.id && it.str("state") != "deleted" }.map { beneficiaryModel(it) }
    }
    r.post("accounting/account/transfer/beneficiary/") { q ->
        val me = q.me()
        val s = q.store
        val b = myBeneficiary(q, me)
        if (b.str("state") != "verified") fail(400, "beneficiary_unverified", "Verify this wallet first.")
        val amount = asDouble(q.raw("amount")) ?: fail(400, "invalid_amount", "amount is required.", mapOf("amount" to "required"))
        if (amount <= 0) fail(400, "invalid_amount", "The amount must be more than zero.", mapOf("amount" to "too low"))
        val free = s.balance(me.id).third
        if (amount > free + 1e-9) fail(400, "insufficient_balance", "You can withdraw at most ${money(free)}.", mapOf("amount" to "more than the withdrawable balance"))
        val address = b.map("details")["address"].toString()
        val e = s.ledgerEntry(me.id, "debit", "beneficiary", address, amount, "Withdrawal", "Withdrawal to $address",
            state = "progress", extra = row("external_reference" to (q.str("external_reference") ?: ""), "beneficiary_id" to b.id))
        s.notify(me.id, "Your withdrawal of $${money(amount)} is on its way.", "withdrawal")
        row("id" to e.id, "iam_account_id" to me.id, "type" to "withdrawal", "amount" to money(amount), "io_type" to "beneficiary",
            "io" to address, "external_reference" to e.str("external_reference"), "narration" to e.str("narration"),
            "record_time" to e.int("record_time").toString())
    }
    r.get("accounting/etc/transfer/gas_fee/") { _ -> row("fee" to 0.05, "currency" to "USD", "chain" to 137, "expires" to now() + 300) }

    // ---- WalletConnect ----
    r.get("w3/walletconnect/initiate/") { q ->
        val me = q.me()
        val uri = q.query["wc_uri"]?.trim() ?: fail(400, "invalid_request", "wc_uri is required.")
        if (!uri.startsWith("wc:") || !uri.contains('@')) fail(400, "invalid_uri", "This is not a WalletConnect link.")
        val sid = uuid()
        q.store.wcSessions.add(row("sid" to sid, "user_id" to me.id, "uri" to uri, "topic" to uri.substringAfter("wc:").substringBefore('@'), "state" to "initiated"))
        row("id" to sid, "message" to "Approve the connection to continue.")
    }
    r.post("w3/walletconnect/connect/") { q ->
        val me = q.me()
        val s = q.store
        val key = q.str("wc_session_id", "id", "session_id", "wc_uri")
        val session = s.wcSessions.newest { it.int("user_id") == me.id && (key == null || it.str("sid") == key || it.str("uri") == key) }.firstOrNull()
            ?: fail(404, "not_found", "No WalletConnect session to connect.")
        session["state"] = "connected"
        session["approved"] = q.obj.ifEmpty { q.form }
        row("message" to "Connected.", "id" to session.str("sid"))
    }
}

private fun saleInit(s: Store, items: List<Row>, me: Row, collection: Row?): Row {
    val saleable = items.mapNotNull { i ->
        val listed = s.listings.where { it.int("item_id") == i.id && it.int("seller_id") == me.id && it.bool("active") }
            .sumOf { it.int("quantity") - it.int("sold_quantity") }
        val free = s.ownedQty(i, me.id) - listed
        if (free <= 0) null else row("id" to i.id, "name" to i.str("name"), "asset_rel_url" to i.str("asset_rel_url"),
            "thumbnail_rel_url" to i.str("thumbnail_rel_url"), "asset_content_type" to i.str("asset_content_type"),
            "description" to i.str("description"), "sold_quantity" to (i.int("quantity") - s.ownedQty(i, i.int("creator_id"))), "quantity" to free)
    }
    return row("message" to (if (saleable.isEmpty()) "Nothing to list." else ""), "code" to (if (saleable.isEmpty()) "nothing_to_list" else ""),
        "saleable_items" to saleable, "service_fee" to money(Store.SERVICE_FEE), "collection" to s.collectionRef(collection),
        "supported_currencies" to listOf(row("id" to 1, "name" to "US Dollar", "symbol" to "USD", "description" to "US Dollar",
            "is_crypto" to false, "crypto_token_id" to "", "usd_rate" to "1")))
}

/** Reads which items (and how many of each) a listing request means: items[], item_ids, item_id or collection_id. */
private fun targets(q: Req, me: Row): List<Pair<Row, Int>> {
    val s = q.store
    val qty = q.int("quantity")
    val entries = (q.raw("items") as? List<*>)?.mapNotNull { e ->
        (e as? Map<*, *>)?.let { m -> asInt(m["id"] ?: m["item_id"])?.let { it to (asInt(m["quantity"]) ?: qty) } } ?: asInt(e)?.let { it to qty }
    } ?: idList(q.raw("item_ids") ?: q.raw("item_id") ?: q.raw("content_item_id")).map { it to qty }
    val list = entries.ifEmpty {
        val c = q.int("collection_id") ?: fail(400, "invalid_request", "item_id or collection_id is required.")
        s.items.where { it.int("collection_id") == c && !it.bool("deleted") && s.ownedQty(it, me.id) > 0 }.map { it.id to qty }
    }
    return list.map { (id, n) ->
        val item = s.liveItem(id)
        val listed = s.listings.where { it.int("item_id") == id && it.int("seller_id") == me.id && it.bool("active") }.sumOf { it.int("quantity") - it.int("sold_quantity") }
        val free = s.ownedQty(item, me.id) - listed
        val want = n ?: free
        if (want < 1 || want > free) fail(400, "invalid_quantity", "You have $free of ${item.str("name")} free to list.", mapOf("quantity" to listOf("max $free")))
        item to want
    }
}

private fun createListings(q: Req, price: Double, saleType: Int, protected: Boolean): Row {
    val me = q.me()
    val s = q.store
    val made = targets(q, me).map { (item, n) ->
        val l = s.listings.add(row("item_id" to item.id, "seller_id" to me.id, "sale_type" to saleType, "price" to price, "quantity" to n,
            "sold_quantity" to 0, "active" to true, "protected" to protected, "start_time" to (q.int("start_time") ?: now().toInt()),
            "end_time" to (q.int("end_time") ?: 0), "codes" to ArrayList<Any?>()))
        if (protected) repeat(n) { l.list("codes").add(row("code" to (q.str("code") ?: s.code(6)), "used" to false)) }
        s.event(item, if (price > 0) "list" else "airdrop", if (price > 0) money(price) else null, me, null)
        l
    }
    val first = made.first()
    val wallet = (me.list("wallets").firstOrNull() as? Map<*, *>)?.get("address")?.toString() ?: ""
    return row("payment_token_address" to "0x" + hex("usd"), "blockchain_id" to 1, "nonce" to first.id, "id" to first.id,
        "seller_wallet_address" to wallet, "service_fee_percent" to money(Store.SERVICE_FEE), "seller_account_id" to me.id,
        "sale_type" to saleType, "market_contract" to "0x" + hex("market"), "ids" to made.map { it.id },
        "trade_offer_id" to first.id, "codes" to made.flatMap { l -> l.rows("codes").map { it.str("code") } })
}

private fun gift(q: Req, me: Row, to: Row): Row {
    val s = q.store
    val given = targets(q, me).map { (item, n) ->
        s.transfer(item, me.id, to.id, n)
        s.event(item, "gift", null, me, to)
        s.notify(to.id, "${me.str("display_name")} sent you ${item.str("name")}.", "gift", "https://www.app.example/items/${item.id}/")
        item.id
    }
    return row("id" to 0, "sale_type" to 3, "seller_account_id" to me.id, "message" to "Gift sent.", "items" to given)
}

private fun ledgerModel(e: Row): Row = row("id" to e.id, "io" to e.str("io"), "io_type" to e.str("io_type"), "type" to e.str("type"),
    "state" to e.str("state"), "narration" to e.str("narration"), "icon_rel_url" to e.str("icon_rel_url"), "amount" to e.dbl("amount"),
    "record_time" to e.int("record_time"), "iam_account_id" to e.int("iam_account_id"), "tag" to e.str("tag"))

private fun beneficiaryModel(b: Row): Row = row("details" to b["details"], "iam_account_id" to b.int("iam_account_id"), "id" to b.id,
    "is_type_default" to b.bool("is_type_default"), "nickname" to b.str("nickname"), "state" to b.str("state"), "type" to b.str("type"))

private fun myBeneficiary(q: Req, me: Row): Row =
    q.store.beneficiaries[q.int("beneficiary_id")]?.takeIf { it.int("iam_account_id") == me.id && it.str("state") != "deleted" }
        ?: fail(404, "not_found", "Wallet not found.")

private fun beneficiaryOtp(s: Store, me: Row, b: Row): Row {
    val code = s.code()
    s.otps.add(row("who" to "beneficiary:${b.id}", "code" to code, "request_id" to uuid(), "expires" to now() + 600, "used" to false))
    val to = me.str("email").ifEmpty { me.str("phone_number") }.ifEmpty { "user ${me.id}" }
    BackendServer.log("OTP for $to: $code")
    return row("destination" to b.map("details")["address"], "expires" to now() + 600, "retry_in" to 30, "sent_to" to to)
}
