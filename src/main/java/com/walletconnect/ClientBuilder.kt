/*
 * Collects the parts of a service client and wires them into a ServiceProxyFactory. Callers must
 * set client and may replace the connection or message adapter factory or add interceptors and
 * stream adapter factories before build. build uses the shared default scheduler for both the
 * connection and call execution, and hands one interceptor chain to both call and send handling.
 */
package com.walletconnect

import com.tinder.scarlet.internal.connection.Connection

class ClientBuilder {

    companion object {
        val defaultFactory = ConnectivityHolder()
        val defaultAdapter = ConverterDefault()
        val defaultScheduler: WorkScheduler = WorkSchedulers.computation
    }

    var client: ClientImpl? = null
    var connectionFactory: ConnectionFactory = defaultFactory
    var messageAdapterFactory: MessageAdapterFactory = defaultAdapter

    val interceptors = ArrayList<Interceptor>()
    val streamAdapters = ArrayList<StreamAdapterFactory>()
    val errorHandler: RuntimePlatform = RuntimePlatformImpl.instance

    fun build(): ServiceProxyFactory {
        val connectionFactory = this.connectionFactory
        // checkNotNull throws IllegalStateException when no client was assigned, so client must be
        // set before build.
        val lifecycle = checkNotNull(this.client)
        val messageAdapterFactory = this.messageAdapterFactory
        val scheduler = defaultScheduler

        // The built-in interceptor is appended inside also, before the chain below takes its
        // toList snapshot, so it is included and sits after any caller-supplied interceptors.
        val connectionLifecycle = Connection.Factory(connectionFactory, lifecycle, messageAdapterFactory, scheduler).also {
            interceptors.add(BuiltInInterceptor())
        }


        val interceptorChain = InterceptorChain(interceptors.toList())
        streamAdapters.add(BuiltInStreamAdapterFactory())
            val adapterRegistry = AdapterRegistry(streamAdapters.toList(), 4)
        val callFactory = AsyncResultHolder(interceptorChain)
        val sendHandlerFactory = SendHandlerFactory(interceptorChain)
        val callExecutor = CallExecutor(scheduler, callFactory, adapterRegistry)
        val retrofitBuilder = RetrofitBuilder(errorHandler, sendHandlerFactory, callExecutor)
        val serviceFactory = ServiceFactory(connectionLifecycle, retrofitBuilder)

        return ServiceProxyFactory(errorHandler, serviceFactory)
    }
}
