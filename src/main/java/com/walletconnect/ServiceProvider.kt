package com.walletconnect

import io.vallazo.di.impl.DraftManager
import io.vallazo.module.repo.db.AppDB
import io.vallazo.ui.search.repo.SearchKeywordManager
import java.util.Collections
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Protocol
import retrofit2.Retrofit

class ServiceProvider(
    val component: AppComponent,
    val i: Int
) : Provider<Any> {

    /**
     * i picks the binding to build; only 0 to 8 are handled, any other index throws AssertionError
     * carrying it.
     */
    override fun get(): Any {
        return when (i) {
            0 -> AnalyticsLoggerFactory.create()
            1 -> SessionPrefs
            2 -> {
                // The cast throws ClassCastException if the provider yields another type; the
                // RetrofitBuilder members are then used directly.
                component.retrofitBuilderProvider.get() as RetrofitBuilder
                val apiService = RetrofitBuilder.createApiService()
                ProvisionChecks.checkNotNull(apiService)
                apiService
            }
            3 -> RetrofitBuilder
            4 -> {
                component.retrofitBuilderProvider.get() as RetrofitBuilder
                val builder = OkHttpClient.Builder()
                // All three timeouts are 20 minutes each.
                val unit = TimeUnit.MINUTES
                builder.connectTimeout(20L, unit)
                builder.writeTimeout(20L, unit)
                builder.readTimeout(20L, unit)
                builder.retryOnConnectionFailure(true)
                // Only HTTP/1.1 is offered, so HTTP/2 is never negotiated for this client.
                builder.protocols(Collections.singletonList(Protocol.HTTP_1_1))
                val apiService = Retrofit.Builder()
                    .baseUrl("https://api.service.example/")
                    .client(builder.build())
                    .addConverterFactory(JsonConverterFactory.create(RetrofitBuilder.jsonMapper()))
                    .build()
                    .create(ApiService::class.java)
                ProvisionChecks.checkNotNull(apiService)
                apiService
            }
            5 -> {
                val context = component.applicationContextModule.context
                // A null context fails here, before the factory runs.
                ProvisionChecks.checkNotNull(context)
                AppDatabaseFactory.create(context)
            }
            6 -> ApiRepository(RetrofitBuilder.createApiService())
            7 -> {
                val context = component.applicationContextModule.context
                ProvisionChecks.checkNotNull(context)
                // The database comes from the component's provider, not from case 5 directly.
                DraftManager(context, component.appDatabaseProvider.get() as AppDB)
            }
            8 -> {
                val context = component.applicationContextModule.context
                ProvisionChecks.checkNotNull(context)
                SearchKeywordManager(
                    context,
                    component.appDatabaseProvider.get() as AppDB,
                    component.apiServiceProvider.get() as ApiService
                )
            }
            else -> throw AssertionError(this.i)
        }
    }
}
