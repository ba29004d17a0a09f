/*
 * Holds a client configuration, a list of interceptors, a chain handler and a name. The list
 * reference is stored as given, so later changes to that list show through.
 */
package com.walletconnect;

import java.util.Collections;
import java.util.List;

public final class RequestChain {
    public final ChainHandler chain;
    public final List interceptors;
    public final ClientConfig client;
    public final String name;

    public static final int DEFAULT_VALUE;

    public RequestChain(ClientConfig client, List list, ChainHandler chain, String str) {
        this.client = client;
        this.interceptors = list;
        this.chain = chain;
        this.name = str;
    }

    static {
        // Sets DEFAULT_VALUE to 0 and builds an unmodifiable view over
        // NamespaceDaoAdapter(4).items. Any throwable raised there is rethrown unchanged through
        // sneakyThrow.
        try {
            DEFAULT_VALUE = 0;
            Collections.unmodifiableList((List) new NamespaceDaoAdapter(4).items);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * The cast to the generic T lets a checked throwable escape without a throws clause. The
     * return type exists only so callers can write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        throw (T) th;
    }
}
