/*
 * Builds one static ComponentRegistry when the class loads, mapping seven classes, this one
 * included, to their provider singletons under the default scope definition.
 */
package com.walletconnect;

import java.util.HashMap;

public abstract class ClassRegistry {
    public static final ComponentRegistry registry;
    static {
        HashMap hashMap = new HashMap();
        HashMap hashMap2 = new HashMap();
        ScopeDefinition scopeDefinition = DefaultScopes.INSTANCE;
        hashMap.put(ClassRegistry.class, ClassRegistryProvider.INSTANCE);
        // The second map starts empty and nothing is ever put into it, so each remove changes
        // nothing and the registry receives an empty second map.
        hashMap2.remove(ClassRegistry.class);
        hashMap.put(RequestChain.class, RequestChainProvider.INSTANCE);
        hashMap2.remove(RequestChain.class);
        hashMap.put(RegisteredRecord.class, RegisteredRecordProvider.INSTANCE);
        hashMap2.remove(RegisteredRecord.class);
        hashMap.put(RegisteredBatch.class, RegisteredBatchProvider.INSTANCE);
        hashMap2.remove(RegisteredBatch.class);
        hashMap.put(RegisteredEvent.class, RegisteredEventProvider.INSTANCE);
        hashMap2.remove(RegisteredEvent.class);
        hashMap.put(RegisteredContext.class, RegisteredContextProvider.INSTANCE);
        hashMap2.remove(RegisteredContext.class);
        hashMap.put(RegisteredSummary.class, RegisteredSummaryProvider.INSTANCE);
        hashMap2.remove(RegisteredSummary.class);
        // Both maps are copied into new HashMaps before they are handed over, so the local maps
        // are not shared with the registry.
        registry = new ComponentRegistry(13, new HashMap(hashMap), new HashMap(hashMap2), scopeDefinition);
    }
}
