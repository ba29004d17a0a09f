/*
 * Lookup contract by component key: find a provider, a registration or all matches, and list each
 * kind of key.
 */
package com.walletconnect;

import java.util.Collection;
import java.util.Set;

public interface ComponentRegistry2 {
    ProviderRef findProvider(ComponentKey componentKey);

    RegistrationRef findRegistration(ComponentKey componentKey);

    Set getCollectionKeys();

    Collection findAll(ComponentKey componentKey);

    Set getProviderKeys();

    Set getRegistrationKeys();
}
