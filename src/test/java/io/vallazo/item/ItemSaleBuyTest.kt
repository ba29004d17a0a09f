/*
 * Tests buy orders through ListBuyViewModel against a BackendServer started fresh for each test,
 * and the BuyWebView checkout driven through messages posted to BuyJsBridge. listFinalWhistle
 * leaves Alan signed in as the seller, so a test that buys has to sign in as Ada after it, because
 * signIn replaces the access token. Checkout tests build the activity from checkoutIntent plus
 * extras, post a page message, then call AppStart.idle so the activity can finish, set its result
 * or start the next screen before the asserts.
 */
package io.vallazo.item

import android.app.Activity
import android.content.Intent
import backend.BackendServer
import backend.Row
import backend.bool
import backend.id
import backend.int
import backend.str
import io.vallazo.AppStart
import com.walletconnect.AuthPromptHost
import com.walletconnect.SessionPrefs
import io.vallazo.data.api.utils.Status
import io.vallazo.item.ItemTestSupport.await
import io.vallazo.item.ItemTestSupport.logger
import io.vallazo.item.ItemTestSupport.signIn
import io.vallazo.ui.item.ListBuyViewModel
import io.vallazo.ui.item.buy.BuyJsBridge
import io.vallazo.ui.item.buy.BuyWebView
import io.vallazo.ui.item.buy.ItemPurchaseSuccessScreen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.Serializable

/** Buying and delisting against the stand-in, and the checkout page's payment status on the purchase screen. */
@RunWith(RobolectricTestRunner::class)
class ItemSaleBuyTest {
    private lateinit var server: BackendServer
    /**
     * Emails of seeded users; signIn looks them up with first, so an email missing from the seed
     * data fails the test.
     */
    private val ada = "ada@example.test"
    private val alan = "alan@example.test"

    @Before
    fun start() {
        server = AppStart.startBackend()
    }

    @After
    fun stop() = ItemTestSupport.stopBackend(server)

    private fun item(name: String) = server.store.items.first { it.str("name") == name }!!

    /** Alan lists one Final Whistle at 2.99, as the sale screen sends it; returns the listing. */
    private fun listFinalWhistle(): Row {
        // The seller is whoever is signed in when the sale order is created, so Alan must sign in
        // first.
        val seller = signIn(server, alan)
        val id = item("Final Whistle").id
        val body = linkedMapOf<String, Serializable>("item_ids" to arrayListOf(id), "quantity" to 1,
            "start_time" to 0, "end_time" to 0, "price" to "2.99", "currency_id" to 1)
        assertEquals(Status.SUCCESS, await(ItemTestSupport.itemViewModel().createListSaleOrder(logger, body)).status)
        // Finds the new listing by item id and seller id; there is only one because the store is
        // fresh for each test.
        return server.store.listings.first { it.int("item_id") == id && it.int("seller_id") == seller.id }!!
    }

    /** I5: a buy order on the listing, then its payment fulfilled, moves the item to the buyer. */
    @Test
    fun i5_buyOrderFulfilledMovesTheItemToTheBuyer() {
        val listing = listFinalWhistle()
        val buyer = signIn(server, ada)
        val vm = ListBuyViewModel(ItemTestSupport.apiHelper())
        assertEquals(Status.SUCCESS, await(vm.createBuyOrder(logger, linkedMapOf("sale_order_id" to listing.id))).status)
        val order = server.store.buyOrders.first { it.int("buyer_id") == buyer.id }!!
        // The order stays payment_pending until the fulfil call below.
        assertEquals("payment_pending", order.str("status"))

        // The order is fulfilled by its mask_uuid and not by its row id.
        val fulfil = linkedMapOf<String, Any>("buy_order_mask_uuid" to order.str("mask_uuid"), "payment_reference" to "GPA.0001")
        assertEquals(Status.SUCCESS, await(vm.fulfillIAPPurchase(logger, fulfil)).status)
        assertEquals("success", order.str("status"))
        assertEquals(1, server.store.ownedQty(item("Final Whistle"), buyer.id))
    }

    /** Buying one's own listing is refused with the stand-in's message, and a payment can't be fulfilled without its reference. */
    @Test
    fun buyRefusalsShowTheStandInsMessage() {
        val listing = listFinalWhistle()
        val vm = ListBuyViewModel(ItemTestSupport.apiHelper())
        // Alan is still signed in from listFinalWhistle, so this is the seller buying his own
        // listing.
        val own = await(vm.createBuyOrder(logger, linkedMapOf("sale_order_id" to listing.id)))
        assertEquals(Status.FAILURE, own.status)
        // contains is used rather than equals because the message holds the server's body around
        // the refusal text.
        assertTrue(own.message!!.contains("You can't buy your own item."))
        assertTrue(server.store.buyOrders.all().isEmpty())

        val buyer = signIn(server, ada)
        // The result is not checked; the lookup on the next line fails if Ada's order was not
        // created.
        await(vm.createBuyOrder(logger, linkedMapOf("sale_order_id" to listing.id)))
        val order = server.store.buyOrders.first { it.int("buyer_id") == buyer.id }!!
        // The fulfil body has no payment_reference, so it is refused and the order keeps its
        // pending status.
        val unpaid = await(vm.fulfillIAPPurchase(logger, linkedMapOf("buy_order_mask_uuid" to order.str("mask_uuid"))))
        assertEquals(Status.FAILURE, unpaid.status)
        assertEquals("payment_pending", order.str("status"))
    }

    private fun checkoutIntent() = Intent(RuntimeEnvironment.getApplication(), BuyWebView::class.java)
        .putExtra("item_id", item("Final Whistle").id).putExtra("item_name", "Final Whistle")
        .putExtra("collection_name", "Match Day Moments").putExtra("type", "item")

    /**
     * I6: a gift's checkout carries its recipient in the page address; choosing in-app payment there
     * closes the checkout and hands the recipient back to the screen that pays.
     */
    @Test
    fun i6_giftCheckoutCarriesTheRecipient() {
        signIn(server, ada)
        val intent = checkoutIntent().putExtra("destination", "alan@example.test").putExtra("destinationType", "email")
            .putExtra("isIAPAvailable", true)
        val checkout = AppStart.launch(BuyWebView::class.java, intent).get() as BuyWebView
        val url = shadowOf(checkout.binding.webView).lastLoadedUrl
        assertTrue(url, url.endsWith("checkout?platform=android&google-play-payment=true&destination_type=email&destination=alan%40example.test"))

        BuyJsBridge(checkout, checkout).postMessage(
            """{"type":"VN_ITEM_CHECKOUT_INITIATE_PAYMENT","payload":{"selectedPaymentMethod":"InAppPurchase","selectedPaymentId":6}}""")
        // Lets the bridge's work on the main looper run, so finish and setResult have happened
        // before the asserts.
        AppStart.idle()
        assertTrue(checkout.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(checkout).resultCode)
        assertEquals("alan@example.test", shadowOf(checkout).resultIntent.getStringExtra("destination"))
    }

    /** The checkout page's token request refreshes the session; a refused refresh logs out to the dashboard. */
    @Test
    fun aTokenRequestFromTheCheckoutRefreshesTheSession() {
        val tokens = server.store.issueTokens(server.store.users.first { it.str("email") == ada }!!)
        SessionPrefs.setAccessToken(tokens.str("access_token"))
        // Sets the refresh token to try, opens a checkout, posts the refresh request and waits
        // until AuthPromptHost.sInitialized turns false, which the test uses as the sign that the
        // refresh has been answered.
        fun requestToken(refreshToken: String): BuyWebView {
            SessionPrefs.setRefreshToken(refreshToken)
            val checkout = AppStart.launch(BuyWebView::class.java, checkoutIntent()).get() as BuyWebView
            BuyJsBridge(checkout, checkout).postMessage("""{"type":"VN_REFRESH_TOKEN"}""")
            AppStart.waitUntil("the refresh answered") { !AuthPromptHost.sInitialized }
            return checkout
        }
        requestToken(tokens.str("refresh_token"))
        assertNotEquals(tokens.str("access_token"), SessionPrefs.accessToken)
        assertEquals(ada, server.store.userForToken(SessionPrefs.accessToken)?.str("email"))

        // A refresh token the server never issued, so the refresh is refused.
        val refused = requestToken("stale")
        AppStart.idle()
        assertTrue(refused.isFinishing)
        // The refusal leaves an empty access token, and the last intent the checkout started opens
        // the dashboard.
        assertEquals("", SessionPrefs.accessToken)
        assertEquals(AppStart.DASHBOARD, AppStart.startedIntents(refused).last().component?.className)
    }

    /**
     * The checkout page's payment status, posted through its bridge, closes the checkout and opens the
     * purchase screen: a success as complete with the order id that the payment widget gave, a failure
     * as cancelled.
     */
    @Test
    fun aPaymentStatusFromTheCheckoutOpensThePurchaseScreen() {
        signIn(server, ada)
        // The loaded message is posted only when an orderId is given, so the failure case shows
        // the screen without any order id; single fails if the checkout started more or fewer than
        // one activity.
        fun statusShown(status: String, orderId: String? = null): List<String> {
            val checkout = AppStart.launch(BuyWebView::class.java, checkoutIntent()).get() as BuyWebView
            if (orderId != null) BuyJsBridge(checkout, checkout).postMessage("""{"type":"VN_FIAT_PAYMENT_WIDGET_LOADED","payload":{"orderId":"$orderId"}}""")
            BuyJsBridge(checkout, checkout).postMessage(
                """{"type":"VN_FIAT_PAYMENT_WIDGET_PAYMENT_STATUS_CHANGED","payload":{"status":"$status"}}""")
            AppStart.idle()
            assertTrue(checkout.isFinishing)
            val next = AppStart.startedIntents(checkout).single()
            assertEquals(ItemPurchaseSuccessScreen::class.java.name, next.component?.className)
            // Launches the purchase screen from the started intent and collects the texts it
            // shows.
            return AppStart.visibleTexts(AppStart.follow(next)!!.get())
        }
        val app = RuntimeEnvironment.getApplication()
        // For the success case the order id 77 from the loaded message has to appear formatted
        // into the purchase_order_id string.
        assertTrue(statusShown("success", "77").containsAll(listOf("Purchase complete", "Final Whistle · Match Day Moments",
            app.getString(io.vallazo.R.string.purchase_order_id, "77"))))
        val failed = statusShown("failed")
        assertTrue(failed.contains("Purchase cancelled"))
        // With no order id, the order-id line formatted with an empty id must not be shown.
        assertTrue(failed.none { it == app.getString(io.vallazo.R.string.purchase_order_id, "") })
    }
}
