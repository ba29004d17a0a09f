/*
 * Runs item actions through the same view models and repository the screens use, against a
 * BackendServer started before each test and stopped after it. Each test signs an account in,
 * makes the call and waits for its result with ItemTestSupport.await. It then checks either the
 * returned status and data or the rows the call left in server.store. Upload tests first ask for a
 * presigned URL and then post the form its fields describe, so the order of calls matters.
 */
package io.vallazo.item

import io.vallazo.AppStart
import backend.BackendServer
import backend.bool
import backend.id
import backend.int
import backend.row
import backend.str
import com.walletconnect.ApiServiceFactory
import com.walletconnect.Success
import io.vallazo.commons.IntentVariables
import io.vallazo.data.api.utils.Status
import io.vallazo.data.model.RewardsModel
import io.vallazo.item.ItemTestSupport.await
import io.vallazo.item.ItemTestSupport.logger
import io.vallazo.item.ItemTestSupport.signIn
import io.vallazo.ui.item.ItemReportViewModel
import io.vallazo.ui.item.RewardsViewModel
import io.vallazo.ui.item.UploadToS3ViewModel
import io.vallazo.ui.item.preview.data.ItemV2ResponseModel
import io.vallazo.ui.item.preview.ui.nft_pass.NftPassFragmentViewModel
import io.vallazo.ui.item.repo.DigitalGoodsItemRepo
import com.walletconnect.BuyButtonAdapterData
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.Serializable

/**
 * The item jobs through the view models and repository their screens use, against the backend
 * stand-in: the result is read in the stand-in's store or in the view model's state.
 */
@RunWith(RobolectricTestRunner::class)
class ItemJobsTest {
    /**
     * Assigned in start before each test, so it must not be read in property initialisers.
     */
    private lateinit var server: BackendServer
    /**
     * The signed-in account decides which seeded items the caller owns or created.
     */
    private val ada = "ada@example.test"
    private val alan = "alan@example.test"

    @Before
    fun start() {
        server = AppStart.startBackend()
    }

    @After
    fun stop() = ItemTestSupport.stopBackend(server)

    /**
     * Wraps a text value as a multipart body, the form createItem and updateItem take their fields
     * in.
     */
    private fun part(s: String) = s.toRequestBody("multipart/form-data".toMediaType())
    /**
     * Finds a seeded row by its name; the !! fails the test at once if no seeded row has that
     * name.
     */
    private fun item(name: String) = server.store.items.first { it.str("name") == name }!!

    /** I1: presigned URL, the form upload of the media, then the item created with its key. */
    @Test
    fun i1_createItemUploadsTheMediaAndCreatesTheItem() {
        signIn(server, ada)
        val vm = ItemTestSupport.itemViewModel()
        // The presigned response comes back as a raw ResponseBody, which is parsed below.
        val signed = await(vm.getPreSignedUrl(logger, "image/png", "item"))
        val data = JSONObject((signed.data as ResponseBody).string())
        val fields = data.getJSONObject("fields")
        // The key names the uploaded object; the created item must point at it through
        // asset_rel_url.
        val key = fields.getString("key")
        // LinkedHashMap keeps the fields in the server's order, with file added after all of them.
        val upload = LinkedHashMap<String, RequestBody>()
        fields.keys().forEach { k -> upload[k] = fields.getString(k).toRequestBody("text/plain".toMediaType()) }
        // Three bytes are enough here, because only the upload's status and the key's presence in
        // the store are checked.
        upload["file"] = byteArrayOf(1, 2, 3).toRequestBody("image/png".toMediaType())
        assertEquals(Status.SUCCESS, await(UploadToS3ViewModel(ItemTestSupport.apiHelper()).uploadFileToS3(logger, data.getString("url"), upload)).status)

        // asset_rel_url carries the uploaded key, and collection_name names a new collection
        // instead of picking an existing one.
        val params = hashMapOf("asset_rel_url" to part(key), "name" to part("Harbour at dawn"), "description" to part("Boats."),
            "quantity" to part("4"), "external_url" to part(""), "collection_name" to part("Analytical Sketches"))
        assertEquals(Status.SUCCESS, await(vm.createItem(logger, params)).status)

        val created = item("Harbour at dawn")
        assertEquals(key, created.str("asset_rel_url"))
        assertEquals(4, created.int("quantity"))
        // The key in store.files shows the form upload itself reached the server, not just the
        // create call.
        assertTrue(server.store.files.containsKey(key))
    }

    /** Two media uploads started one after the other, the first still running: each caller gets its own result. */
    @Test
    fun twoUploadsInARowReachEachCaller() {
        signIn(server, ada)
        val vm = ItemTestSupport.itemViewModel()
        // Each upload gets its own presigned URL and key, so the two forms never share fields.
        fun form(bytes: ByteArray): Pair<String, LinkedHashMap<String, RequestBody>> {
            val data = JSONObject((await(vm.getPreSignedUrl(logger, "image/png", "item")).data as ResponseBody).string())
            val fields = data.getJSONObject("fields")
            val upload = LinkedHashMap<String, RequestBody>()
            fields.keys().forEach { k -> upload[k] = fields.getString(k).toRequestBody("text/plain".toMediaType()) }
            upload["file"] = bytes.toRequestBody("image/png".toMediaType())
            return data.getString("url") to upload
        }
        val (firstUrl, firstForm) = form(byteArrayOf(1))
        val (secondUrl, secondForm) = form(byteArrayOf(2))
        val uploads = UploadToS3ViewModel(ItemTestSupport.apiHelper())
        // Both uploads start before either is awaited, and the second is awaited first. Each must
        // still return its own success, even while the other is pending.
        val first = uploads.uploadFileToS3(logger, firstUrl, firstForm)
        val second = uploads.uploadFileToS3(logger, secondUrl, secondForm)
        assertEquals(Status.SUCCESS, await(second).status)
        assertEquals(Status.SUCCESS, await(first).status)
    }

    /** I2: the edit screen's fields sent as parts change the item. */
    @Test
    fun i2_editItemChangesNameAndDescription() {
        signIn(server, ada)
        val id = item("Punch Cards").id
        // Every editable field is sent, but only name and description are checked afterwards.
        val params = hashMapOf("name" to part("Punched Cards"), "description" to part("Cards for the Jacquard loom."),
            "quantity" to part("5"), "external_url" to part(""))
        assertEquals(Status.SUCCESS, await(ItemTestSupport.itemViewModel().updateItem(logger, id, params)).status)
        assertEquals("Punched Cards", server.store.items[id]!!.str("name"))
        assertEquals("Cards for the Jacquard loom.", server.store.items[id]!!.str("description"))
    }

    /** I8: a like and its removal reach the stand-in's likes. */
    @Test
    fun i8_likeAndUnlikeAnItem() {
        val me = signIn(server, alan)
        val id = item("Difference Engine").id
        // action true adds the like and false removes it, for the same element id and type.
        fun react(like: Boolean) = await(ItemTestSupport.itemViewModel().updateUserReaction(logger,
            mapOf("element_id" to id, "action" to like, "reaction_type" to "like", "element_type" to "item"))).status
        assertEquals(Status.SUCCESS, react(true))
        assertTrue(server.store.liked(id, me.id))
        assertEquals(Status.SUCCESS, react(false))
        assertFalse(server.store.liked(id, me.id))
    }

    /** I9: the NFT pass of an item fetched by the repository shows its buy button to a buyer. */
    @Test
    fun i9_nftPassOfAListedItemShowsTheBuyButton() {
        signIn(server, alan)
        // The repository is built directly with a new API service; getItem suspends, so
        // runBlocking waits for it. The cast fails the test if the result is not Success.
        val repo = DigitalGoodsItemRepo(RuntimeEnvironment.getApplication(), ApiServiceFactory.createApiService())
        val model = (runBlocking { repo.getItem(item("Difference Engine").id) } as Success<*>).data as ItemV2ResponseModel
        val vm = NftPassFragmentViewModel(RuntimeEnvironment.getApplication())
        vm.loadData(model, true, false)
        // The view model fills adapterData after loadData returns, so the test waits for it before
        // reading the state.
        ItemTestSupport.waitUntil { vm.currentState.adapterData.isNotEmpty() }
        assertEquals("Difference Engine", vm.currentState.responseModel?.name)
        assertTrue(vm.currentState.adapterData.any { it is BuyButtonAdapterData })
    }

    /** The item's unlockable rewards (the one the stand-in ships with Punch Cards) come back from the stand-in. */
    @Test
    fun rewardsListShowsTheItemsUnlockables() {
        signIn(server, ada)
        val target = item("Punch Cards")
        val result = await(RewardsViewModel(ItemTestSupport.apiHelper()).getRewardsList(logger, target.id))
        val rewards = (result.data as RewardsModel).data.rewards
        assertEquals(listOf("https://rewards.example/wallpaper"), rewards.map { it.url })
    }

    /** The rewards asked for twice in a row, as a pushed item refresh asks for them: each caller gets them. */
    @Test
    fun rewardsAskedForTwiceInARowReachEachCaller() {
        signIn(server, ada)
        val target = item("Punch Cards")
        val viewModel = RewardsViewModel(ItemTestSupport.apiHelper())
        // The second request starts before the first is awaited, as in the upload test above.
        val first = viewModel.getRewardsList(logger, target.id)
        val second = viewModel.getRewardsList(logger, target.id)
        assertEquals(Status.SUCCESS, await(second).status)
        assertEquals(Status.SUCCESS, await(first).status)
    }

    /** I11: a message to the creator is stored as a user intent. */
    @Test
    fun i11_contactCreatorStoresTheUserIntent() {
        signIn(server, alan)
        val id = item("Difference Engine").id
        val body = linkedMapOf<String, Any>("intent" to IntentVariables.DGReportIntent.ContactUs.value,
            "note" to "Is a larger print available?", "metadata" to mapOf("item_id" to id))
        assertEquals(Status.SUCCESS, await(ItemReportViewModel(ItemTestSupport.apiHelper()).reportItem(logger, body)).status)
        // single() requires exactly one stored intent; its body is read back as a map.
        val stored = server.store.intents.all().single()["body"] as Map<*, *>
        assertEquals("Is a larger print available?", stored["note"])
        // The stored intent string is the value of IntentVariables.DGReportIntent.ContactUs.
        assertEquals("contact_us", stored["intent"])
    }

    /** I12: listing an item for sale makes an active listing at the price. */
    @Test
    fun i12_listAnItemForSale() {
        val me = signIn(server, alan)
        val id = item("Final Whistle").id
        // The price goes out as the string "2.99" and is stored as a Double, hence the 0.001
        // tolerance below.
        val body = linkedMapOf<String, Serializable>("item_ids" to arrayListOf(id), "quantity" to 2,
            "start_time" to 0, "end_time" to 0, "price" to "2.99", "currency_id" to 1)
        assertEquals(Status.SUCCESS, await(ItemTestSupport.itemViewModel().createListSaleOrder(logger, body)).status)
        // The lookup matches both item and seller, so only the listing this call made for the
        // signed-in account counts.
        val listing = server.store.listings.first { it.int("item_id") == id && it.int("seller_id") == me.id }!!
        assertTrue(listing.bool("active"))
        assertEquals(2, listing.int("quantity"))
        assertEquals(2.99, listing["price"] as Double, 0.001)
    }

    /** I13: a protected airdrop, then its claim codes downloaded as the seller screen does. */
    @Test
    fun i13_airdropAndDownloadItsClaimCodes() {
        signIn(server, alan)
        val id = item("Final Whistle").id
        val vm = ItemTestSupport.itemViewModel()
        // A protected gift with an empty code, for two copies.
        val body = linkedMapOf<String, Serializable>("item_ids" to arrayListOf(id), "quantity" to 2,
            "start_time" to 0, "end_time" to 0, "protected" to true, "code" to "")
        assertEquals(Status.SUCCESS, await(vm.createListGiftOrder(logger, body)).status)
        val listing = server.store.listings.first { it.int("item_id") == id }!!
        // A gift order is stored with price 0.0.
        assertEquals(0.0, listing["price"] as Double, 0.0)

        // downloadAirdropCodes takes a full URL, so the base URL from the system property is
        // prefixed to the path.
        val url = System.getProperty("api.base.url") + "commerce/order/sale/generate_code_file/?item_id=$id"
        val csv = (await(vm.downloadAirdropCodes(logger, url)).data as ResponseBody).string()
        // trim drops the trailing newline, so the file for two copies is expected to hold three
        // lines.
        assertEquals(3, csv.trim().lines().size)
    }
}
