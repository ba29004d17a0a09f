package io.vallazo.item

import io.vallazo.R
import com.google.gson.Gson
import com.walletconnect.ItemCache
import com.walletconnect.ItemHelper.getPriceDisplay
import com.walletconnect.ItemHelper.hasRecentPurchaseIntent
import io.vallazo.ui.item.preview.data.ItemV2ResponseModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The item page's rules in ItemHelper: the recent purchase or claim that keeps its button off, and the price texts. */
@RunWith(RobolectricTestRunner::class)
class ItemPreviewRulesTest {
    private val context = RuntimeEnvironment.getApplication()

    /** A buy or claim started in the last five minutes holds the item; an older one, or an owned item, is dropped. */
    @Test
    fun aPurchaseIntentHoldsForFiveMinutesUntilTheItemIsOwned() {
        val cache = ItemCache(context)
        val now = System.currentTimeMillis()
        cache.save(5, "buy", now)
        cache.save(6, "airdrop", now - 6 * 60_000)
        cache.save(7, "airdrop", now)
        assertTrue(ItemV2ResponseModel(id = 5).hasRecentPurchaseIntent(context))
        assertFalse(ItemV2ResponseModel(id = 6).hasRecentPurchaseIntent(context))
        assertNull(cache.get(6))
        assertFalse(ItemV2ResponseModel(id = 7, owned = true, isCreator = false).hasRecentPurchaseIntent(context))
        assertNull(cache.get(7))
    }

    /** A discount shows the discounted price, the struck original and the percentage; without one only the price. */
    @Test
    fun priceDisplayShowsTheDiscountAgainstTheOriginal() {
        fun item(discount: String) = Gson().fromJson("""{"id":1,"item_listing":[{"price_usd":"10.00","price_local":"",
            "price_usd_symbol_short":"$","discount":$discount,"sale_order":{"sale_type":1}}]}""", ItemV2ResponseModel::class.java)
        val discounted = item("""{"price_usd":"8.00","percent":20,"price_usd_symbol_short":"$"}""").getPriceDisplay(context)!!
        assertEquals("$8.00", discounted.priceText)
        assertEquals("$10.00", discounted.discountOrMainPriceText)
        assertEquals("20" + context.getString(R.string.list_item_discount_percentage), discounted.discountLabel)
        assertFalse(discounted.isDigitalGood)
        val plain = item("null").getPriceDisplay(context)!!
        assertEquals("$10.00", plain.priceText)
        assertNull(plain.discountOrMainPriceText)
        assertNull(plain.discountLabel)
        assertNull(ItemV2ResponseModel(id = 2).getPriceDisplay(context))
    }
}
