package com.walletconnect;

import java.util.Iterator;

public interface ByteIterator extends Iterator {
    /**
     * Returns the next byte.
     */
    byte nextByte();
}
