/*
 * Holds a key that accepts only security category 5 or 6. It checks the byte length against the
 * chosen category before storing the bytes through ByteArrays.cloneBytes.
 */
package com.walletconnect;

public final class SecurityKey extends KeyBase {
    public final int securityCategory;

    public final byte[] keyBytes;


    public SecurityKey(int securityCategory, byte[] keyBytes) {
        super(true);
        // A null keyBytes throws NullPointerException here, before the category is checked.
        int size = keyBytes.length;
        int requiredByteSize;
        // The category fixes the exact required length: 5 needs 5224 bytes and 6 needs 12392. Any
        // other category, or a length that does not match, throws IllegalArgumentException.
        switch (securityCategory) {
            case 5:
                requiredByteSize = 5224;
                break;
            case 6:
                requiredByteSize = 12392;
                break;
            default:
                throw new IllegalArgumentException("unknown security category: " + securityCategory);
        }
        if (size != requiredByteSize) {
            throw new IllegalArgumentException("invalid key size for security category");
        }
        this.securityCategory = securityCategory;
        this.keyBytes = ByteArrays.cloneBytes(keyBytes);
    }
}
