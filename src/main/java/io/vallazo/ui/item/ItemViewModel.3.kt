package io.vallazo.ui.item

import android.content.Context
import androidx.lifecycle.LiveData
import com.walletconnect.aj8
import com.walletconnect.AnalyticsLogger
import com.walletconnect.om5
import io.vallazo.creation.utils.ImageUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.walletconnect.ApiHelper
import com.walletconnect.Resource
import com.walletconnect.ResultLiveData

/**
 * Every request method follows one pattern: make a new ResultLiveData, launch the matching request on
 * Dispatchers.IO, and return the ResultLiveData at once, before any result exists. The request runs off the
 * calling thread.
 */
class ItemViewModel(val apiHelper: ApiHelper) : ViewModel() {

    /**
     * Every holder is lateinit, so reading one before its method has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var item: MutableLiveData<Any>;
    lateinit var itemActivity: MutableLiveData<Any>;
    lateinit var updateItem: MutableLiveData<Any>;
    lateinit var deleteItem: MutableLiveData<Any>;
    lateinit var deListItem: MutableLiveData<Any>;
    lateinit var createItem: MutableLiveData<Any>;
    lateinit var itemSaleListInit: MutableLiveData<Any>;
    lateinit var collectionSaleListInit: MutableLiveData<Any>;
    lateinit var listSaleCreateOrder: MutableLiveData<Any>;
    lateinit var updateUserReaction: MutableLiveData<Any>;
    lateinit var getTradeToken: MutableLiveData<Any>;
    lateinit var createClaimOrder: MutableLiveData<Any>;
    lateinit var downloadAirdropCodes: MutableLiveData<Any>;
    lateinit var downloadItem: MutableLiveData<Any>;
    lateinit var signedUrl: MutableLiveData<Any>;
    lateinit var saleItems: MutableLiveData<Any>;
    /**
     * Holds "ItemViewModel", the simple class name.
     */
    val tag = ItemViewModel::class.java.simpleName;

    fun getTradeToken(mAnalyticsLogger: AnalyticsLogger, tradeOfferId: String, context: String? = null, entity: String? = null): MutableLiveData<Any> {
        // A new holder is made on each call. Callers must observe the returned instance, because a
        // later call replaces this field.
        getTradeToken = MutableLiveData();
        this.viewModelScope.launch(Dispatchers.IO) {
            getTradeTokenRequest(mAnalyticsLogger, tradeOfferId, context, entity)
        }
        return getTradeToken;
    }

    fun createClaimOrder(mAnalyticsLogger: AnalyticsLogger, data: LinkedHashMap<String, Any>): MutableLiveData<Any> {
        createClaimOrder = MutableLiveData();
        this.viewModelScope.launch(Dispatchers.IO) {
            createClaimOrderRequest(mAnalyticsLogger, data);
        }
        return createClaimOrder;
    }

    fun createItem(mAnalyticsLogger: AnalyticsLogger, params: HashMap<String, Any>): MutableLiveData<Any> {
        createItem = MutableLiveData();
        this.viewModelScope.launch(Dispatchers.IO) {
            createItemRequest(mAnalyticsLogger, params);
        }
        return createItem;
    }

    fun createListGiftOrder(mAnalyticsLogger: AnalyticsLogger, body: LinkedHashMap<String, Any>): MutableLiveData<Any> {
        // createListGiftOrder and createListSaleOrder share listSaleCreateOrder, so starting
        // either one replaces the holder the other returned.
        listSaleCreateOrder = MutableLiveData();
        this.viewModelScope.launch(Dispatchers.IO) {
            createListGiftOrderRequest(mAnalyticsLogger, body);
        }
        return listSaleCreateOrder;
    }

    fun createListSaleOrder(mAnalyticsLogger: AnalyticsLogger, body: LinkedHashMap<String, Any>): MutableLiveData<Any> {
        listSaleCreateOrder = MutableLiveData();
        this.viewModelScope.launch(Dispatchers.IO) {
            createListSaleOrderRequest(mAnalyticsLogger, body);
        }
        return listSaleCreateOrder;
    }

    /**
     * Declared as LiveData, so callers get the ResultLiveData without its setters.
     */
    fun deListItem(mAnalyticsLogger: AnalyticsLogger, data: Map<String, Any>): LiveData<Any> {
        deListItem = MutableLiveData();
        this.viewModelScope.launch(Dispatchers.IO) {
            deListItemRequest(mAnalyticsLogger, data);
        }
        return deListItem;
    }

    fun deleteItem(mAnalyticsLogger: AnalyticsLogger, data: Map<String, Any>): LiveData<Any> {
        deleteItem = MutableLiveData();
        this.viewModelScope.launch(Dispatchers.IO) {
            deleteItemRequest(mAnalyticsLogger, data);
        }
        return deleteItem;
    }

    fun downloadAirdropCodes(mAnalyticsLogger: AnalyticsLogger, url: String): LiveData<Any> {
        downloadAirdropCodes = MutableLiveData();
        this.viewModelScope.launch(Dispatchers.IO) {
            downloadAirdropCodesRequest(mAnalyticsLogger, url);
        }
        return downloadAirdropCodes;
    }

    /**
     * Unlike the other methods, nothing is launched on Dispatchers.IO here. The scope from
     * this.viewModelScope is handed to ImageUtils, which runs the load.
     */
    fun downloadCurrentSelectedImage(context: Context, url: String): MutableLiveData<Any> {
        val nameBitmap = om5.q(StringBuilder("Vallazo_"), ".png")
        // downloadItem is assigned and given Resource.loading() before the load begins. The callback receives
        // this view model rather than the holder.
        downloadItem = MutableLiveData();
        downloadItem.postValue(Resource.loading());
        ImageUtils.loadBitmapFromUrl(context, this.viewModelScope, aj8.f(url, "?tr=orig"), downloadCurrentSelectedImageCallback(context, nameBitmap, this));
        return downloadItem;
    }

    fun getCollectionListSaleInit(mAnalyticsLogger: AnalyticsLogger, collectionId: Int): MutableLiveData<Any> {
        collectionSaleListInit = MutableLiveData();
        this.viewModelScope.launch(Dispatchers.IO) {
            getCollectionListSaleInitRequest(mAnalyticsLogger, collectionId);
        }
        return collectionSaleListInit;
    }

    fun getItem(mAnalyticsLogger: AnalyticsLogger, itemId: Int): MutableLiveData<Any> {
        item = MutableLiveData();
        this.viewModelScope.launch(Dispatchers.IO) {
            getItemRequest(mAnalyticsLogger, itemId);
        }
        return item;
    }

    fun getItemActivity(mAnalyticsLogger: AnalyticsLogger, itemId: Int): MutableLiveData<Any> {
        itemActivity = MutableLiveData();
        this.viewModelScope.launch(Dispatchers.IO) {
            getItemActivityRequest(mAnalyticsLogger, itemId);
        }
        return itemActivity;
    }

    fun getItemListSaleInit(mAnalyticsLogger: AnalyticsLogger, itemId: Int): MutableLiveData<Any> {
        itemSaleListInit = MutableLiveData();
        this.viewModelScope.launch(Dispatchers.IO) {
            getItemListSaleInitRequest(mAnalyticsLogger, itemId);
        }
        return itemSaleListInit;
    }

    fun getPreSignedUrl(mAnalyticsLogger: AnalyticsLogger, contentType: String, domainEntity: String): MutableLiveData<Any> {
        signedUrl = MutableLiveData();
        this.viewModelScope.launch(Dispatchers.IO) {
            getPreSignedUrlRequest(mAnalyticsLogger, contentType, domainEntity);
        }
        return signedUrl;
    }

    fun getSaleItems(mAnalyticsLogger: AnalyticsLogger, page: Int, query: String): MutableLiveData<Any> {
        saleItems = MutableLiveData();
        this.viewModelScope.launch(Dispatchers.IO) {
            getSaleItemsRequest(mAnalyticsLogger, page, query);
        }
        return saleItems;
    }

    fun updateItem(mAnalyticsLogger: AnalyticsLogger, itemId: Int, params: Map<String, Any>): LiveData<Any> {
        updateItem = MutableLiveData();
        this.viewModelScope.launch(Dispatchers.IO) {
            updateItemRequest(mAnalyticsLogger, itemId, params);
        }
        return updateItem;
    }

    fun updateUserReaction(mAnalyticsLogger: AnalyticsLogger, data: Map<String, Any>): LiveData<Any> {
        updateUserReaction = MutableLiveData();
        this.viewModelScope.launch(Dispatchers.IO) {
            updateUserReactionRequest(mAnalyticsLogger, data);
        }
        return updateUserReaction;
    }
}
