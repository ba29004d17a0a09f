package io.vallazo.item

import io.vallazo.R
import backend.BackendServer
import android.view.View
import backend.Row
import backend.bool
import backend.dbl
import backend.id
import backend.int
import backend.row
import backend.rows
import backend.str
import com.walletconnect.AnalyticsDispatcher
import com.walletconnect.ItemHelper
import com.walletconnect.PrefsHelper
import io.vallazo.AppStart
import io.vallazo.item.ItemTestSupport.signIn
import io.vallazo.ui.item.buy.ItemPurchaseSuccessScreen
import io.vallazo.ui.item.preview.ItemPreviewScreen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import android.content.Intent
import com.walletconnect.SessionPrefs
import java.io.File
import io.vallazo.ui.item.sale.ListForSaleScreen
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** The older item preview, reached from an item link through RoutingActivity and ItemHelper, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class ItemPreviewScreenTest {
    private lateinit var server: BackendServer
    private val ada = "ada@example.test"
    private val alan = "alan@example.test"

    @Before
    fun start() {
        server = AppStart.startBackend()
    }

    @After
    fun stop() = ItemTestSupport.stopBackend(server)

    private fun item(name: String) = server.store.items.first { it.str("name") == name }!!

    /**
     * Opens the item as the app's item cards do (ItemHelper.createItemIntent), with the remote
     * config's dg_detail_version at 0, which routes to this older screen.
     */
    private fun open(itemId: Int): ItemPreviewScreen {
        PrefsHelper.mPrefsEditor.putInt("dg_detail_version", 0).commit()
        val intent = ItemHelper.createItemIntent(RuntimeEnvironment.getApplication(), itemId, null, null, null, null)
        assertEquals(ItemPreviewScreen::class.java.name, intent.component?.className)
        val screen = AppStart.launch(ItemPreviewScreen::class.java, intent).get() as ItemPreviewScreen
        AppStart.waitUntil("the item") { screen.itemName.isNotEmpty() }
        // The app's dispatcher with no analytics SDK registered (the SDKs don't run under Robolectric).
        screen.analyticsLogger = AnalyticsDispatcher()
        return screen
    }

    /** A protected airdrop of one Final Whistle by its creator, with the claim code 424242. */
    private fun airdrop(): Row = server.store.listings.add(row("item_id" to item("Final Whistle").id, "seller_id" to item("Final Whistle").int("creator_id"),
        "sale_type" to 0, "price" to 0.0, "quantity" to 1, "sold_quantity" to 0, "active" to true, "protected" to true,
        "codes" to arrayListOf<Any?>(row("code" to "424242", "used" to false)), "start_time" to 0, "end_time" to 0))

    /** I4: the preview loads the item and shows its name and collection. */
    @Test
    fun i4_previewShowsTheItem() {
        signIn(server, alan)
        val screen = open(item("Final Whistle").id)
        assertTrue(AppStart.visibleTexts(screen).containsAll(listOf("Final Whistle", "Match Day Moments")))
    }

    /** I14: the seller delists the listed item from the preview; the listing ends and the item reloads. */
    @Test
    fun i14_delistFromThePreview() {
        signIn(server, ada)
        val screen = open(item("Difference Engine").id)
        val listing = server.store.listings.first { it.int("item_id") == item("Difference Engine").id }!!
        screen.deListItem()
        AppStart.waitUntil("the delist") { !listing.bool("active") }
        AppStart.idle()
        assertEquals(screen.getString(R.string.manage_item_de_list_title) + "\n" + screen.getString(R.string.manage_item_de_list_message), ShadowToast.getTextOfLatestToast())
    }

    /** I16: the creator hides the item from the preview, then shows it again; the preview reloads it each time. */
    @Test
    fun i16_hideAndShowFromThePreview() {
        signIn(server, ada)
        val row = item("Punch Cards")
        val screen = open(row.id)
        screen.changeItemVisibility()
        AppStart.waitUntil("hidden") { row.int("visibility") == 1 && screen.visibility == 1 }
        screen.changeItemVisibility()
        AppStart.waitUntil("shown") { row.int("visibility") == 2 && screen.visibility == 2 }
    }

    /** I15: deleting from the preview: someone else's item stays with the server's message; one's own is deleted and the preview closes. */
    @Test
    fun deleteFromThePreviewOnlyForTheCreator() {
        signIn(server, alan)
        val other = open(item("Punch Cards").id)
        other.deleteItem()
        AppStart.waitUntil("the refusal") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Only the creator can delete item ${item("Punch Cards").id}.", ShadowToast.getTextOfLatestToast())
        assertFalse(item("Punch Cards").bool("deleted") || other.isFinishing)
        val own = open(item("Final Whistle").id)
        own.deleteItem()
        AppStart.waitUntil("the deletion") { item("Final Whistle").bool("deleted") && own.isFinishing }
    }

    /** I7: the claim button of a free item claims it and opens the claim success screen. */
    @Test
    fun i7_claimButtonClaimsAFreeItem() {
        val me = signIn(server, alan)
        val screen = open(item("Punch Cards").id)
        assertEquals(View.VISIBLE, screen.binding.btnClaim.visibility)
        screen.binding.btnClaim.performClick()
        AppStart.waitUntil("the claim") { server.store.ownedQty(item("Punch Cards"), me.id) == 1 }
        AppStart.waitUntil("the success screen") { shadowOf(screen).peekNextStartedActivity() != null }
        val success = shadowOf(screen).nextStartedActivity
        assertEquals(ItemPurchaseSuccessScreen::class.java.name, success.component?.className)
        assertTrue(success.getBooleanExtra("is_claim", false))
    }

    /** A protected item opened with a code claims through a trade token; a wrong code is refused with the server's message. */
    @Test
    fun aProtectedClaimUsesTheLinksCode() {
        val listing = airdrop()
        val me = signIn(server, ada)
        fun claimWith(code: String): ItemPreviewScreen {
            PrefsHelper.mPrefsEditor.putInt("dg_detail_version", 0).commit()
            val intent = ItemHelper.createItemIntent(RuntimeEnvironment.getApplication(), listing.int("item_id"), code, null, null, null)
            val screen = AppStart.launch(ItemPreviewScreen::class.java, intent).get() as ItemPreviewScreen
            AppStart.waitUntil("the item") { screen.itemName.isNotEmpty() }
            screen.analyticsLogger = AnalyticsDispatcher()
            screen.binding.btnClaim.performClick()
            return screen
        }
        claimWith("111111")
        AppStart.waitUntil("the refusal") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("The claim code is incorrect.", ShadowToast.getTextOfLatestToast())
        assertEquals(0, server.store.ownedQty(item("Final Whistle"), me.id))
        claimWith("424242")
        AppStart.waitUntil("the claim") { server.store.ownedQty(item("Final Whistle"), me.id) == 1 }
        assertTrue(listing.rows("codes").single().bool("used"))
    }

    /** The reward the stand-in ships with Punch Cards shows on the older preview when it opens. */
    @Test
    fun previewShowsTheItemsReward() {
        signIn(server, ada)
        val screen = open(item("Punch Cards").id)
        AppStart.waitUntil("the reward") { ItemTestSupport.laidOut(screen.binding.root, 2400); screen.binding.rvRewardsList.childCount == 1 }
        assertTrue(AppStart.visibleTexts(screen).contains("1 " + screen.getString(R.string.item_detail_reward)))
    }

    /** An item the server doesn't know shows its message and nothing of an item. */
    @Test
    fun aMissingItemShowsTheServersMessage() {
        signIn(server, ada)
        PrefsHelper.mPrefsEditor.putInt("dg_detail_version", 0).commit()
        val intent = ItemHelper.createItemIntent(RuntimeEnvironment.getApplication(), 9999, null, null, null, null)
        val screen = AppStart.launch(ItemPreviewScreen::class.java, intent).get() as ItemPreviewScreen
        AppStart.waitUntil("the error") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Item not found.", ShadowToast.getTextOfLatestToast())
        assertEquals("", screen.itemName)
    }

    /** ItemHelper routes to the newer screen only when dg_detail_version is 1, and its mask drops the code. */
    @Test
    fun itemIntentsFollowTheDetailVersion() {
        val context = RuntimeEnvironment.getApplication()
        PrefsHelper.mPrefsEditor.putInt("dg_detail_version", 1).commit()
        val v2 = ItemHelper.createItemIntent(context, 7, "abc", null, null, 0x4)
        assertEquals("io.vallazo.ui.item.preview.DigitalGoodsDetailV2Activity", v2.component?.className)
        assertEquals(null, v2.getStringExtra("code"))
        PrefsHelper.mPrefsEditor.putInt("dg_detail_version", 2).commit()
        val old = ItemHelper.createItemIntent(context, 7, "abc", null, null, 0)
        assertEquals(ItemPreviewScreen::class.java.name, old.component?.className)
        assertEquals("abc", old.getStringExtra("code"))
        assertEquals(7, old.getIntExtra("item_id", 0))
    }

    /** Opens the screen's menu (its more icon) and taps the row with this id. */
    private fun menuRow(screen: ItemPreviewScreen, id: Int) {
        screen.binding.ivMore.performClick()
        val row = ShadowDialog.getLatestDialog().findViewById<View>(id)!!
        assertEquals(View.VISIBLE, row.visibility)
        row.performClick()
    }

    /**
     * I5: a buyer sees the listing's price and buys with the buy button: the buy order is made and its
     * payment reaches the billing stand-in, which answers unpaid; the item stays with the seller.
     */
    @Test
    fun i5_buyFromThePreviewEndsUnpaid() {
        val me = signIn(server, alan)
        val screen = open(item("Difference Engine").id)
        assertTrue(AppStart.visibleTexts(screen).containsAll(listOf("\$4.99", screen.getString(R.string.profile_v2_item_card_buy_now))))
        AppStart.idle()
        screen.binding.btnBuy.performClick()
        AppStart.waitUntil("the buy order") { server.store.buyOrders.first { it.int("buyer_id") == me.id } != null }
        AppStart.idle()
        assertEquals("payment_pending", server.store.buyOrders.first { it.int("buyer_id") == me.id }!!.str("status"))
        assertEquals(0, server.store.ownedQty(item("Difference Engine"), me.id))
        assertTrue(AppStart.startedIntents(screen).none { it.component?.className == ItemPurchaseSuccessScreen::class.java.name })
    }

    /** I12: listing from the preview is limited to the copies held free: with one claimed Punch Cards, two are refused and one is listed. */
    @Test
    fun i12_listingFromThePreviewTakesTheFreeCopies() {
        val me = signIn(server, alan)
        SessionPrefs.mPrefsEditor.putBoolean("is_creator", true).putString("primary_wallet_type", "custodial").commit()
        open(item("Punch Cards").id).binding.btnClaim.performClick()
        AppStart.waitUntil("the claim") { server.store.ownedQty(item("Punch Cards"), me.id) == 1 }
        val preview = open(item("Punch Cards").id)
        preview.binding.btnListForSale.performClick()
        val sale = AppStart.launch(ListForSaleScreen::class.java, shadowOf(preview).nextStartedActivity).get() as ListForSaleScreen
        sale.analyticsLogger = AnalyticsDispatcher()
        AppStart.waitUntil("the sale setup") { sale.binding.tvItemName.text.toString() == "Punch Cards" }
        sale.binding.tietUnitPrice.setText("9.99")
        sale.binding.tietSaleEnds.setText(SimpleDateFormat("dd MMM yyyy", Locale.US).format(Calendar.getInstance().time))
        sale.binding.tietQuantity.setText("2")
        sale.binding.btnListForSale.performClick()
        assertEquals(sale.getString(R.string.validation_create_item_quantity_max, 1), sale.binding.tilQuantity.error.toString())
        sale.binding.tietQuantity.setText("1")
        sale.binding.btnListForSale.performClick()
        AppStart.waitUntil("the listing") { server.store.listings.first { it.int("seller_id") == me.id } != null }
    }

    /** I15: the creator deletes a live, listed item from the menu's delete row and its confirmation; the preview closes. */
    @Test
    fun i15_deleteALiveItemFromTheMenu() {
        SessionPrefs.setUserId(signIn(server, ada).id)
        val screen = open(item("Difference Engine").id)
        menuRow(screen, R.id.tvDeleteItem)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvPositive)!!.performClick()
        AppStart.waitUntil("the deletion") { item("Difference Engine").bool("deleted") && screen.isFinishing }
    }

    /** I13: the seller of a protected airdrop downloads its claim codes from the menu as a CSV file. */
    @Test
    fun i13_aProtectedAirdropsCodesDownloadFromTheMenu() {
        val listing = airdrop()
        SessionPrefs.setUserId(signIn(server, alan).id)
        val screen = open(listing.int("item_id"))
        (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        menuRow(screen, R.id.tvDownloadCodes)
        AppStart.waitUntil("the codes file") { shadowOf(screen).peekNextStartedActivity()?.action == Intent.ACTION_VIEW }
        val file = shadowOf(screen).nextStartedActivity.data!!
        assertTrue(File(screen.cacheDir, file.lastPathSegment!!).readText().contains("424242"))
    }

    /** I18: Alan buys Difference Engine from Ada's listing and opens it; its Activity tab lists the sale and the mint. */
    @Test
    fun i18_theActivityTabShowsTheItemsHistory() {
        val listing = server.store.listings.first { it.dbl("price") > 0 }!!
        server.store.completeSale(listing, signIn(server, alan), "card", listing.dbl("price"))
        val screen = open(listing.int("item_id"))
        val tab = screen.binding.tlItemTabs.getTabAt(0)!!
        assertEquals("Activity", tab.text)
        tab.view.performClick()
        AppStart.waitUntil("the history") { AppStart.visibleTexts(screen).containsAll(listOf("sale", "4.99", "Ada Lovelace \u2192 Alan Turing", "minted")) }
        val texts = AppStart.visibleTexts(screen)
        assertTrue(texts.indexOf("sale") < texts.indexOf("minted"))
    }
}
