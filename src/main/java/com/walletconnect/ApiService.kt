/*
 * Declares suspend calls for collections, items, creators, transactions, login tokens, wallet and
 * sale flows, with each parameter tagged by an annotation such as QueryParam, PathParam,
 * FormField, PartMapParam, BodyParam or UrlParam, most of which carry a wire name. Callers run
 * these calls in a coroutine and get back a retrofit2 Response, so they check isSuccessful before
 * reading body(), which is null on error statuses. Paged lists share a page_number and page_size
 * pair, and search calls send their text under q.
 */
package com.walletconnect

import io.vallazo.data.model.CollectionItemsModel
import io.vallazo.data.model.CollectionModel
import io.vallazo.data.model.CollectionsListModel
import io.vallazo.data.model.CreateCollectionResponseModel
import io.vallazo.data.model.CreatorListModel
import io.vallazo.data.model.CreatorSearchListModel
import io.vallazo.data.model.EarningTransactionDetailModel
import io.vallazo.data.model.EarningTransactionListModel
import io.vallazo.data.model.ErrorHandlerModel
import io.vallazo.data.model.InitiateBeneficiaryResponseModel
import io.vallazo.data.model.InitiateWalletConnectResponse
import io.vallazo.data.model.InitiateWalletTransferResponse
import io.vallazo.data.model.ItemActivityModel
import io.vallazo.data.model.ItemModel
import io.vallazo.data.model.ListSaleInitModel
import io.vallazo.data.model.ListSaleOrderResponseModel
import io.vallazo.data.model.LoginResponseModel
import io.vallazo.data.model.RewardsModel
import io.vallazo.data.model.SpendTransactionListModel
import io.vallazo.network.data.CreateItemResponseModel
import io.vallazo.network.data.MapUserIDRequestModel
import io.vallazo.network.data.MapUserIDResponseModel
import io.vallazo.ui.item.preview.data.ItemV2ResponseModelFiltered
import java.io.Serializable
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response

interface ApiService {

    /**
     * Returns one page of collections with no filter; getFilteredCollections is the same call with
     * an added filter string.
     */
    suspend fun getCollectionsPage(
        @QueryParam("page_number") page_number: Int,
        @QueryParam("page_size") page_size: Int
    ): Response<ArrayList<CollectionsListModel>>

    /**
     * The collection id goes in the path under id, while paging and filter go in the query. The
     * result uses the same CollectionItemsModel as the unfiltered getCollectionItems, which takes
     * no collection id at all.
     */
    suspend fun getCollectionItemsFiltered(
        @PathParam("id") collection_id: Int,
        @QueryParam("page_number") page_number: Int,
        @QueryParam("page_size") page_size: Int,
        @QueryParam("filter") filter: String
    ): Response<ArrayList<CollectionItemsModel>>

    suspend fun getCollectionItems(
        @QueryParam("page_number") page_number: Int,
        @QueryParam("page_size") page_size: Int
    ): Response<ArrayList<CollectionItemsModel>>

    suspend fun getFilteredCollections(
        @QueryParam("page_number") page_number: Int,
        @QueryParam("page_size") page_size: Int,
        @QueryParam("filter") filter: String
    ): Response<ArrayList<CollectionsListModel>>

    suspend fun getFilteredItems(
        @QueryParam("page_number") page_number: Int,
        @QueryParam("page_size") page_size: Int,
        @QueryParam("filter") filter: String
    ): Response<ArrayList<CollectionItemsModel>>

    suspend fun getFilteredCreators(
        @QueryParam("page_number") page_number: Int,
        @QueryParam("page_size") page_size: Int,
        @QueryParam("filter") filter: String
    ): Response<ArrayList<CreatorListModel>>

    /**
     * Earning transactions are paged without a filter, while getSpendTransactions also takes one.
     * Each side decodes into its own list model.
     */
    suspend fun getEarningTransactions(
        @QueryParam("page_number") page_number: Int,
        @QueryParam("page_size") page_size: Int
    ): Response<ArrayList<EarningTransactionListModel>>

    suspend fun getSpendTransactions(
        @QueryParam("page_number") page_number: Int,
        @QueryParam("page_size") page_size: Int,
        @QueryParam("filter") filter: String
    ): Response<ArrayList<SpendTransactionListModel>>

    suspend fun getEarningTransactionDetail(
        @PathParam("id") transaction_id: Int
    ): Response<EarningTransactionDetailModel>

    /**
     * Sends only the creator id, with no paging or filter parameters, unlike getCreatorItems
     * below.
     */
    suspend fun getCreatorCollections(
        @PathParam("id") creator_id: Int
    ): Response<ArrayList<CollectionsListModel>>

    suspend fun getCreatorItems(
        @PathParam("id") creator_id: Int,
        @QueryParam("page_number") page_number: Int,
        @QueryParam("page_size") page_size: Int,
        @QueryParam("filter") filter: String
    ): Response<ArrayList<CollectionItemsModel>>

    suspend fun getCreator(
        @PathParam("id") creator_id: Int
    ): Response<CreatorListModel>

    suspend fun getCollection(
        @PathParam("id") collection_id: Int
    ): Response<CollectionModel>

    suspend fun searchCollections(
        @QueryParam("page_number") page_number: Int,
        @QueryParam("page_size") page_size: Int,
        @QueryParam("q") query: String
    ): Response<ArrayList<CollectionsListModel>>

    /**
     * searchItemsList and searchItemsByCreator decode into ItemV2ResponseModelFiltered, whereas
     * searchItems and searchCollectionItems decode into CollectionItemsModel. All of these except
     * searchItems also send a ul value.
     */
    suspend fun searchItemsList(
        @QueryParam("page_number") page_number: Int,
        @QueryParam("page_size") page_size: Int,
        @QueryParam("q") query: String,
        @QueryParam("ul") ul: String
    ): Response<ArrayList<ItemV2ResponseModelFiltered>>

    suspend fun searchItems(
        @QueryParam("page_number") page_number: Int,
        @QueryParam("page_size") page_size: Int,
        @QueryParam("q") query: String
    ): Response<ArrayList<CollectionItemsModel>>

    suspend fun searchCreators(
        @QueryParam("page_number") page_number: Int,
        @QueryParam("page_size") page_size: Int,
        @QueryParam("q") query: String
    ): Response<ArrayList<CreatorSearchListModel>>

    suspend fun searchCollectionsByCreator(
        @QueryParam("page_number") page_number: Int,
        @QueryParam("page_size") page_size: Int,
        @QueryParam("q") query: String,
        @QueryParam("filter_creator") creatorId: Int
    ): Response<ArrayList<CollectionsListModel>>

    suspend fun searchItemsByCreator(
        @QueryParam("page_number") page_number: Int,
        @QueryParam("page_size") page_size: Int,
        @QueryParam("q") query: String,
        @QueryParam("ul") ul: String,
        @QueryParam("filter_creator") filterCreator: Int
    ): Response<ArrayList<ItemV2ResponseModelFiltered>>

    suspend fun searchCollectionItems(
        @QueryParam("page_number") page_number: Int,
        @QueryParam("page_size") page_size: Int,
        @QueryParam("q") query: String,
        @QueryParam("ul") ul: String
    ): Response<ArrayList<CollectionItemsModel>>

    suspend fun searchCreatorList(
        @QueryParam("page_number") page_number: Int,
        @QueryParam("page_size") page_size: Int,
        @QueryParam("q") query: String
    ): Response<ArrayList<CreatorSearchListModel>>

    /**
     * Returns the raw ResponseBody without decoding it; as with any OkHttp body, the caller must
     * read or close it to release the connection.
     */
    suspend fun downloadFile(@UrlParam url: String): Response<ResponseBody>

    /**
     * Takes a LinkedHashMap, which keeps parts in insertion order. Because it is invariant in its
     * value type, it needs no JvmSuppressWildcards for its RequestBody values.
     */
    suspend fun uploadFileToUrl(
        @UrlParam uploadUrl: String,
        @PartMapParam params: LinkedHashMap<String, RequestBody>
    ): Response<Unit>

    suspend fun getItem(
        @PathParam("id") item_id: Int
    ): Response<ItemModel>

    suspend fun getItemActivity(
        @PathParam("id") item_id: Int
    ): Response<ArrayList<ItemActivityModel>>

    suspend fun getItemRewards(
        @PathParam("id") itemId: Int
    ): Response<RewardsModel>

    suspend fun loginWithEmailOtp(
        @FormField("grant_type") grantType: String,
        @FormField("otp") otp: String,
        @FormField("email") email: String
    ): Response<LoginResponseModel>

    /**
     * Each of the fifteen form fields is a non-null String, so every call must supply a value for
     * all of them whatever the grant type.
     */
    suspend fun loginWithWallet(
        @FormField("grant_type") grantType: String,
        @FormField("signable_message") signableMessage: String,
        @FormField("signature") signature: String,
        @FormField("user_address") userAddress: String,
        @FormField("blockchain") blockchain: String,
        @FormField("network") network: String,
        @FormField("chain_id") chainId: String,
        @FormField("request_id") requestId: String,
        @FormField("provider") provider: String,
        @FormField("id_token") idToken: String,
        @FormField("user_id") userId: String,
        @FormField("token") fbToken: String,
        @FormField("oauth_token") oauthToken: String,
        @FormField("code") code: String,
        @FormField("sign_token") signToken: String
    ): Response<LoginResponseModel>


    /**
     * Sends the refresh token with a separate token_source_grant_type alongside grant_type, and
     * decodes the same LoginResponseModel as the login calls.
     */
    suspend fun refreshLoginToken(
        @FormField("grant_type") grantType: String,
        @FormField("refresh_token") refreshToken: String,
        @FormField("token_source_grant_type") tokenSourceGrantType: String
    ): Response<LoginResponseModel>

    suspend fun loginWithPhoneOtp(
        @FormField("grant_type") grantType: String,
        @FormField("otp") otp: String,
        @FormField("phone_number") phone: String,
        @FormField("request_id") requestId: String
    ): Response<LoginResponseModel>

    /**
     * code and codeHash are the only nullable form fields in this interface; bearer_token stays
     * required.
     */
    suspend fun loginWithTradeOffer(
        @FormField("grant_type") grantType: String,
        @FormField("trade_offer_id") trade_offer_id: String,
        @FormField("code") code: String?,
        @FormField("code_hash") codeHash: String?,
        @FormField("bearer_token") bearerToken: String
    ): Response<LoginResponseModel>
    /**
     * The argument named signableMessage is sent as token_type_hint and fbToken is sent as token.
     * The body type is Unit, so only the status comes back.
     */
    suspend fun revokeToken(
        @FormField("grant_type") grantType: String,
        @FormField("token_type_hint") signableMessage: String,
        @FormField("token") fbToken: String
    ): Response<Unit>

    /**
     * JvmSuppressWildcards keeps the Java signature as Map<String, RequestBody>; without it,
     * Kotlin emits Map<String, ? extends RequestBody> for reflection to see. updateItemMedia,
     * updateCollection and uploadMultipartForm use the same form.
     */
    suspend fun createItem(
        @PartMapParam params: Map<String, @JvmSuppressWildcards RequestBody>
    ): Response<CreateItemResponseModel>

    suspend fun updateItemMedia(
        @PathParam("id") itemId: Int,
        @PartMapParam params: Map<String, @JvmSuppressWildcards RequestBody>
    ): Response<Unit>

    suspend fun updateCollection(
        @PathParam("id") collectionId: Int,
        @PartMapParam params: Map<String, @JvmSuppressWildcards RequestBody>
    ): Response<CreateCollectionResponseModel>

    /**
     * Map<String, Any> bodies leave keys and value types unchecked by the compiler, so a wrong key
     * or value type only shows up when the request is built or answered.
     */
    suspend fun initiateWalletTransfer(@BodyParam body: Map<String, Any>): Response<InitiateWalletTransferResponse>

    suspend fun initiateWalletConnect(@PathParam("wc_uri") uri: String): Response<InitiateWalletConnectResponse>

    suspend fun initiateBeneficiary(@BodyParam body: Map<String, Any>): Response<InitiateBeneficiaryResponseModel>

    /**
     * requestOtp and getBeneficiary decode into the nested OTP and Beneficiary types of
     * InitiateBeneficiaryResponseModel, not into the outer model that initiateBeneficiary returns.
     */
    suspend fun requestOtp(@BodyParam body: Map<String, Any>): Response<InitiateBeneficiaryResponseModel.OTP>

    suspend fun getBeneficiary(@BodyParam body: Map<String, Any>): Response<InitiateBeneficiaryResponseModel.Beneficiary>

    /**
     * getListSaleInit and getListSaleStatus take the same item id and decode into the same
     * ListSaleInitModel.
     */
    suspend fun getListSaleInit(
        @PathParam("id") item_id: Int
    ): Response<ListSaleInitModel>

    suspend fun getListSaleStatus(
        @PathParam("id") item_id: Int
    ): Response<ListSaleInitModel>

    /**
     * Values are typed Serializable, a tighter bound than the Map<String, Any> bodies elsewhere;
     * submitSaleOrder below uses the same bound and response model.
     */
    suspend fun createListSaleOrder(@BodyParam body: Map<String, Serializable>): Response<ListSaleOrderResponseModel>

    suspend fun submitSaleOrder(@BodyParam body: Map<String, Serializable>): Response<ListSaleOrderResponseModel>

    suspend fun fetchContentByType(
        @QueryParam("content_type") contentType: String,
        @QueryParam("domain_entity") domainEntity: String
    ): Response<ResponseBody>

    /**
     * These parameterless fetch methods return Any? with no Response wrapper, so callers get no
     * status or headers from the return type and must cast the result themselves.
     */
    suspend fun fetchSettings(): Any?

    suspend fun fetchPing(): Any?

    suspend fun fetchOrders(): Any?

    suspend fun fetchCreatorProfile(): Any?

    suspend fun fetchProfile(): Any?

    suspend fun fetchFeed(): Any?

    suspend fun fetchSession(): Any?

    suspend fun fetchWalletBalance(): Any?

    suspend fun submitRawPayload(@BodyParam body: Map<String, Any>): Response<ResponseBody>

    /**
     * submitRequest, like submitRawPayload and postRawRequest, returns the raw ResponseBody. By
     * contrast, submitReport, submitChanges, submitFeedback and submitPayload return
     * Response<Unit> and expose only the status.
     */
    suspend fun submitRequest(@BodyParam body: Map<String, Any>): Response<ResponseBody>

    suspend fun submitReport(@BodyParam body: Map<String, Any>): Response<Unit>

    suspend fun submitChanges(@BodyParam body: Map<String, Any>): Response<Unit>

    suspend fun updateRecord(@BodyParam body: Map<String, Any>): Response<Unit>

    suspend fun submitFeedback(@BodyParam body: Map<String, Any>): Response<Unit>

    /**
     * The sale price is sent as a query string rather than a number, so the caller is responsible
     * for its formatting; the provider id is an Int.
     */
    suspend fun submitSalePrice(
        @QueryParam("sale_price") salePrice: String,
        @QueryParam("payment_provider_id") paymentProviderId: Int
    ): Response<ResponseBody>

    suspend fun removeEntry(@BodyParam body: Map<String, Any>): Response<Unit>

    suspend fun uploadMultipartForm(@PartMapParam params: Map<String, @JvmSuppressWildcards RequestBody>): Response<Unit>

    suspend fun submitPayload(@BodyParam body: Map<String, Any>): Response<Unit>

    /**
     * postReaction is the only method here with an ApiRequest annotation, which carries the
     * relative path social/reaction/; its reply decodes as ErrorHandlerModel.
     */
    @ApiRequest("social/reaction/")
    suspend fun postReaction(@BodyParam body: Map<String, Any>): Response<ErrorHandlerModel>

    suspend fun mapUserIds(@BodyParam requestModel: List<MapUserIDRequestModel>): Response<MapUserIDResponseModel>

    suspend fun postRawRequest(@BodyParam body: Map<String, Any>): Response<ResponseBody>

}
