/*
 * Builds a GetNamespaces from the five row fields in the order received; its type parameters match
 * the mapper that GetNamespacesCursorMapper expects, so it can serve as that argument.
 */
package com.walletconnect.sign.sign

import com.walletconnect.GetNamespaces
import com.walletconnect.QuintFunction

internal object GetNamespacesFactory : QuintFunction<@ParameterName(name = "key") String, @ParameterName(name = "chains") List<String>?, @ParameterName(name = "accounts") List<String>, @ParameterName(name = "methods") List<String>, @ParameterName(name = "events") List<String>, GetNamespaces> {
    override fun invoke(key: String, chains: List<String>?, accounts: List<String>, methods: List<String>, events: List<String>): GetNamespaces {
        return GetNamespaces(key, chains, accounts, methods, events)
    }
}
