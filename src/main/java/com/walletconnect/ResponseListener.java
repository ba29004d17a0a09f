package com.walletconnect;

import java.util.Map;

/**
 * Single callback that receives a string, an int, a throwable, a byte array and a map.
 */
public interface ResponseListener {
    void onResult(String str, int i, Throwable th, byte[] data, Map map);
}
