/*
 * Takes a signed-in user from an item link through the buyer's item view into the NFT pass, then
 * through the pass's picture row to the zoom dialog and the full-screen certificate, checking the
 * certificate against the item the buyer view was given. Each step waits with AppStart.waitUntil
 * until the next fragment exists and has a view. Lists are laid out with laidOut before lookups,
 * because a RecyclerView has no rows until it is measured and laid out. The backend started before
 * each test supplies the item and the sign-in, and it is stopped after each test.
 */
package io.vallazo.item

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import backend.BackendServer
import backend.id
import backend.str
import androidx.recyclerview.widget.RecyclerView
import io.vallazo.ui.custom.dialogFragment.ImagePreviewDialogFragment
import io.vallazo.AppStart
import io.vallazo.R
import io.vallazo.item.ItemTestSupport.signIn
import io.vallazo.ui.item.preview.data.ItemV2ResponseModel
import io.vallazo.ui.item.preview.ui.buyer.ItemPreviewV2BuyerFragment
import io.vallazo.ui.item.preview.ui.nft_pass.NftPassFragment
import io.vallazo.ui.item.preview.ui.nft_pass.NftPassFragmentFullScreen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** I9: the NFT pass of an item, opened from the buyer's item view, and its full-screen certificate. */
@RunWith(RobolectricTestRunner::class)
class NftPassViewTest {
    private lateinit var server: BackendServer

    @Before
    fun start() {
        server = AppStart.startBackend()
    }

    @After
    fun stop() = ItemTestSupport.stopBackend(server)

    /**
     * Returns the activity's fragments through the AppStart helper; the certificate is not among
     * them, so it is looked up in the pass's childFragmentManager.
     */
    private fun fragments(activity: FragmentActivity): List<Fragment> = AppStart.fragments(activity.supportFragmentManager)


    /** Lays the dialog's views out at a phone's size, so its list binds its rows. */
    private fun laidOut(view: View): View = ItemTestSupport.laidOut(view, 4000)

    @Test
    fun i9_nftPassAndCertificateShowTheItem() {
        val item = server.store.items.first { it.str("name") == "Difference Engine" }!!
        signIn(server, "alan@example.test")
        // The item's link, through the start (RoutingActivity), which stores the user and the remote config.
        val link = android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse("https://www.app.example/items/${item.id}/"))
        val activity = AppStart.startApp(link) as FragmentActivity
        AppStart.waitUntil("the buyer view", 20_000) {
            // The check needs a non-null view as well as the fragment, because its binding is read
            // next and the fragment can be added before its view exists.
            fragments(activity).any { it is ItemPreviewV2BuyerFragment && it.view != null }
        }
        val buyer = fragments(activity).first { it is ItemPreviewV2BuyerFragment } as ItemPreviewV2BuyerFragment
        // The model under the "data" argument supplies the creator id and description that the
        // certificate is later expected to show.
        val model = buyer.requireArguments().getParcelable<ItemV2ResponseModel>("data")!!

        // A tap on the item card's name (ItemActionListener) opens the pass.
        AppStart.waitUntil("the item card") { laidOut(buyer.binding.recyclerView).findViewById<View>(R.id.item_name) != null }
        buyer.binding.recyclerView.findViewById<View>(R.id.item_name)!!.performClick()
        AppStart.waitUntil("the NFT pass", 20_000) {
            // Waits until the item's name appears in the pass's text, so that the views read next
            // are already bound.
            fragments(activity).any { it is NftPassFragment && it.view != null && "Difference Engine" in AppStart.texts(laidOut(it.requireView())) }
        }
        val pass = fragments(activity).first { it is NftPassFragment } as NftPassFragment
        val passView = pass.requireView()
        assertEquals(activity.getString(R.string.profile_v2_item_card_buy_now), passView.findViewById<TextView>(R.id.buy_now_view)!!.text.toString())

        // The pass's picture row (DgThumbBinder) holds the item's card, whose tap opens the zoom, and
        // the NFT card, whose tap opens the full-screen certificate over the pass.
        val row = passView.findViewById<RecyclerView>(R.id.recycler_view)!!.getChildAt(0) as RecyclerView
        // The row holds two cards: the item's card at position 0 and the NFT card at position 1.
        assertEquals(2, row.adapter!!.itemCount)
        row.getChildAt(0).performClick()
        AppStart.waitUntil("the zoom") { activity.supportFragmentManager.fragments.any { it is ImagePreviewDialogFragment } }
        // Pops the zoom off the back stack so that the pass is in front before the NFT card is
        // tapped.
        activity.supportFragmentManager.popBackStackImmediate()
        row.scrollToPosition(1)
        // findViewHolderForAdapterPosition returns null until position 1 is laid out, so the row
        // is laid out again on each poll.
        AppStart.waitUntil("the NFT card") { laidOut(row); row.findViewHolderForAdapterPosition(1) != null }
        row.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        AppStart.waitUntil("the certificate", 20_000) {
            // The certificate is added to the pass's child manager, and the wait lasts until its
            // creator_id view is laid out.
            pass.childFragmentManager.fragments.any { it is NftPassFragmentFullScreen && it.view?.let { v -> laidOut(v).findViewById<View>(R.id.creator_id) } != null }
        }
        val certificate = pass.childFragmentManager.fragments.first { it is NftPassFragmentFullScreen }.requireView()
        assertEquals("Difference Engine", certificate.findViewById<TextView>(R.id.name)!!.text.toString())
        // creator?.id.toString() gives "null" when there is no creator, so that text would then be
        // expected.
        assertEquals(model.creator?.id.toString(), certificate.findViewById<TextView>(R.id.creator_id)!!.text.toString())
        // A null description is expected to show as an empty field.
        assertEquals(model.description ?: "", certificate.findViewById<TextView>(R.id.desc)!!.text.toString())
        assertNotNull(certificate.findViewById<android.widget.ImageView>(R.id.qr_code)!!.drawable)
    }
}
