package io.vallazo.people

import android.content.Intent
import backend.bool
import backend.id
import backend.int
import backend.str
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.walletconnect.AnalyticsDispatcher
import com.walletconnect.PriceSelectionFragment
import com.walletconnect.SessionPrefs
import io.vallazo.AppStart
import io.vallazo.R
import io.vallazo.ui.collection.manage.SelectItemsForSaleScreen
import io.vallazo.ui.collection.preview.CollectionPreviewScreen
import io.vallazo.ui.item.sale.ListForSaleScreen
import io.vallazo.ui.item.sale.ListSuccessfullyScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * C3 share a collection link and C5 sell a whole collection, through CollectionPreviewScreen opened
 * by a collection link from the start (RoutingActivity), against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class CollectionShareAndSaleTest : PeopleTestSupport() {
    private fun adasCollection() = server.store.collections.first { it.str("name") == "Analytical Sketches" }!!

    /** The collection screen as a collection link opens it: RoutingActivity starts the dashboard and the collection over it. */
    private fun open(collectionId: Int): CollectionPreviewScreen {
        val link = Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://www.app.example/collections/$collectionId/"))
        val screen = AppStart.startApp(link) as CollectionPreviewScreen
        until("the collection") { screen.collectionName.isNotEmpty() }
        return screen
    }

    /** C3: the share action hands a chooser the collection's name, creator and link, with the id the server sent. */
    @Test
    fun c3ShareHandsTheChooserTheCollectionLink() {
        signIn(seeded("Alan Turing"))
        val id = adasCollection().id
        val screen = open(id)
        // The creator's name is underlined.
        val by = screen.findViewById<android.widget.TextView>(R.id.tvCollectionCreatorName)!!.text as android.text.Spanned
        val line = by.getSpans(0, by.length, android.text.style.UnderlineSpan::class.java).single()
        assertEquals("Ada Lovelace", by.subSequence(by.getSpanStart(line), by.getSpanEnd(line)).toString())
        // Another user's collection keeps the sell / airdrop bar hidden.
        assertEquals(android.view.View.GONE, screen.findViewById<android.view.View>(R.id.llBottomView)!!.visibility)
        shadowOf(screen).clickMenuItem(R.id.action_share)
        val chooser = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("text/plain", send.type)
        assertEquals(screen.getString(R.string.share_message_collection, "Analytical Sketches", "Ada Lovelace") +
            "\nhttps://www.collections.example/collections/$id/", send.getStringExtra(Intent.EXTRA_TEXT))
    }

    /**
     * C5: the owner (custodial wallet) taps sell on the collection, unticks one item of the list
     * ("Select all" unticks and ticks them all first) and lists the collection at a price: each
     * ticked item gets an active listing, the unticked one none, and the success screen follows.
     * The airdrop button opens the same list as an airdrop. The bar with both buttons, each with its
     * label, shows on the owner's collection and stays hidden on another user's (C3).
     */
    @Test
    fun c5OwnerSellsTheWholeCollection() {
        val ada = signIn(seeded("Ada Lovelace"))
        val c = adasCollection()
        val screen = open(c.id)
        until("the owner's view") { screen.isOwner }
        // The owner's collection shows the sell / airdrop bar.
        assertEquals(android.view.View.VISIBLE, screen.findViewById<android.view.View>(R.id.llBottomView)!!.visibility)
        assertTrue(AppStart.visibleTexts(screen).containsAll(listOf(screen.getString(R.string.list_for_sale_button), screen.getString(R.string.list_for_sale_airdrop_button))))

        screen.findViewById<android.view.View>(R.id.tvSendAirdrop)!!.performClick()
        val airdrop = shadowOf(screen).nextStartedActivity
        assertEquals(SelectItemsForSaleScreen::class.java.name, airdrop.component?.className)
        assertTrue(airdrop.getBooleanExtra("is_airdrop", false))
        val airdropScreen = AppStart.launch(SelectItemsForSaleScreen::class.java, airdrop).get()
        assertEquals(screen.getString(R.string.list_for_sale_airdrop_button), airdropScreen.findViewById<android.widget.TextView>(R.id.tvProceed)!!.text.toString())

        screen.findViewById<android.view.View>(R.id.tvSell)!!.performClick()
        val select = shadowOf(screen).nextStartedActivity
        assertEquals(SelectItemsForSaleScreen::class.java.name, select.component?.className)
        assertEquals(c.id, select.getIntExtra("collection_id", 0))
        assertEquals(false, select.getBooleanExtra("is_airdrop", true))

        val selectScreen = AppStart.launch(SelectItemsForSaleScreen::class.java, select).get()
        until("the collection's items") { AppStart.visibleTexts(selectScreen).containsAll(listOf("Difference Engine", "Punch Cards")) }
        val rows = selectScreen.findViewById<android.widget.LinearLayout>(R.id.llItems)!!
        val boxes = (0 until rows.childCount).map { rows.getChildAt(it) as android.widget.CheckBox }
        val selectAll = selectScreen.findViewById<android.widget.CheckBox>(R.id.cbSelectAll)!!
        selectAll.performClick()
        assertTrue(boxes.none { it.isChecked })
        selectAll.performClick()
        assertTrue(boxes.all { it.isChecked })
        boxes.single { it.text.toString() == "Punch Cards" }.performClick()
        selectScreen.findViewById<android.view.View>(R.id.tvProceed)!!.performClick()
        val list = shadowOf(selectScreen).nextStartedActivity
        assertEquals(ListForSaleScreen::class.java.name, list.component?.className)

        val sale = AppStart.launch(ListForSaleScreen::class.java, list).get() as ListForSaleScreen
        until("the sale setup") { sale.binding.tvItemName.text.toString() == "Analytical Sketches" }
        assertEquals("2", sale.binding.tietQuantity.text.toString())
        sale.binding.tietUnitPrice.setText("9.99")
        // I12: the price field's end icon opens the price picker over the listing prices; its default range
        // (0.49 to 99.99) shows the lowest one (0.99, under the sale minimum of 1), so the seller takes the
        // Custom tab, types a price there, and confirm hands it back to the field in place of the typed one.
        // The sale limits are the remote config's (sale_config), which the start stored.
        until("the listing prices") { sale.listingPrices.isNotEmpty() }
        sale.binding.tilUnitPrice.findViewById<android.view.View>(com.google.android.material.R.id.text_input_end_icon)!!.performClick()
        AppStart.idle()
        val picker = sale.supportFragmentManager.fragments.filterIsInstance<PriceSelectionFragment>().single()
        assertEquals("\$0.99", picker.requireView().requireViewById<android.widget.TextView>(R.id.tvFinalPrice).text.toString())
        picker.requireView().requireViewById<com.google.android.material.tabs.TabLayout>(R.id.tlPriceTabs).getTabAt(1)!!.select()
        picker.requireView().requireViewById<android.widget.EditText>(R.id.tietUnitPrice).setText("19.99")
        picker.requireView().requireViewById<android.view.View>(R.id.tvConfirmPrice).performClick()
        AppStart.idle()
        assertEquals("19.99", sale.binding.tietUnitPrice.text.toString())
        // The end date as the date picker writes it.
        sale.binding.tietSaleEnds.setText(SimpleDateFormat("dd MMM yyyy", Locale.US).format(Calendar.getInstance().time))
        val before = server.store.listings.all().size
        sale.binding.btnListForSale.performClick()
        until("the listings") { server.store.listings.all().size == before + 1 }
        AppStart.idle()

        val made = server.store.listings.all().drop(before)
        val items = server.store.items.where { it.int("collection_id") == c.id && it.str("name") != "Punch Cards" }.map { it.id }.toSet()
        assertEquals(items, made.map { it.int("item_id") }.toSet())
        assertTrue(made.all { it.bool("active") && it.int("seller_id") == ada.id && it.int("quantity") == 2 })
        assertEquals(listOf(19.99), made.map { it["price"] as Double })
        assertEquals(ListSuccessfullyScreen::class.java.name, shadowOf(sale).nextStartedActivity.component?.className)
    }
}
