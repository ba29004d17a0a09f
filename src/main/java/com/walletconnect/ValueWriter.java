/*
 * Encodes one value into a ValueSink, choosing by kind: 0 writes a String and any other kind
 * writes a Boolean.
 */
package com.walletconnect;

import java.io.IOException;

public final class ValueWriter implements ValueEncoderBase {
    public final int kind;

    public ValueWriter(int i) {
        this.kind = i;
    }

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        switch (this.kind) {
            case 0:
                String str = (String) obj;
                ValueSink sink = (ValueSink) obj2;
                sink.addString(str);
                return;
            default:
                // A mismatched value fails with ClassCastException; for example, kind 1 with a
                // String throws here.
                Boolean bool = (Boolean) obj;
                ValueSink sink2 = (ValueSink) obj2;
                sink2.addBoolean(bool);
                return;
        }
    }
}
