/*
 * Answers whether a message class is handled, and returns schema info for it.
 */
package com.walletconnect;

public interface SchemaProvider {
    boolean isSupported(Class messageType);

    MessageSchemaInfo messageInfoFor(Class messageType);
}
