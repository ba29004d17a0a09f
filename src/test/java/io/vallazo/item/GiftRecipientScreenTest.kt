/*
 * Walks the "buy as a gift" path from a deep link to the checkout intent. Alan is signed in, the
 * item link is started through AppStart.startApp, and the test waits for an
 * ItemPreviewV2BuyerFragment with a view. It then clicks the card's more-options button and the
 * options row whose title equals the gift string. The RecipientSearchScreen intent that this
 * records is launched by hand, and an email is entered in the AddRecipientFragment. Ada's profile
 * sheet is awaited, and its select button must start BuyWebView with Ada's id, the "account"
 * destination type and the item id.
 */
package io.vallazo.item

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import backend.id
import backend.str
import com.walletconnect.AddRecipientFragment
import com.walletconnect.ItemHelper
import com.walletconnect.PrefsHelper
import com.walletconnect.SessionPrefs
import io.vallazo.AppStart
import io.vallazo.R
import io.vallazo.item.ItemTestSupport.signIn
import io.vallazo.ui.item.gift.RecipientSearchScreen
import io.vallazo.ui.item.preview.DigitalGoodsDetailV2Activity
import io.vallazo.ui.item.preview.data.ItemV2ResponseModel
import io.vallazo.ui.item.preview.ui.buyer.BuyerFragmentActions
import io.vallazo.ui.item.preview.ui.buyer.ItemPreviewV2BuyerFragment
import io.vallazo.ui.item.buy.BuyWebView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/**
 * I6: "buy as a gift" from the buyer's item view opens the recipient search; a recipient added by
 * email who has an account shows in the profile sheet, and picking it opens the checkout for that
 * account.
 */
@RunWith(RobolectricTestRunner::class)
class GiftRecipientScreenTest {
    /**
     * Assigned fresh in start() for each test and handed to ItemTestSupport.stopBackend in stop().
     */
    private lateinit var server: BackendServer

    @Before
    fun start() {
        server = AppStart.startBackend()
    }

    @After
    fun stop() = ItemTestSupport.stopBackend(server)

    private fun fragments(activity: FragmentActivity): List<Fragment> = AppStart.fragments(activity.supportFragmentManager)

    /**
     * 4000 px is large enough for the RecyclerView to bind the rows the test looks for, such as
     * more_options_layout and each options row.
     */
    private fun laidOut(view: View): View = ItemTestSupport.laidOut(view, 4000)

    @Test
    fun i6_aGiftRecipientAddedByEmailOpensTheCheckoutForTheirAccount() {
        val item = server.store.items.first { it.str("name") == "Difference Engine" }!!
        val ada = server.store.users.first { it.str("email") == "ada@example.test" }!!
        signIn(server, "alan@example.test")
        // The item's link, through the start (RoutingActivity), which stores the user and the remote config.
        val link = android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse("https://www.app.example/items/${item.id}/"))
        // The link is an https items URL carrying the item id, so the screen reached depends on
        // how the app routes that link.
        val activity = AppStart.startApp(link) as FragmentActivity
        AppStart.waitUntil("the buyer view", 20_000) {
            fragments(activity).any { it is ItemPreviewV2BuyerFragment && it.view != null }
        }
        val buyer = fragments(activity).first { it is ItemPreviewV2BuyerFragment } as ItemPreviewV2BuyerFragment
        val model = buyer.requireArguments().getParcelable<ItemV2ResponseModel>("data")!!

        // The item card's more-options button, the sheet's "buy as a gift" row.
        AppStart.waitUntil("the item card") { laidOut(buyer.binding.recyclerView).findViewById<View>(R.id.more_options_layout) != null }
        buyer.binding.recyclerView.findViewById<View>(R.id.more_options_layout)!!.performClick()
        // The options sheet is the newest dialog after the more-options click; its list is laid
        // out so every row exists before the search by title.
        val options = laidOut(ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.recycler_view)!!) as RecyclerView
        // Rows are matched by text_title against the localised string, so a row missing that title
        // view is skipped by the safe call rather than failing.
        val gift = activity.getString(R.string.item_detail_buy_as_a_gift)
        (0 until options.childCount).map { options.getChildAt(it) }
            .first { row -> row.findViewById<TextView>(R.id.text_title)?.text?.toString() == gift }.performClick()
        // The last recorded intent is taken as the one the gift row started; its component must be
        // RecipientSearchScreen.
        val opened = AppStart.startedIntents(activity).last()
        assertEquals(RecipientSearchScreen::class.java.name, opened.component?.className)

        // Robolectric does not start the recorded activity itself, so the screen is launched with
        // the very intent the buyer view built.
        val screen = AppStart.launch(RecipientSearchScreen::class.java, opened).get() as RecipientSearchScreen
        screen.findViewById<View>(R.id.tvAddRecipient)!!.performClick()
        AppStart.idle()
        // The add-recipient fragment is found by its class-name tag after the tvAddRecipient click
        // has been idled.
        val addRecipient = screen.supportFragmentManager.findFragmentByTag(AddRecipientFragment::class.java.simpleName)!!
        addRecipient.requireView().findViewById<TextView>(R.id.tietEmail)!!.text = "ada@example.test"
        addRecipient.requireView().findViewById<View>(R.id.tvConfirm)!!.performClick()

        // The email belongs to an account: its profile sheet shows, and its button picks it.
        AppStart.waitUntil("the recipient's profile sheet", 20_000) {
            // Polls until the newest dialog shows "Ada Lovelace", the name of the account that
            // owns the entered email; until then the dialog or its name view may be absent.
            ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.tvCreatorName)?.text?.toString() == "Ada Lovelace"
        }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvSelect)!!.performClick()
        AppStart.idle()
        // The checkout is the last intent started from the recipient screen, not from the item
        // screen.
        val checkout = AppStart.startedIntents(screen).last()
        assertEquals(BuyWebView::class.java.name, checkout.component?.className)
        // The destination extra is a string of the user's numeric id, which is why ada.id is
        // converted with toString.
        assertEquals(ada.id.toString(), checkout.getStringExtra("destination"))
        assertEquals("account", checkout.getStringExtra("destinationType"))
        assertEquals(item.id, checkout.getIntExtra("item_id", 0))
    }
}
