/*
 * Writer of typed values keyed by a field descriptor. Every encode method returns a ValueWriter2,
 * so calls can be chained, and each may throw IOException.
 */
package com.walletconnect;

import java.io.IOException;

public interface ValueWriter2 {
    ValueWriter2 encodeBoolean(FieldDescriptors firebaseEncodingContextOkHttpInterceptors, boolean z) throws IOException;

    ValueWriter2 encodeInt(FieldDescriptors firebaseEncodingContextOkHttpInterceptors, int i) throws IOException;

    ValueWriter2 encodeLong(FieldDescriptors firebaseEncodingContextOkHttpInterceptors, long j) throws IOException;

    ValueWriter2 encodeObject(FieldDescriptors firebaseEncodingContextOkHttpInterceptors, Object obj) throws IOException;
}
