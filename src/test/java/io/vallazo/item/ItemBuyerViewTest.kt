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
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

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
        val model = (runBlocking { repo.getItem(id) } as Success<*>).data as ItemV2ResponseModel
        val viewModel = ItemPreviewV2BuyerFragmentViewModel(context, ApiHelper(api), repo)
        viewModel.loadData(model)
        ItemTestSupport.waitUntil { viewModel.currentState.adapterData.size >= 2 }
        val rows = viewModel.currentState.adapterData
        assertEquals(model.creator?.id, (rows[0] as ItemAdapterItem).model.creator?.id)
        assertEquals(id, (rows[1] as ItemCardAdapterData).data.id)
        assertEquals(id, viewModel.currentState.model?.id)
    }
}
