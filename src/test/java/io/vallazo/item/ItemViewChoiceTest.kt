package io.vallazo.item

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import backend.BackendServer
import backend.id
import backend.str
import io.vallazo.AppStart
import io.vallazo.item.ItemTestSupport.signIn
import io.vallazo.ui.item.preview.DigitalGoodsDetailV2Activity
import io.vallazo.ui.item.preview.ui.ItemPreviewV2Fragment
import io.vallazo.ui.item.preview.ui.buyer.ItemPreviewV2BuyerFragment
import io.vallazo.ui.item.preview.ui.seller.ItemPreviewV2SellerFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** I4 view an item: DigitalGoodsDetailV2Activity opened from an item link through the start (the remote config's dg_detail_version 1), against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class ItemViewChoiceTest {
    private lateinit var server: BackendServer

    @Before
    fun start() {
        server = AppStart.startBackend()
    }

    @After
    fun stop() = ItemTestSupport.stopBackend(server)

    private fun fragments(activity: FragmentActivity): List<Fragment> = AppStart.fragments(activity.supportFragmentManager)

    /** Signs in and opens the item from its link through RoutingActivity, which starts the dashboard and the item over it. */
    private fun open(email: String, itemId: Int): FragmentActivity {
        signIn(server, email)
        val link = android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse("https://www.app.example/items/$itemId/"))
        val routing = AppStart.launch(AppStart.activityClass(AppStart.ROUTING)!!, link).get()
        val item = AppStart.startedIntents(routing).last()
        assertEquals(DigitalGoodsDetailV2Activity::class.java.name, item.component?.className)
        return AppStart.follow(item)!!.get() as FragmentActivity
    }

    /** I4: the item's creator gets the seller view and another user the buyer view. */
    @Test
    fun i4_theCreatorSeesTheSellerViewAndAnotherUserTheBuyerView() {
        val id = server.store.items.first { it.str("name") == "Difference Engine" }!!.id
        val own = open("ada@example.test", id)
        AppStart.waitUntil("the seller view", 20_000) { fragments(own).any { it is ItemPreviewV2SellerFragment } }
        assertFalse(fragments(own).any { it is ItemPreviewV2BuyerFragment })

        val other = open("alan@example.test", id)
        AppStart.waitUntil("the buyer view", 20_000) { fragments(other).any { it is ItemPreviewV2BuyerFragment } }
        assertFalse(fragments(other).any { it is ItemPreviewV2SellerFragment })
    }

    /** I4: the item screen recreated with its saved state, as on a rotation, holds one item view, not a second over it. */
    @Test
    fun i4_aRecreatedItemScreenHoldsOneItemView() {
        val id = server.store.items.first { it.str("name") == "Difference Engine" }!!.id
        signIn(server, "alan@example.test")
        val link = android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse("https://www.app.example/items/$id/"))
        val routing = AppStart.launch(AppStart.activityClass(AppStart.ROUTING)!!, link).get()
        val screen = AppStart.follow(AppStart.startedIntents(routing).last())!!
        AppStart.waitUntil("the buyer view", 20_000) { fragments(screen.get() as FragmentActivity).any { it is ItemPreviewV2BuyerFragment } }

        screen.recreate()
        AppStart.idle()
        val activity = screen.get() as FragmentActivity
        assertEquals(1, activity.supportFragmentManager.fragments.count { it is ItemPreviewV2Fragment })
    }
}
