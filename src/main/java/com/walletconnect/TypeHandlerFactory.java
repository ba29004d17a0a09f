/*
 * Factory that builds a TypeHandler for a given reflective Type.
 */
package com.walletconnect;

import java.lang.reflect.Type;

public interface TypeHandlerFactory {
    TypeHandler create(Type type);
}
