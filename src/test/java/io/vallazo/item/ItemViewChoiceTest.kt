package io.vallazo.item

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import backend.BackendServer
import backend.id
import backend.str
import com.walletconnect.ItemHelper
import com.walletconnect.PrefsHelper
import com.walletconnect.SessionPrefs
import io.vallazo.AppStart
import io.vallazo.item.ItemTestSupport.signIn
import io.vallazo.ui.item.preview.DigitalGoodsDetailV2Activity
import io.vallazo.ui.item.preview.ui.buyer.ItemPreviewV2BuyerFragment
import io.vallazo.ui.item.preview.ui.seller.ItemPreviewV2SellerFragment
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** I4 view an item: DigitalGoodsDetailV2Activity opened from an item link (dg_detail_version 1), against the stand-in. */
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

    private fun open(email: String, itemId: Int): FragmentActivity {
        SessionPrefs.setUserId(signIn(server, email).id)
        PrefsHelper.mPrefsEditor.putInt("dg_detail_version", 1).commit()
        val intent = ItemHelper.createItemIntent(RuntimeEnvironment.getApplication(), itemId, null, null, null, null)
        return AppStart.launch(DigitalGoodsDetailV2Activity::class.java, intent).get() as FragmentActivity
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
}
