/*
 * Builds an OptionalNamespace from key, chains, methods and events in the order received; its type
 * parameters match the mapper that OptionalNamespaceCursorMapper expects.
 */
package com.walletconnect.sign.sign

import com.walletconnect.ComposableContent
import com.walletconnect.OptionalNamespace

internal object OptionalNamespaceFactory : ComposableContent<@ParameterName(name = "key") String, @ParameterName(name = "chains") List<String>?,
        @ParameterName(name = "methods") List<String>, @ParameterName(name = "events") List<String>, OptionalNamespace> {
    override fun invoke(key: String, chains: List<String>?, methods: List<String>, events: List<String>): OptionalNamespace {
        return OptionalNamespace(key, chains, methods, events)
    }
}
