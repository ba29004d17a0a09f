/*
 * Singleton converter that wraps each RawResponse in a ResponseWrapper and reports AeadPrimitive
 * as both its primitive class and its wrapper class.
 */
package com.walletconnect;

import java.util.logging.Logger;

public final class ResponseMapper implements ResponseConverter {
    public static final Logger LOGGER = Logger.getLogger(ResponseMapper.class.getName());

    public static final ResponseMapper INSTANCE;

    @Override
    public final Class getPrimitiveClass() {
        return AeadPrimitive.class;
    }

    @Override
    public final Class getWrapperClass() {
        return AeadPrimitive.class;
    }

    /**
     * Each call creates a fresh wrapper; nothing is cached or shared between calls.
     */
    @Override
    public final Object convert(RawResponse rawResponse) {
        return new ResponseWrapper(rawResponse);
    }
    static {
        ResponseMapper mapper;
        mapper = new ResponseMapper();
        INSTANCE = mapper;
    }
}
