/*
 * Runs under Robolectric against a BackendServer started before each test and stopped after it,
 * and reads the server's store directly to check what each app call changed. The claim tests seed
 * a protected listing through airdrop, open the claim sheet with ClaimSheetHost and set a code on
 * its field. The edit and like tests call ItemViewModel methods themselves and block on the
 * returned LiveData with await. signIn has to come before any call that needs a session; the like
 * test leaves it out, so its request goes without a token.
 */
package io.vallazo.item

import io.vallazo.AppStart
import android.view.View
import backend.BackendServer
import backend.Row
import backend.bool
import backend.id
import backend.int
import backend.row
import backend.rows
import backend.str
import io.vallazo.data.api.utils.Status
import io.vallazo.item.ItemTestSupport.await
import io.vallazo.item.ItemTestSupport.logger
import io.vallazo.item.ItemTestSupport.signIn
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/**
 * I7 the claim sheet, and the rules the item jobs rest on: the claim code's length check, a
 * refused code shown, an edit by someone else refused with the stand-in's message, a request
 * without a session reported as expired.
 */
@RunWith(RobolectricTestRunner::class)
class ItemRulesTest {
    /**
     * Assigned in start before every test, so each test works on a fresh store and rows added by
     * airdrop do not carry over.
     */
    private lateinit var server: BackendServer

    @Before
    fun start() {
        server = AppStart.startBackend()
    }

    /**
     * stopBackend also clears the base-URL system properties and the session prefs, so no token
     * reaches the next test.
     */
    @After
    fun stop() = ItemTestSupport.stopBackend(server)

    /** A protected airdrop of one Final Whistle by its creator, with the claim code 424242. */
    private fun airdrop(): Row {
        val s = server.store
        val item = s.items.first { it.str("name") == "Final Whistle" }!!
        // The listing holds one code row with used set to false; the i7 test reads that flag back
        // through the returned row.
        return s.listings.add(row("item_id" to item.id, "seller_id" to item.int("creator_id"), "sale_type" to 0, "price" to 0.0,
            "quantity" to 1, "sold_quantity" to 0, "active" to true, "protected" to true,
            "codes" to arrayListOf<Any?>(row("code" to "424242", "used" to false)), "start_time" to 0, "end_time" to 0))
    }

    /** I7: the code typed into the sheet gets a trade token and the claim order moves the item. */
    @Test
    fun i7_claimCodeSheetClaimsTheItem() {
        val listing = airdrop()
        val me = signIn(server, "ada@example.test")
        val (host, sheet) = ClaimSheetHost.open(listing.id, listing.int("item_id"))
        // Setting the value is all the test does: there is no click on proceed, so the test
        // depends on a full code starting the claim by itself.
        sheet.binding.pvClaimCode.value = "424242"
        // Polls the main looper until a result arrives, for up to the default 10000 ms, then
        // checks that exactly one arrived.
        ItemTestSupport.waitUntil { host.results.isNotEmpty() }
        assertEquals(1, host.results.size)
        assertEquals(1, server.store.ownedQty(server.store.items[listing.int("item_id")]!!, me.id))
        assertTrue(listing.rows("codes").single().bool("used"))
    }

    @Test
    fun aShortClaimCodeShowsTheErrorAndSendsNothing() {
        val listing = airdrop()
        signIn(server, "ada@example.test")
        val (_, sheet) = ClaimSheetHost.open(listing.id, listing.int("item_id"))
        // Four digits, two short of the six in the seeded code, so the length check has to catch
        // it on the proceed click.
        sheet.binding.pvClaimCode.value = "4242"
        sheet.binding.tvClaimProceed.performClick()
        // Runs the main-looper work queued by the click, so the error view's visibility has been
        // set before it is read.
        io.vallazo.AppStart.idle()
        assertEquals(View.VISIBLE, sheet.binding.tvError.visibility)
        // No trade token means the check stopped the claim before any request reached the server.
        assertEquals(0, server.store.tradeTokens.all().size)
    }

    @Test
    fun aWrongClaimCodeShowsTheStandInsMessage() {
        val listing = airdrop()
        signIn(server, "ada@example.test")
        val (host, sheet) = ClaimSheetHost.open(listing.id, listing.int("item_id"))
        sheet.binding.pvClaimCode.value = "111111"
        // The refusal is shown as a toast, so the test waits for one to exist before comparing its
        // text.
        ItemTestSupport.waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("The claim code is incorrect.", ShadowToast.getTextOfLatestToast())
        assertTrue(host.results.isEmpty())
        // No buy order was created, so the refused code did not lead to a claim order.
        assertEquals(0, server.store.buyOrders.all().size)
    }

    @Test
    fun anEditBySomeoneElseFailsWithTheServersMessage() {
        signIn(server, "alan@example.test")
        val id = server.store.items.first { it.str("name") == "Punch Cards" }!!.id
        val result = await(ItemTestSupport.itemViewModel().updateItem(logger, id,
            mapOf("name" to "Mine now".toRequestBody("multipart/form-data".toMediaType()))))
        assertEquals(Status.FAILURE, result.status)
        // result.message carries the server's JSON body as text; parsing it throws if that text is
        // not JSON with a "message" key.
        assertEquals("Only the creator can edit this item.", JSONObject(result.message!!).getString("message"))
        assertEquals("Punch Cards", server.store.items[id]!!.str("name"))
    }

    @Test
    fun aLikeWithoutASessionIsReportedAsExpired() {
        // No signIn here, and the previous test's token was cleared in stop, so the request
        // carries no session.
        val id = server.store.items.first { it.str("name") == "Punch Cards" }!!.id
        val result = await(ItemTestSupport.itemViewModel().updateUserReaction(logger,
            mapOf("element_id" to id, "action" to false, "reaction_type" to "like", "element_type" to "item")))
        assertEquals(Status.AUTHENTICATION_FAIL, result.status)
        // The like count stays 0, so the refused request changed nothing.
        assertEquals(0, server.store.likeCount(id))
    }
}
