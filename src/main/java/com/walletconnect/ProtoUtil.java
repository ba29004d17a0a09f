/*
 * Holds shared charset and empty-array constants, plus helpers for hashing a long and merging two
 * messages of the same type.
 */
package com.walletconnect;

import com.google.android.gms.internal.mlkit_vision_mediapipe.w;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public abstract class ProtoUtil {
    public static final Charset UTF_8;
    public static final byte[] EMPTY_BYTE_ARRAY;

    static {
        Charset.forName("US-ASCII");
        UTF_8 = Charset.forName("UTF-8");
        Charset.forName("ISO-8859-1");
        EMPTY_BYTE_ARRAY = new byte[0];
        ByteBuffer.wrap(EMPTY_BYTE_ARRAY);
    }

    public static int hashLong(final long n) {
        // XORs the high 32 bits into the low ones; for 0x100000001 both halves are 1, so the hash
        // is 0.
        return (int) (n ^ n >>> 32);
    }

    public static Message2 mergeFrom2(final Object message, final Object other) {
        w original = (w) message;
        MessageBuilder builder = (MessageBuilder) original.f(5, null);
        builder.mergeFrom(original);
        Message2 otherMessage = (Message2) other;
        // other must be an instance of the builder's defaultInstance class, checked before it is
        // merged over the copy of message.
        if (!builder.defaultInstance.getClass().isInstance(otherMessage)) {
            throw new IllegalArgumentException("mergeFrom(MessageLite) can only merge messages of the same type.");
        }
        builder.mergeFrom((w) otherMessage);
        return builder.build();
    }
}
