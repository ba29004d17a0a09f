package io.vallazo.item

import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import backend.BackendServer
import backend.bool
import backend.id
import backend.int
import backend.str
import com.walletconnect.AnalyticsDispatcher
import io.vallazo.ui.custom.dialogFragment.ImagePreviewDialogFragment
import com.walletconnect.ItemHelper
import com.walletconnect.PrefsHelper
import com.walletconnect.SessionPrefs
import io.vallazo.AppStart
import io.vallazo.R
import io.vallazo.item.ItemTestSupport.signIn
import androidx.recyclerview.widget.RecyclerView
import io.vallazo.ui.item.preview.DigitalGoodsDetailV2Activity
import io.vallazo.ui.item.preview.UnlockablesWebViewFragment
import io.vallazo.ui.item.sale.ListForSaleScreen
import io.vallazo.ui.item.preview.ui.seller.ItemPreviewV2SellerFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowDialog
import android.content.Intent
import android.view.MotionEvent
import android.widget.TextView
import io.vallazo.ui.item.sale.ListSuccessfullyScreen
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The seller's view of an item (DigitalGoodsDetailV2Activity, dg_detail_version 1) acting on the
 * item through its result observers and retry listeners, against the stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class SellerViewActionsTest {
    private lateinit var server: BackendServer

    @Before
    fun start() {
        server = AppStart.startBackend()
    }

    @After
    fun stop() = ItemTestSupport.stopBackend(server)

    private fun item(name: String) = server.store.items.first { it.str("name") == name }!!

    /** The creator opens the item from its link and gets the seller view with the item loaded. */
    private fun open(email: String, name: String): Pair<FragmentActivity, ItemPreviewV2SellerFragment> {
        signIn(server, email)
        val link = Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://www.app.example/items/${item(name).id}/"))
        val activity = AppStart.startApp(link) as FragmentActivity
        fun walk(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + walk(it.childFragmentManager) }
        AppStart.waitUntil("the seller view", 20_000) {
            walk(activity.supportFragmentManager).filterIsInstance<ItemPreviewV2SellerFragment>().any { it.sellerViewModel.currentState.model != null }
        }
        val seller = walk(activity.supportFragmentManager).filterIsInstance<ItemPreviewV2SellerFragment>().first()
        return activity to seller
    }

    /** Taps the header's more button, then the row of the options sheet titled [title]. */
    private fun option(seller: ItemPreviewV2SellerFragment, title: Int) {
        seller.binding.headerLayout.binding.actionItemLayout.getChildAt(2).performClick()
        val options = ItemTestSupport.laidOut(ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.recycler_view)!!, 2000) as RecyclerView
        val rows = (0 until options.childCount).map { options.getChildAt(it) }
        rows.first { it.findViewById<TextView>(R.id.text_title)?.text?.toString() == seller.getString(title) }.performClick()
        AppStart.idle()
    }

    private fun toast(): String? {
        AppStart.idle()
        return ShadowToast.getTextOfLatestToast()
    }

    /** I14: delisting from the seller view ends the listing and tells the seller (DeListItemResultObserver). */
    @Test
    fun delistFromTheSellerView() {
        val (_, seller) = open("ada@example.test", "Difference Engine")
        val listing = server.store.listings.first { it.int("item_id") == item("Difference Engine").id }!!
        seller.deListItem(seller.sellerViewModel.currentState.model!!)
        AppStart.waitUntil("the delist") { !listing.bool("active") }
        AppStart.waitUntil("the notice") { toast() != null }
        assertEquals(seller.getString(R.string.manage_item_de_list_title) + "\n" + seller.getString(R.string.manage_item_de_list_message), toast())
    }

    /** I16: hiding from the seller view's options changes the item's visibility and tells the seller which (ChangeItemVisibilityResultObserver). */
    @Test
    fun hideFromTheSellerView() {
        val (_, seller) = open("ada@example.test", "Punch Cards")
        val before = item("Punch Cards").int("visibility")
        option(seller, R.string.dg_seller_bottom_sheet_hide_dg)
        AppStart.waitUntil("the change") { item("Punch Cards").int("visibility") != before }
        AppStart.waitUntil("the notice") { toast() != null }
        val title = if (item("Punch Cards").int("visibility") == 1) R.string.item_visibility_private_title else R.string.item_visibility_public_title
        assertTrue(toast()!!.startsWith(seller.getString(title)))
    }

    /** I15: deleting from the seller view deletes the item, leaves the screen and tells the seller (DeleteItemStatusHandler). */
    @Test
    fun deleteFromTheSellerView() {
        val (activity, seller) = open("ada@example.test", "Punch Cards")
        seller.deleteItem(seller.sellerViewModel.currentState.model!!)
        AppStart.waitUntil("the deletion") { item("Punch Cards").bool("deleted") }
        AppStart.waitUntil("the notice") { toast() != null }
        assertTrue(toast()!!.startsWith(seller.getString(R.string.manage_item_delete_title)))
        assertTrue(activity.isFinishing)
    }

    /**
     * Offline, delist, hide and delete each offer a retry on their snackbar instead of sending
     * (DeListItemClickListener, ChangeItemVisibilityClickListener, DeleteItemClickListener); back
     * online, the retry sends the request.
     */
    @Test
    fun offlineActionsAreRetriedFromTheSnackbar() {
        val (activity, seller) = open("ada@example.test", "Difference Engine")
        val model = seller.sellerViewModel.currentState.model!!
        val connectivity = shadowOf(activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        val online = (activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
        fun retried(action: () -> Unit, done: () -> Boolean) {
            connectivity.setActiveNetworkInfo(null)
            action()
            AppStart.idle()
            assertTrue(!done())
            connectivity.setActiveNetworkInfo(online)
            activity.window.decorView.findViewById<View>(com.google.android.material.R.id.snackbar_action)!!.performClick()
            AppStart.waitUntil("the retried request") { done() }
        }
        val listing = server.store.listings.first { it.int("item_id") == item("Difference Engine").id }!!
        retried({ seller.deListItem(model) }) { !listing.bool("active") }
        val before = item("Difference Engine").int("visibility")
        retried({ seller.changeItemVisibility(model) }) { item("Difference Engine").int("visibility") != before }
        retried({ seller.deleteItem(model) }) { item("Difference Engine").bool("deleted") }
    }

    /** The header's back arrow leaves the item (HeaderBackAction). */
    @Test
    fun theHeadersBackArrowLeaves() {
        val (activity, _) = open("ada@example.test", "Punch Cards")
        activity.findViewById<View>(R.id.back_icon)!!.performClick()
        AppStart.idle()
        assertTrue(activity.isFinishing)
    }

    /** The seller view's picture row (DgThumbBinder) holds the item's card alone, and its tap opens the zoom. */
    @Test
    fun theSellersPictureOpensTheZoom() {
        val (activity, seller) = open("ada@example.test", "Punch Cards")
        AppStart.waitUntil("the picture row") { ItemTestSupport.laidOut(seller.binding.recyclerView, 4000); seller.binding.recyclerView.getChildAt(0) is RecyclerView }
        val row = seller.binding.recyclerView.getChildAt(0) as RecyclerView
        assertEquals(1, row.adapter!!.itemCount)
        row.getChildAt(0).performClick()
        AppStart.waitUntil("the zoom") { activity.supportFragmentManager.fragments.any { it is ImagePreviewDialogFragment } }
    }

    /**
     * I12 / I13: the creator of live, unlisted items lists a public one for sale and airdrops a hidden
     * one from the seller view's buttons (SellAndAirdropCtaListener): the public item's sale form opens
     * at once; the hidden item's gift asks first (the item is private) and its Proceed opens the airdrop
     * form (AirdropCtaTrackingHandler). Both forms, filled in, list on the stand-in.
     */
    @Test
    fun aLiveItemsCreatorSellsAndAirdropsIt() {
        val (activity, seller) = open("alan@example.test", "Final Whistle")
        AppStart.idle()
        assertEquals(View.VISIBLE, seller.binding.sellerCtas.visibility)
        seller.binding.sellNow.performClick()
        val sale = shadowOf(activity).nextStartedActivity
        assertEquals(false, sale.getBooleanExtra("is_airdrop", true))
        listOn(sale) { it.binding.tietUnitPrice.setText("9.99") }
        assertEquals(9.99, server.store.listings.first { it.int("item_id") == item("Final Whistle").id }!!["price"] as Double, 0.0)

        val alan = server.store.users.first { it.str("email") == "alan@example.test" }!!
        val hidden = server.store.newItem(alan, server.store.collections[item("Final Whistle").int("collection_id")]!!, "Half Time", "",
            backend.Store.placeholder("Half Time"), "image/png", 2)
        hidden["visibility"] = 1
        val (activity2, seller2) = open("alan@example.test", "Half Time")
        seller2.binding.sendAsGift.performClick()
        val sheet = ShadowDialog.getLatestDialog()
        assertEquals(seller2.getString(R.string.confirmation_item_private_message), sheet.findViewById<TextView>(R.id.tvSubTitle)!!.text.toString())
        sheet.findViewById<View>(R.id.tvPositive)!!.performClick()
        val airdrop = shadowOf(activity2).nextStartedActivity
        assertTrue(airdrop.getBooleanExtra("is_airdrop", false))
        listOn(airdrop) {
            it.binding.tietAirdropType.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0))
            ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tvPublic)!!.performClick()
        }
        val gift = server.store.listings.first { it.int("item_id") == hidden.id }!!
        assertEquals(0.0, gift["price"] as Double, 0.0)
        assertEquals(0, gift.int("sale_type"))
    }

    /** I12: a lone decimal point is no price: the price picker's Custom tab and the listing form each answer it with the price error. */
    @Test
    fun aLoneDecimalPointIsNoPrice() {
        val (activity, seller) = open("alan@example.test", "Final Whistle")
        AppStart.idle()
        seller.binding.sellNow.performClick()
        val sale = AppStart.launch(ListForSaleScreen::class.java, shadowOf(activity).nextStartedActivity).get() as ListForSaleScreen
        sale.analyticsLogger = AnalyticsDispatcher()
        AppStart.waitUntil("the listing prices") { sale.binding.tvItemName.text.isNotEmpty() && sale.listingPrices.isNotEmpty() }
        sale.binding.tilUnitPrice.findViewById<View>(com.google.android.material.R.id.text_input_end_icon)!!.performClick()
        AppStart.idle()
        val picker = sale.supportFragmentManager.fragments.filterIsInstance<com.walletconnect.PriceSelectionFragment>().single()
        picker.requireView().requireViewById<com.google.android.material.tabs.TabLayout>(R.id.tlPriceTabs).getTabAt(1)!!.select()
        picker.requireView().requireViewById<android.widget.EditText>(R.id.tietUnitPrice).setText(".")
        picker.requireView().requireViewById<View>(R.id.tvConfirmPrice).performClick()
        assertEquals(sale.getString(R.string.validation_list_for_sale_unit_price),
            picker.requireView().requireViewById<com.google.android.material.textfield.TextInputLayout>(R.id.tilUnitPrice).error.toString())
        picker.dismiss()
        AppStart.idle()
        sale.binding.tietUnitPrice.setText(".")
        sale.binding.tietSaleEnds.setText(SimpleDateFormat("dd MMM yyyy", Locale.US).format(Calendar.getInstance().time))
        sale.binding.btnListForSale.performClick()
        assertEquals(sale.getString(R.string.validation_list_for_sale_unit_price), sale.binding.tilUnitPrice.error.toString())
    }

    /** Fills in the listing form that [intent] opens, ending today, and lists; the form closes on the success screen. */
    private fun listOn(intent: Intent, fill: (ListForSaleScreen) -> Unit) {
        val screen = AppStart.launch(ListForSaleScreen::class.java, intent).get() as ListForSaleScreen
        screen.analyticsLogger = AnalyticsDispatcher()
        AppStart.waitUntil("the sale setup") { screen.binding.tvItemName.text.isNotEmpty() }
        fill(screen)
        screen.binding.tietSaleEnds.setText(SimpleDateFormat("dd MMM yyyy", Locale.US).format(Calendar.getInstance().time))
        screen.binding.btnListForSale.performClick()
        AppStart.waitUntil("the listing") { screen.isFinishing }
        assertEquals(ListSuccessfullyScreen::class.java.name, shadowOf(screen).nextStartedActivity.component?.className)
    }

    /** The rewards card's add button opens the item's rewards page to add one (DigitalGoodsActionHandler.onAddItemClicked). */
    @Test
    fun theRewardsCardOpensTheRewardsPage() {
        val (_, seller) = open("ada@example.test", "Punch Cards")
        val list = seller.binding.recyclerView
        val spec = { size: Int -> View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY) }
        list.measure(spec(1080), spec(8000))
        list.layout(0, 0, 1080, 8000)
        val add = list.findViewById<android.widget.ImageView>(R.id.add_icon)!!
        assertTrue(add.drawable != null)
        add.performClick()
        AppStart.idle()
        val rewards = seller.childFragmentManager.findFragmentByTag(UnlockablesWebViewFragment::class.java.simpleName)!!
        assertTrue(rewards.requireArguments().getBoolean("add_new"))
        assertEquals(item("Punch Cards").id, rewards.requireArguments().getInt("item_id"))
    }
}
