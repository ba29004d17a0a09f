/*
 * Resolves a String key to an AbstractLogger.
 */
package com.walletconnect;

public interface ResourceResolver {
    AbstractLogger resolve(String str);
}
