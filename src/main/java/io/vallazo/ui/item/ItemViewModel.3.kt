package io.vallazo.ui.item

import android.content.Context
import androidx.lifecycle.LiveData
import com.walletconnect.aj8
import com.walletconnect.AnalyticsLogger
import com.walletconnect.ij9
import com.walletconnect.k06
import com.walletconnect.kl1
import com.walletconnect.om5
import com.walletconnect.sv
import com.walletconnect.wj8
import io.vallazo.creation.utils.ImageUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Every request method follows one pattern: make a new k06, launch the matching request on
 * Dispatchers.IO, and return the k06 at once, before any result exists. The request runs off the
 * calling thread.
 */
class ItemViewModel(val apiHelper: sv) : ij9() {

    /**
     * Every holder is lateinit, so reading one before its method has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var item: k06<Any>;
    lateinit var itemActivity: k06<Any>;
    lateinit var updateItem: k06<Any>;
    lateinit var deleteItem: k06<Any>;
    lateinit var deListItem: k06<Any>;
    lateinit var createItem: k06<Any>;
    lateinit var itemSaleListInit: k06<Any>;
    lateinit var collectionSaleListInit: k06<Any>;
    lateinit var listSaleCreateOrder: k06<Any>;
    lateinit var updateUserReaction: k06<Any>;
    lateinit var getTradeToken: k06<Any>;
    lateinit var createClaimOrder: k06<Any>;
    lateinit var downloadAirdropCodes: k06<Any>;
    lateinit var downloadItem: k06<Any>;
    lateinit var signedUrl: k06<Any>;
    lateinit var saleItems: k06<Any>;
    /**
     * Holds "ItemViewModel", the simple class name.
     */
    val tag = ItemViewModel::class.java.simpleName;

    fun getTradeToken(mAnalyticsLogger: AnalyticsLogger, tradeOfferId: String, context: String? = null, entity: String? = null): k06<Any> {
        // A new holder is made on each call. Callers must observe the returned instance, because a
        // later call replaces this field.
        getTradeToken = k06();
        wj8.m(this).launch(Dispatchers.IO) {
            getTradeTokenRequest(mAnalyticsLogger, tradeOfferId, context, entity)
        }
        return getTradeToken;
    }

    fun createClaimOrder(mAnalyticsLogger: AnalyticsLogger, data: LinkedHashMap<String, Any>): k06<Any> {
        createClaimOrder = k06();
        wj8.m(this).launch(Dispatchers.IO) {
            createClaimOrderRequest(mAnalyticsLogger, data);
        }
        return createClaimOrder;
    }

    fun createItem(mAnalyticsLogger: AnalyticsLogger, params: HashMap<String, Any>): k06<Any> {
        createItem = k06();
        wj8.m(this).launch(Dispatchers.IO) {
            createItemRequest(mAnalyticsLogger, params);
        }
        return createItem;
    }

    fun createListGiftOrder(mAnalyticsLogger: AnalyticsLogger, body: LinkedHashMap<String, Any>): k06<Any> {
        // createListGiftOrder and createListSaleOrder share listSaleCreateOrder, so starting
        // either one replaces the holder the other returned.
        listSaleCreateOrder = k06();
        wj8.m(this).launch(Dispatchers.IO) {
            createListGiftOrderRequest(mAnalyticsLogger, body);
        }
        return listSaleCreateOrder;
    }

    fun createListSaleOrder(mAnalyticsLogger: AnalyticsLogger, body: LinkedHashMap<String, Any>): k06<Any> {
        listSaleCreateOrder = k06();
        wj8.m(this).launch(Dispatchers.IO) {
            createListSaleOrderRequest(mAnalyticsLogger, body);
        }
        return listSaleCreateOrder;
    }

    /**
     * Declared as LiveData, so callers get the k06 without its setters.
     */
    fun deListItem(mAnalyticsLogger: AnalyticsLogger, data: Map<String, Any>): LiveData<Any> {
        deListItem = k06();
        wj8.m(this).launch(Dispatchers.IO) {
            deListItemRequest(mAnalyticsLogger, data);
        }
        return deListItem;
    }

    fun deleteItem(mAnalyticsLogger: AnalyticsLogger, data: Map<String, Any>): LiveData<Any> {
        deleteItem = k06();
        wj8.m(this).launch(Dispatchers.IO) {
            deleteItemRequest(mAnalyticsLogger, data);
        }
        return deleteItem;
    }

    fun downloadAirdropCodes(mAnalyticsLogger: AnalyticsLogger, url: String): LiveData<Any> {
        downloadAirdropCodes = k06();
        wj8.m(this).launch(Dispatchers.IO) {
            downloadAirdropCodesRequest(mAnalyticsLogger, url);
        }
        return downloadAirdropCodes;
    }

    /**
     * Unlike the other methods, nothing is launched on Dispatchers.IO here. The scope from
     * wj8.m(this) is handed to ImageUtils, which runs the load.
     */
    fun downloadCurrentSelectedImage(context: Context, url: String): k06<Any> {
        val nameBitmap = om5.q(StringBuilder("Vallazo_"), ".png")
        // downloadItem is assigned and given kl1.l() before the load begins. The callback receives
        // this view model rather than the holder.
        downloadItem = k06();
        downloadItem.k(kl1.l());
        ImageUtils.loadBitmapFromUrl(context, wj8.m(this), aj8.f(url, "?tr=orig"), downloadCurrentSelectedImageCallback(context, nameBitmap, this));
        return downloadItem;
    }

    fun getCollectionListSaleInit(mAnalyticsLogger: AnalyticsLogger, collectionId: Int): k06<Any> {
        collectionSaleListInit = k06();
        wj8.m(this).launch(Dispatchers.IO) {
            getCollectionListSaleInitRequest(mAnalyticsLogger, collectionId);
        }
        return collectionSaleListInit;
    }

    fun getItem(mAnalyticsLogger: AnalyticsLogger, itemId: Int): k06<Any> {
        item = k06();
        wj8.m(this).launch(Dispatchers.IO) {
            getItemRequest(mAnalyticsLogger, itemId);
        }
        return item;
    }

    fun getItemActivity(mAnalyticsLogger: AnalyticsLogger, itemId: Int): k06<Any> {
        itemActivity = k06();
        wj8.m(this).launch(Dispatchers.IO) {
            getItemActivityRequest(mAnalyticsLogger, itemId);
        }
        return itemActivity;
    }

    fun getItemListSaleInit(mAnalyticsLogger: AnalyticsLogger, itemId: Int): k06<Any> {
        itemSaleListInit = k06();
        wj8.m(this).launch(Dispatchers.IO) {
            getItemListSaleInitRequest(mAnalyticsLogger, itemId);
        }
        return itemSaleListInit;
    }

    fun getPreSignedUrl(mAnalyticsLogger: AnalyticsLogger, contentType: String, domainEntity: String): k06<Any> {
        signedUrl = k06();
        wj8.m(this).launch(Dispatchers.IO) {
            getPreSignedUrlRequest(mAnalyticsLogger, contentType, domainEntity);
        }
        return signedUrl;
    }

    fun getSaleItems(mAnalyticsLogger: AnalyticsLogger, page: Int, query: String): k06<Any> {
        saleItems = k06();
        wj8.m(this).launch(Dispatchers.IO) {
            getSaleItemsRequest(mAnalyticsLogger, page, query);
        }
        return saleItems;
    }

    fun updateItem(mAnalyticsLogger: AnalyticsLogger, itemId: Int, params: Map<String, Any>): LiveData<Any> {
        updateItem = k06();
        wj8.m(this).launch(Dispatchers.IO) {
            updateItemRequest(mAnalyticsLogger, itemId, params);
        }
        return updateItem;
    }

    fun updateUserReaction(mAnalyticsLogger: AnalyticsLogger, data: Map<String, Any>): LiveData<Any> {
        updateUserReaction = k06();
        wj8.m(this).launch(Dispatchers.IO) {
            updateUserReactionRequest(mAnalyticsLogger, data);
        }
        return updateUserReaction;
    }
}
