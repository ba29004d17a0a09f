package io.vallazo.item

import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import backend.BackendServer
import backend.bool
import backend.id
import backend.int
import backend.rows
import backend.str
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.walletconnect.AnalyticsDispatcher
import com.walletconnect.ItemHelper
import com.walletconnect.PrefsHelper
import com.walletconnect.SessionPrefs
import io.vallazo.AppStart
import io.vallazo.R
import io.vallazo.item.ItemTestSupport.signIn
import io.vallazo.ui.item.preview.DigitalGoodsDetailV2Activity
import io.vallazo.ui.item.preview.ItemPreviewScreen
import io.vallazo.ui.item.preview.ui.seller.ItemPreviewV2SellerFragment
import io.vallazo.ui.item.sale.ListForSaleScreen
import io.vallazo.ui.item.sale.ListSuccessfullyScreen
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
import java.io.File
import androidx.recyclerview.widget.RecyclerView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** I13 an airdrop from the seller's item view through the airdrop type sheet, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class ItemAirdropTest {
    private lateinit var server: BackendServer

    @Before
    fun start() {
        server = AppStart.startBackend()
    }

    @After
    fun stop() = ItemTestSupport.stopBackend(server)

    /**
     * I13: the creator (custodial wallet) taps airdrop on the item, taps the airdrop type field,
     * picks the private option in the sheet (a passcode is drawn and shown) and confirms: a
     * protected free listing with a claim code per copy is made and the success screen follows. The
     * seller view's menu then offers to cancel the gift and downloads the claim codes as a file, and the
     * passcode the airdrop screen showed claims the item for another user.
     */
    @Test
    fun i13_airdropThroughTheTypeSheet() {
        val alan = signIn(server, "alan@example.test")
        SessionPrefs.mPrefsEditor.putBoolean("is_creator", true).putString("primary_wallet_type", "custodial").commit()
        val item = server.store.items.first { it.str("name") == "Final Whistle" }!!
        PrefsHelper.mPrefsEditor.putInt("dg_detail_version", 0).commit()
        val intent = ItemHelper.createItemIntent(RuntimeEnvironment.getApplication(), item.id, null, null, null, null)
        val screen = AppStart.launch(ItemPreviewScreen::class.java, intent).get() as ItemPreviewScreen
        AppStart.waitUntil("the item") { screen.itemName.isNotEmpty() }
        screen.analyticsLogger = AnalyticsDispatcher()
        assertEquals(View.VISIBLE, screen.binding.btnAirdrop.visibility)
        screen.binding.btnAirdrop.performClick()
        val list = shadowOf(screen).nextStartedActivity
        assertEquals(ListForSaleScreen::class.java.name, list.component?.className)
        assertTrue(list.getBooleanExtra("is_airdrop", false))

        val sale = AppStart.launch(ListForSaleScreen::class.java, list).get() as ListForSaleScreen
        sale.analyticsLogger = AnalyticsDispatcher()
        AppStart.waitUntil("the airdrop setup") { sale.binding.tvItemName.text.toString() == "Final Whistle" }
        // The type field opens its sheet when the finger lifts.
        sale.binding.tietAirdropType.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0))
        val sheet = ShadowDialog.getLatestDialog()
        assertTrue(sheet.isShowing)
        sheet.findViewById<TextView>(R.id.tvPrivate)!!.performClick()
        assertFalse(sheet.isShowing)
        assertEquals("Private", sale.binding.tietAirdropType.text.toString())
        assertEquals(View.VISIBLE, sale.binding.tilPrivateAirdropPasscode.visibility)
        val passcode = sale.binding.tietPrivateAirdropPasscode.text.toString()
        assertTrue(passcode.matches(Regex("[1-9]\\d{5}")))

        // The end date (tomorrow) as the date picker writes it.
        sale.binding.tietSaleEnds.setText(SimpleDateFormat("dd MMM yyyy", Locale.US).format(Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1) }.time))
        sale.binding.btnListForSale.performClick()
        AppStart.waitUntil("the airdrop") { server.store.listings.first { it.int("item_id") == item.id } != null }
        AppStart.idle()
        val listing = server.store.listings.first { it.int("item_id") == item.id }!!
        assertEquals(alan.id, listing.int("seller_id"))
        assertEquals(0.0, listing["price"] as Double, 0.0)
        assertTrue(listing.bool("protected"))
        assertEquals(1, listing.int("quantity"))
        val success = shadowOf(sale).nextStartedActivity
        assertEquals(ListSuccessfullyScreen::class.java.name, success.component?.className)
        assertTrue(success.getBooleanExtra("is_airdrop", false))

        // Done (ListSuccessfullyClickListener's first action) goes back to where the listing started.
        val done = AppStart.launch(ListSuccessfullyScreen::class.java, success).get() as ListSuccessfullyScreen
        done.binding.btnDone.performClick()
        assertTrue(done.isFinishing)

        // The seller's download of the claim codes (DownloadAirdropStatusHandler) opens the saved CSV file.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        PrefsHelper.mPrefsEditor.putInt("dg_detail_version", 1).commit()
        SessionPrefs.setUserId(alan.id)
        val v2 = AppStart.launch(DigitalGoodsDetailV2Activity::class.java, intent).get() as FragmentActivity
        fun walk(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + walk(it.childFragmentManager) }
        fun seller() = walk(v2.supportFragmentManager).filterIsInstance<ItemPreviewV2SellerFragment>().firstOrNull { it.sellerViewModel.currentState.model != null }
        AppStart.waitUntil("the seller view", 20_000) { seller() != null }
        seller()!!.analyticsLogger = AnalyticsDispatcher()
        // The claim-code file's host (marketplace.base.url) pointed at the stand-in.
        System.setProperty("marketplace.base.url", System.getProperty("api.base.url")!!)
        seller()!!.binding.headerLayout.binding.actionItemLayout.getChildAt(2).performClick()
        val options = ItemTestSupport.laidOut(ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.recycler_view)!!, 2000) as RecyclerView
        val rows = (0 until options.childCount).map { options.getChildAt(it) }
        fun row(text: Int) = rows.first { it.findViewById<TextView>(R.id.text_title)?.text?.toString() == v2.getString(text) }
        row(R.string.dg_seller_bottom_sheet_cancel_gift)
        row(R.string.dg_seller_bottom_sheet_download_passcodes).performClick()
        AppStart.waitUntil("the codes file") { shadowOf(v2).peekNextStartedActivity()?.action == Intent.ACTION_VIEW }
        val file = shadowOf(v2).nextStartedActivity.data!!
        assertEquals("io.vallazo.provider", file.authority)
        val csv = File(v2.cacheDir, file.lastPathSegment!!).readText()
        assertEquals(listOf(passcode), listing.rows("codes").map { it.str("code") })
        assertTrue(csv.contains(passcode))

        // Ada claims the item with the passcode, as the item link carries it.
        val ada = signIn(server, "ada@example.test")
        PrefsHelper.mPrefsEditor.putInt("dg_detail_version", 0).commit()
        val claim = AppStart.launch(ItemPreviewScreen::class.java,
            ItemHelper.createItemIntent(RuntimeEnvironment.getApplication(), item.id, passcode, null, null, null)).get() as ItemPreviewScreen
        AppStart.waitUntil("the item") { claim.itemName.isNotEmpty() }
        claim.analyticsLogger = AnalyticsDispatcher()
        claim.binding.btnClaim.performClick()
        AppStart.waitUntil("the claim") { server.store.ownedQty(item, ada.id) == 1 }
    }
}
