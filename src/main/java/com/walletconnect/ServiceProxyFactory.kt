/*
 * Builds a dynamic proxy for RelayService from the connection and method factories held by a
 * ServiceFactory. It first checks that RelayService is a plain interface, then builds one
 * Connection. Each declared method becomes an invoker from the send or receive factory that
 * matches its annotation, and the method-to-invoker map is wrapped in a ServiceMethodExecutor. The
 * connection and executor travel together in a FieldDescriptor to the invocation handler, and the
 * connection's subscription is made before the proxy is returned.
 */
package com.walletconnect

import com.walletconnect.foundation.network.data.service.RelayService
import java.lang.reflect.Proxy

class ServiceProxyFactory(
    private val runtimePlatform: RuntimePlatform,
    private val serviceFactory: ServiceFactory
) {

    fun create(): Any {
        // Either check failing throws IllegalArgumentException with its message, before any
        // connection is built.
        require(RelayService::class.java.isInterface) { "Service declarations must be interfaces." }
        require(RelayService::class.java.interfaces.isEmpty()) { "Service interfaces must not extend other interfaces." }

        val connectionFactory = serviceFactory.connectionFactory as com.tinder.scarlet.internal.connection.a
        val connection = Connection(
            com.tinder.scarlet.internal.connection.b(
                connectionFactory.e.value,
                connectionFactory.b,
                connectionFactory.c,
                connectionFactory.d
            )
        )

        val methodLookup = serviceFactory.methodExecutorFactory as RetrofitBuilder

        val declaredMethods = RelayService::class.java.declaredMethods
            .filterNot {
                // Default interface methods are skipped only where the platform supports them.
                when ((methodLookup.runtimePlatform as RuntimePlatform).kind) {
                    // Only platform kind 1 drops default methods; for every other kind all
                    // declared methods are kept and must pass the annotation check below.
                    1 -> it.isDefault
                    else -> false
                }
            }

        val methodInvokers = declaredMethods.map { method ->
            val factories = method.annotations.mapNotNull { annotation ->
                when (annotation) {
                    is SendMethod -> methodLookup.sendMethodFactory
                    is ReceiveMethod -> methodLookup.receiveMethodFactory
                    else -> null
                }
            }
            // A method with no SendMethod or ReceiveMethod annotation, or with both, throws here.
            require(factories.size == 1) { "A method must have one and only one service method annotation: $method" }
            (factories.first() as ServiceMethodFactory).create(connection, method)
        }
        // map keeps the order of declaredMethods, so zipping pairs each Method with the invoker
        // made from it.
        val serviceMethodMap = declaredMethods.zip(methodInvokers).toMap()
        val instance = ServiceMethodExecutor(serviceMethodMap)

        val defaultStreamAdapterFactory = FieldDescriptor(connection, instance)

        // Start the connection before the service proxy is handed out.
        val stateManager =
            (defaultStreamAdapterFactory.connection as Connection).stateManager as com.tinder.scarlet.internal.connection.b
        stateManager.a.subscribe(stateManager.e_2)

        return RelayService::class.java.cast(
            Proxy.newProxyInstance(
                RelayService::class.java.classLoader,
                arrayOf<Class<*>>(RelayService::class.java),
                ServiceInvocationHandler(this, defaultStreamAdapterFactory)
            )
        )
    }
}
