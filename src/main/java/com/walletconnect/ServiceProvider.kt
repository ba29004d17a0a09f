/*
 * Supplies app-wide dependencies by index: get switches on i to return an analytics logger, the
 * prefs object, API services, the database, an API helper, or a draft or search-keyword manager.
 * Cases 7 and 8 fetch the database and the API service back through the component's other
 * providers, so those providers must be wired up before either is requested. An index outside 0 to
 * 8 throws AssertionError carrying that index.
 */
package com.walletconnect

import io.vallazo.di.impl.DraftManager
import io.vallazo.module.repo.db.AppDB
import io.vallazo.ui.search.repo.SearchKeywordManager
import java.util.Collections
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Protocol
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import javax.inject.Provider
import dagger.internal.Preconditions as ProvisionChecks

class ServiceProvider(
    val component: AppComponent,
    val i: Int
) : Provider<Any> {

    override fun get(): Any {
        return when (i) {
            0 -> AnalyticsLoggerFactory.create()
            1 -> SessionPrefs
            2 -> {
                // The cast throws ClassCastException if the provider yields another type; the
                // ApiServiceFactory members are then used directly.
                component.retrofitBuilderProvider.get() as ApiServiceFactory
                val apiService = ApiServiceFactory.createApiService()
                // Dagger's checkNotNull throws NullPointerException if the factory returned null,
                // so a null is never handed to a consumer.
                ProvisionChecks.checkNotNull(apiService)
                apiService
            }
            3 -> ApiServiceFactory
            // Builds a separate OkHttp client with 20-minute connect, write and read timeouts,
            // retry on connection failure and HTTP/1.1 only. It then creates an ApiService2 whose
            // Gson converter comes from ApiServiceFactory.
            4 -> {
                component.retrofitBuilderProvider.get() as ApiServiceFactory
                val builder = OkHttpClient.Builder()
                val unit = TimeUnit.MINUTES
                builder.connectTimeout(20L, unit)
                builder.writeTimeout(20L, unit)
                builder.readTimeout(20L, unit)
                builder.retryOnConnectionFailure(true)
                builder.protocols(Collections.singletonList(Protocol.HTTP_1_1))
                val apiService = Retrofit.Builder()
                    .baseUrl("https://api.service.example/")
                    .client(builder.build())
                    .addConverterFactory(GsonConverterFactory.create(ApiServiceFactory.createGson()))
                    .build()
                    .create(ApiService2::class.java)
                ProvisionChecks.checkNotNull(apiService)
                apiService
            }
            // The application context is checked before it is used, so a missing context fails
            // here rather than inside database creation.
            5 -> {
                val context = component.applicationContextModule.context
                ProvisionChecks.checkNotNull(context)
                AppDatabaseFactory.create(context)
            }
            // Unlike case 2, this calls createApiService directly, without the
            // retrofitBuilderProvider cast or a null check.
            6 -> ApiHelper(ApiServiceFactory.createApiService())
            7 -> {
                val context = component.applicationContextModule.context
                ProvisionChecks.checkNotNull(context)
                DraftManager(context, component.appDatabaseProvider.get() as AppDB)
            }
            8 -> {
                val context = component.applicationContextModule.context
                ProvisionChecks.checkNotNull(context)
                // Receives the database from case 5 and the ApiService2 from case 4 through the
                // component providers; the casts throw if those providers yield other types.
                SearchKeywordManager(
                    context,
                    component.appDatabaseProvider.get() as AppDB,
                    component.apiServiceProvider.get() as ApiService2
                )
            }
            else -> throw AssertionError(this.i)
        }
    }
}
