/*
 * Builds Retrofit implementations of ApiService2 that decode JSON with the Gson instance from
 * createGson. createApiService reads its base URL from the api.base.url system property, falling
 * back to a fixed default, and uses the client from createHttpClient. That client adds context,
 * logging and header interceptors plus an authenticator, and the header interceptor and
 * authenticator share the one token manager kept in apiCache. createApiServiceForUrl accepts any
 * base URL and builds a plainer client with body logging and the same timeouts.
 */
package com.walletconnect

import com.google.gson.Gson
import com.google.gson.GsonBuilder

import io.vallazo.commons.Application
import io.vallazo.data.api.AccessTokenManager
import io.vallazo.data.model.AirdropBatchGenerationModel
import io.vallazo.data.model.BlockchainSignTokenModel
import io.vallazo.data.model.BuyOrderStatusModel
import io.vallazo.data.model.CategoryListModel
import io.vallazo.data.model.CollectionItemsModel
import io.vallazo.data.model.CollectionModel
import io.vallazo.data.model.CollectionsListModel
import io.vallazo.data.model.CreateCollectionResponseModel
import io.vallazo.data.model.CreatorListModel
import io.vallazo.data.model.EarningTransactionListModel
import io.vallazo.data.model.InitiateBeneficiaryResponseModel
import io.vallazo.data.model.InitiateWalletConnectResponse
import io.vallazo.data.model.ItemActivityModel
import io.vallazo.data.model.ItemModel
import io.vallazo.data.model.ListSaleInitModel
import io.vallazo.data.model.ListSaleOrderResponseModel
import io.vallazo.data.model.LoginResponseModel
import io.vallazo.data.model.RequestSaleSignatureResponseModel
import io.vallazo.data.model.RewardsModel
import io.vallazo.data.model.SpendTransactionListModel
import io.vallazo.network.data.CreateItemResponseModel

import android.content.pm.ApplicationInfo

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Each createApiService call builds a new Retrofit instance and a new OkHttpClient, so callers
 * that want one connection pool should keep the service they get back.
 */
object ApiServiceFactory {

    fun createApiService(): ApiService2 {
        // The system property is read on every call, so setting it before a call changes the host
        // that call targets.
        val retrofit = Retrofit.Builder()
            .baseUrl(System.getProperty("api.base.url", "https://api.app.example/"))
            .client(createHttpClient())
            .addConverterFactory(GsonConverterFactory.create(createGson()))
            .build()

        return retrofit.create(ApiService2::class.java)
    }

    /**
     * baseUrl must be an absolute URL whose path ends in a slash, or Retrofit's builder throws
     * IllegalArgumentException.
     */
    fun createApiServiceForUrl(baseUrl: String): ApiService2 {
        // This client has no ContextInterceptor, ApiHeaderInterceptor or AccessTokenAuthenticator,
        // so a 401 response goes straight back to the caller and is not retried with a new token.
        val client = OkHttpClient.Builder().apply {
            // Logs full request and response bodies whatever the build type, unlike
            // createHttpClient.
            addInterceptor(HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BODY })
            // A call may spend up to 20 minutes in each of connecting, writing and reading before
            // it fails with a timeout.
            connectTimeout(20, TimeUnit.MINUTES)
            writeTimeout(20, TimeUnit.MINUTES)
            readTimeout(20, TimeUnit.MINUTES)
            retryOnConnectionFailure(true)
        }

        val retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client.build())
            .addConverterFactory(GsonConverterFactory.create(createGson()))
            .build()

        return retrofit.create(ApiService2::class.java)
    }

    /**
     * Null until createHttpClient first runs, which then stores AccessTokenManager here; a value
     * assigned earlier is used instead.
     */
    var apiCache: AccessTokenManager? = null

    fun createHttpClient(): OkHttpClient {
        val client = OkHttpClient.Builder().apply {
            // Application interceptors run in the order they are added, so the logger sees each
            // request after ContextInterceptor and before ApiHeaderInterceptor, and nothing the
            // header interceptor adds appears in the log.
            addInterceptor(ContextInterceptor(Application.context))
            val logging =
                HttpLoggingInterceptor().apply {
                    // FLAG_DEBUGGABLE is set only in debuggable builds, so release builds log
                    // nothing and debug builds log headers and bodies.
                    level = if ((Application.context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)
                        HttpLoggingInterceptor.Level.BODY
                    else
                        HttpLoggingInterceptor.Level.NONE
                }
            addInterceptor(logging)
            // On first use the elvis branch stores AccessTokenManager in apiCache, so the next
            // statement reads the cached value and the interceptor and authenticator get the same
            // instance.
            addInterceptor(ApiHeaderInterceptor(apiCache ?: AccessTokenManager.also { apiCache = it }))
            // OkHttp calls the authenticator on a 401 response, and it either returns a retried
            // request or gives up.
            authenticator(AccessTokenAuthenticator(apiCache ?: AccessTokenManager.also { apiCache = it }))
            connectTimeout(20, TimeUnit.MINUTES)
            writeTimeout(20, TimeUnit.MINUTES)
            readTimeout(20, TimeUnit.MINUTES)
            retryOnConnectionFailure(true)
        }

        return client.build()
    }

    fun createGson(): Gson {

        // Lenient mode accepts malformed JSON such as unquoted names. Each registration binds one
        // exact class. Several classes share ModelDeserializer and are told apart only by the
        // integer passed to it, while nested types such as ItemModel.Stats get their own adapters.
        val gson = GsonBuilder()
            .setLenient()
            .registerTypeAdapter(LoginResponseModel::class.java, ModelDeserializer(10))
            .registerTypeAdapter(BlockchainSignTokenModel::class.java, ModelDeserializer(1))
            .registerTypeAdapter(AirdropBatchGenerationModel::class.java, ModelDeserializer(0))
            .registerTypeAdapter(CreatorListModel::class.java, CreatorListModelDeserializer())
            .registerTypeAdapter(CreatorListModel.Wallets::class.java, CreatorWalletsDeserializer())
            .registerTypeAdapter(CollectionsListModel::class.java, CollectionsListModelDeserializer())
            .registerTypeAdapter(CollectionsListModel.Creator::class.java, CollectionsListCreatorDeserializer())
            .registerTypeAdapter(CollectionModel::class.java, CollectionModelDeserializer())
            .registerTypeAdapter(CollectionModel.Blockchain::class.java, CollectionBlockchainDeserializer())
            .registerTypeAdapter(CollectionModel.CreatorEarnings::class.java, CollectionCreatorEarningsDeserializer())
            .registerTypeAdapter(CollectionModel.Stats::class.java, CollectionStatsDeserializer())
            .registerTypeAdapter(CollectionItemsModel::class.java, CollectionItemsModelDeserializer())
            .registerTypeAdapter(ItemModel::class.java, ItemModelDeserializer())
            .registerTypeAdapter(ItemModel.ItemListings::class.java, ItemListingsDeserializer())
            .registerTypeAdapter(ItemModel.Attributes::class.java, ItemAttributesDeserializer())
            .registerTypeAdapter(ItemModel.Stats::class.java, ItemStatsDeserializer())
            .registerTypeAdapter(ItemModel.Collection::class.java, ItemCollectionDeserializer())
            .registerTypeAdapter(ItemActivityModel::class.java, ModelDeserializer(8))
            .registerTypeAdapter(ItemModel.Reaction::class.java,  ItemReactionDeserializer())
            .registerTypeAdapter(CreateCollectionResponseModel::class.java,  ModelDeserializer(4))
            .registerTypeAdapter(CreateItemResponseModel::class.java,  ModelDeserializer(5))
            .registerTypeAdapter(CategoryListModel::class.java,  ModelDeserializer(3))
            .registerTypeAdapter(BuyOrderStatusModel::class.java,  ModelDeserializer(2))
            .registerTypeAdapter(ListSaleInitModel::class.java,  ListSaleInitModelDeserializer())
            .registerTypeAdapter(ListSaleInitModel.SaleableItems::class.java,  SaleableItemsDeserializer())
            .registerTypeAdapter(ListSaleInitModel.Currency::class.java,  SaleCurrencyDeserializer())
            .registerTypeAdapter(ListSaleOrderResponseModel::class.java,  ModelDeserializer(9))
            .registerTypeAdapter(RequestSaleSignatureResponseModel::class.java,  ModelDeserializer(11))
            .registerTypeAdapter(InitiateWalletConnectResponse::class.java,  ModelDeserializer(7))
            .registerTypeAdapter(SpendTransactionListModel::class.java,  ModelDeserializer(12))
            .registerTypeAdapter(EarningTransactionListModel::class.java,  ModelDeserializer(6))
            .registerTypeAdapter(RewardsModel::class.java,  RewardsModelDeserializer())
            .registerTypeAdapter(InitiateBeneficiaryResponseModel::class.java,  InitiateBeneficiaryResponseModelDeserializer())
            .create()

        return gson
    }

    // The short name the screens of app/ui call (sk7 is this object, AppScreenAliases.kt).
    fun a(): ApiService2 = createApiService()
}
