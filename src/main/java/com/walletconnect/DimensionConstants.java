/*
 * Holds one shared float size constant, 24, as a static field.
 */
package com.walletconnect;

public abstract class DimensionConstants {
    public static final float DEFAULT_SIZE = ((float) 24);
}
