/*
 * Tests the buyer's side of an item in two ways: directly through DigitalGoodsItemRepo and
 * ItemPreviewV2BuyerFragmentViewModel, and through the full app started from an item link.
 * openAsBuyer signs a user in, opens the link, and returns the activity with the first buyer
 * fragment that has a view and a loaded model. Each test then drives the fragment's laid-out
 * RecyclerView or header and checks both the UI and the rows held by the backend server that
 * start() creates for each test. The in-app payment test also consumes started intents in order,
 * so its final null check proves that no further activity was started.
 */
package io.vallazo.item

import backend.BackendServer
import backend.id
import backend.str
import com.walletconnect.ApiHelper
import com.walletconnect.ApiServiceFactory
import com.walletconnect.ItemAdapterItem
import com.walletconnect.ItemCardAdapterData
import com.walletconnect.Success
import io.vallazo.AppStart
import io.vallazo.ui.item.preview.data.ItemV2ResponseModel
import io.vallazo.ui.item.preview.ui.buyer.ItemPreviewV2BuyerFragmentViewModel
import io.vallazo.ui.item.repo.DigitalGoodsItemRepo
import kotlinx.coroutines.runBlocking
import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import backend.int
import com.walletconnect.AnalyticsDispatcher
import com.walletconnect.ItemHelper
import com.walletconnect.ItemHelper.getPriceDisplay
import com.walletconnect.PrefsHelper
import com.walletconnect.SessionPrefs
import io.vallazo.R
import io.vallazo.item.ItemTestSupport.signIn
import io.vallazo.ui.item.buy.BuyJsBridge
import io.vallazo.ui.item.buy.BuyWebView
import io.vallazo.ui.item.preview.DigitalGoodsDetailV2Activity
import io.vallazo.ui.item.preview.ui.buyer.ItemPreviewV2BuyerFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import io.vallazo.ui.item.preview.UnlockablesWebViewFragment
import org.robolectric.shadows.ShadowToast
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The buyer's view of an item (I4), through its view model against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class ItemBuyerViewTest {
    private lateinit var server: BackendServer

    @Before
    fun start() {
        server = AppStart.startBackend()
    }

    @After
    fun stop() = ItemTestSupport.stopBackend(server)

    /** An item loaded from the stand-in gives the creator's card and the item's card, both for that item. */
    @Test
    fun theBuyerViewShowsTheCreatorAndTheItemCards() {
        val context = RuntimeEnvironment.getApplication()
        val api = ApiServiceFactory.createApiService()
        val repo = DigitalGoodsItemRepo(context, api)
        val id = server.store.items.first { it.str("name") == "Final Whistle" }!!.id
        // The result is cast to Success, so a failed load ends the test with ClassCastException
        // rather than an assertion message.
        val model = (runBlocking { repo.getItem(id) } as Success<*>).data as ItemV2ResponseModel
        val viewModel = ItemPreviewV2BuyerFragmentViewModel(context, ApiHelper(api), repo)
        viewModel.loadData(model)
        // loadData fills adapterData asynchronously; the wait needs at least two rows, since row 0
        // is expected to be the creator card and row 1 the item card.
        ItemTestSupport.waitUntil { viewModel.currentState.adapterData.size >= 2 }
        val rows = viewModel.currentState.adapterData
        assertEquals(model.creator?.id, (rows[0] as ItemAdapterItem).model.creator?.id)
        assertEquals(id, (rows[1] as ItemCardAdapterData).data.id)
        assertEquals(id, viewModel.currentState.model?.id)
    }

    /** Alan (or [email]) opens Difference Engine (or [name]) from its link through the start (RoutingActivity, then DigitalGoodsDetailV2Activity); returns the screen and its loaded buyer view. */
    private fun openAsBuyer(email: String = "alan@example.test", name: String = "Difference Engine"): Pair<FragmentActivity, ItemPreviewV2BuyerFragment> {
        signIn(server, email)
        val id = server.store.items.first { it.str("name") == name }!!.id
        val link = android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse("https://www.app.example/items/$id/"))
        val activity = AppStart.startApp(link) as FragmentActivity
        // Collects every fragment depth first, each followed by its child-fragment descendants,
        // because the buyer fragment may be nested inside another fragment.
        fun walk(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + walk(it.childFragmentManager) }
        // Only a fragment with a created view counts, so one whose view is not yet created or is
        // already gone is skipped.
        fun buyer() = walk(activity.supportFragmentManager).filterIsInstance<ItemPreviewV2BuyerFragment>().firstOrNull { it.view != null }
        // Waits for a loaded model, not only the fragment, so callers can read currentState.model
        // right away.
        AppStart.waitUntil("the buyer view", 20_000) { buyer()?.buyerViewModel?.currentState?.model != null }
        return activity to buyer()!!
    }

    /**
     * 6000 px lets the RecyclerView bind rows far down the list, such as the price view, the buy
     * button and the rewards list.
     */
    private fun laidOut(view: View): View = ItemTestSupport.laidOut(view, 6000)

    /**
     * The buyer view stays open with the item card's price while the card fetches the in-app
     * product id (IapProductIdResultObserver); buy opens the checkout once, and choosing in-app
     * payment there makes a buy order whose payment reaches the billing stand-in and ends unpaid.
     */
    @Test
    fun buyWithInAppPaymentReachesBillingAndEndsUnpaid() {
        val (activity, buyer) = openAsBuyer()
        // The product id arrives separately from the item, so it is awaited before any assertion
        // that depends on it.
        AppStart.waitUntil("the product id") { buyer.buyerViewModel.productId != null }
        assertEquals("tier_4_99", buyer.buyerViewModel.productId)
        // Before the buy tap no checkout may have been started; with the single
        // nextStartedActivity read after the tap, this gives the "opens once" check.
        assertTrue(AppStart.startedIntents(activity).none { it.component?.className == BuyWebView::class.java.name })
        val card = laidOut(buyer.binding.recyclerView)
        val model = buyer.buyerViewModel.currentState.model!!
        val price = model.getPriceDisplay(activity)!!.priceText
        assertTrue(price.contains("4.99"))
        // The card's text is the current-price format string filled with the display price, so
        // both sides are built the same way rather than from a fixed literal.
        assertEquals(activity.getString(R.string.price_layout_current_price_text).format(price),
            card.findViewById<View>(R.id.price_view)!!.findViewById<TextView>(R.id.new_price_view)!!.text.toString())

        card.findViewById<View>(R.id.buy_now_cta)!!.performClick()
        // nextStartedActivity removes this intent from the queue, which is what lets the null
        // check at the end see only later starts.
        val checkoutIntent = shadowOf(activity).nextStartedActivity
        assertEquals(BuyWebView::class.java.name, checkoutIntent.component?.className)
        assertTrue(checkoutIntent.getBooleanExtra("isIAPAvailable", false))
        val checkout = AppStart.launch(BuyWebView::class.java, checkoutIntent).get() as BuyWebView
        // Posts the checkout page's message directly to the bridge, choosing in-app purchase with
        // payment id 1, as the web page would.
        BuyJsBridge(checkout, checkout).postMessage(
            """{"type":"VN_ITEM_CHECKOUT_INITIATE_PAYMENT","payload":{"selectedPaymentMethod":"InAppPurchase","selectedPaymentId":1}}""")
        AppStart.idle()
        // Hands the checkout's result intent back to the item activity as the result of
        // checkoutIntent, so the activity's result handling runs as after a real return.
        shadowOf(activity).receiveResult(checkoutIntent, Activity.RESULT_OK, shadowOf(checkout).resultIntent)

        val alan = server.store.users.first { it.str("email") == "alan@example.test" }!!
        AppStart.waitUntil("the buy order") { server.store.buyOrders.first { it.int("buyer_id") == alan.id } != null }
        AppStart.idle()
        // The order stays at payment_pending, and the next line shows no copy was credited to
        // Alan.
        assertEquals("payment_pending", server.store.buyOrders.first { it.int("buyer_id") == alan.id }!!.str("status"))
        assertEquals(0, server.store.ownedQty(server.store.items.first { it.str("name") == "Difference Engine" }!!, alan.id))
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }

    /** The header's heart likes the item shown, once its recommendation rows are in, and a second tap unlikes it. */
    @Test
    fun theHeartLikesAndUnlikesTheItemShown() {
        val (_, buyer) = openAsBuyer()
        val alan = server.store.users.first { it.str("email") == "alan@example.test" }!!
        val id = server.store.items.first { it.str("name") == "Difference Engine" }!!.id
        // More than two rows means the recommendation rows arrived after the creator and item
        // cards; only then is the heart tapped.
        AppStart.waitUntil("the recommendations") { buyer.buyerViewModel.currentState.adapterData.size > 2 }
        // The heart is taken to be the header action layout's first child, so reordering those
        // actions breaks this test.
        val heart = buyer.binding.headerLayout.binding.actionItemLayout.getChildAt(0)
        heart.performClick()
        AppStart.waitUntil("the like") { server.store.liked(id, alan.id) }
        // Waits for the liked state in the view model too, so the second tap acts on an item
        // already shown as liked.
        AppStart.waitUntil("the liked item shown") { buyer.buyerViewModel.currentState.model?.reaction?.like?.self == true }
        heart.performClick()
        AppStart.waitUntil("the unlike") { !server.store.liked(id, alan.id) }
        assertFalse(server.store.liked(id, alan.id))
    }

    /**
     * I7: "Get it for free" on an airdrop hands the claim order's result to CreateClaimOrderResponseHandler:
     * a protected airdrop opened without its code shows the stand-in's refusal and no rewards page;
     * a public one is claimed and its rewards page opens.
     */
    @Test
    fun getItForFreeClaimsOrShowsTheRefusal() {
        val whistle = server.store.items.first { it.str("name") == "Final Whistle" }!!
        // Adds a protected listing for Final Whistle with a single unused code "424242", sold by
        // the item's creator; the claim opened later carries no code.
        val drop = server.store.listings.add(backend.row("item_id" to whistle.id, "seller_id" to whistle.int("creator_id"), "sale_type" to 0,
            "price" to 0.0, "quantity" to 1, "sold_quantity" to 0, "active" to true, "protected" to true,
            "codes" to arrayListOf<Any?>(backend.row("code" to "424242", "used" to false)), "start_time" to 0, "end_time" to 0))
        // Each call opens the item again as Ada and taps the buy button on a freshly laid-out
        // card, returning that fragment so its child fragments can be checked.
        fun claim(): ItemPreviewV2BuyerFragment {
            val (_, buyer) = openAsBuyer("ada@example.test", "Final Whistle")
            laidOut(buyer.binding.recyclerView).findViewById<View>(R.id.buy_now_cta)!!.performClick()
            return buyer
        }
        val rewards = UnlockablesWebViewFragment::class.java.simpleName
        val refused = claim()
        AppStart.waitUntil("the refusal") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("A claim code is required.", ShadowToast.getTextOfLatestToast())
        // The rewards page would be a child fragment tagged with UnlockablesWebViewFragment's
        // simple name; its absence shows the refused claim opened nothing.
        assertNull(refused.childFragmentManager.findFragmentByTag(rewards))

        // The same listing row is switched to unprotected, so the second attempt needs no code.
        drop["protected"] = false
        val claimed = claim()
        val ada = server.store.users.first { it.str("email") == "ada@example.test" }!!
        AppStart.waitUntil("the claim") { server.store.ownedQty(whistle, ada.id) == 1 }
        AppStart.waitUntil("the rewards page") { claimed.childFragmentManager.findFragmentByTag(rewards) != null }
    }

    /**
     * I10: Alan opens Punch Cards from its link (the start routes it to the buyer's view); the item card
     * lists the reward the stand-in ships with it, and a tap on it opens the item's rewards page at
     * that reward.
     */
    @Test
    fun i10_aRewardOnTheItemCardOpensTheRewardsPage() {
        signIn(server, "alan@example.test")
        val id = server.store.items.first { it.str("name") == "Punch Cards" }!!.id
        val link = android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse("https://www.app.example/items/$id/"))
        val activity = AppStart.startApp(link) as FragmentActivity
        // Unlike openAsBuyer's walk, this uses AppStart.fragments to find the buyer fragment.
        fun buyer() = AppStart.fragments(activity.supportFragmentManager).filterIsInstance<ItemPreviewV2BuyerFragment>().firstOrNull { it.view != null }
        AppStart.waitUntil("the buyer view", 20_000) { buyer()?.buyerViewModel?.currentState?.model != null }
        fun reward(): View? {
            // Returns null while the card or its rewards list is not bound yet, which keeps the
            // wait polling instead of failing.
            val rewards = laidOut(buyer()!!.binding.recyclerView).findViewById<RecyclerView>(R.id.rewards_recycler_view) ?: return null
            return (0 until rewards.childCount).map { rewards.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView>(R.id.rewards_name)?.text?.toString() == "Wallpaper" }
        }
        AppStart.waitUntil("the reward on the item card") { reward() != null }
        reward()!!.performClick()
        AppStart.idle()
        val page = buyer()!!.childFragmentManager.findFragmentByTag(UnlockablesWebViewFragment::class.java.simpleName)!!
        // Searches the page's view tree depth first and returns the first WebView found, or null
        // if none exists.
        fun webView(v: View): android.webkit.WebView? = v as? android.webkit.WebView
            ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { webView(g.getChildAt(it)) } }
        val url = shadowOf(webView(page.requireView())!!).lastLoadedUrl
        // The URL must end with the item path, the platform and all query, and a #wallpaper
        // fragment that picks the tapped reward; the URL is also the failure message.
        assertTrue(url, url.endsWith("/items/$id?platform=android&all=1#wallpaper"))
    }
}
