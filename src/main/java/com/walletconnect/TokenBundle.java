/*
 * Immutable carrier for the constructor's values. Only payload is copied; the other references are
 * shared with the caller.
 */
package com.walletconnect;

import com.google.android.gms.internal.firebase_auth_api.zztv;

import java.util.Arrays;

public final class TokenBundle {
    public final Object first;
    public final Object second;
    public final byte[] payload;
    public final int flags;
    public final zztv attestation;
    public final int count;
    public final String label;
    public final SequenceBase extras;

    public TokenBundle(Object first, Object second, byte[] payload, int flags, zztv attestation, int count, String label, SequenceBase extras) {
        super();
        this.first = first;
        this.second = second;
        // Copying keeps later changes to the caller's array out of this bundle, and a null payload
        // throws NullPointerException here.
        this.payload = Arrays.copyOf(payload, payload.length);
        this.flags = flags;
        this.attestation = attestation;
        this.count = count;
        this.label = label;
        this.extras = extras;
    }
}
