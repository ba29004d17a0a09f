package com.walletconnect;

import libcore.io.Memory;

public abstract class MemoryClassHolder {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        // Referencing the class makes initialization fail where libcore.io.Memory is missing.
        Class<Memory> memory = Memory.class;
    }

    /**
     * Returns the class that this holder's initialization already required.
     */
    public static Class memoryClass() {
        return Memory.class;
    }
}
