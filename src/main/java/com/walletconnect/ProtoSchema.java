/*
 * Interface for per-message schema operations: creating, parsing from a byte range, merging,
 * sizing, hashing, comparing and making objects immutable. Parsing may throw zzeo.
 */
package com.walletconnect;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeo;

public interface ProtoSchema {
    boolean isInitialized(Object obj);

    boolean isEqual(Object obj, Object obj2);

    void parseFrom(Object obj, byte[] bArr, int i, int i2, ObjectSlot objectSlot) throws zzeo;

    void mergeFrom(Object obj, ProtoReader reader);

    int getSerializedSize(Object obj);

    int computeHash(Object obj);

    Object newInstance();

    void makeImmutable(Object obj);

    void mergeFields(Object obj, Object obj2);
}
