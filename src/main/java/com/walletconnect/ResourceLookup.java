/*
 * Resolves integer resource ids to string values or names, and checks whether an id exists.
 */
package com.walletconnect;

public interface ResourceLookup {
    String getString(int i);

    boolean hasResource(int i);

    String getResourceName(int i);
}
