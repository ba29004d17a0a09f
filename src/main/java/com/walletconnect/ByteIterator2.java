/*
 * Iterator that adds nextByte for reading elements as primitive bytes.
 */
package com.walletconnect;

import java.util.Iterator;

public interface ByteIterator2 extends Iterator {
    byte nextByte();
}
