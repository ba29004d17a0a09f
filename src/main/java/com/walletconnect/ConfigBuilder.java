/*
 * Builder for a ProtoBuilder message that starts from ProtoBuilder's default instance. Each setter
 * calls n() first and then writes through a static ProtoBuilder helper to the instance held in b.
 */
package com.walletconnect;

public final class ConfigBuilder
extends com.google.protobuf.k {
    public ConfigBuilder() {
        super(ProtoBuilder.getDefaultInstance());
    }

    public final void setMessage(ProtoBuilder protoBuilder) {
        this.n();
        ProtoBuilder.setMessage((ProtoBuilder)this.b, protoBuilder);
    }

    public final void putCounter(long value, String key) {
        // key.getClass() makes a null key fail with NullPointerException before n() runs or the
        // map is touched.
        key.getClass();
        this.n();
        // Map.put replaces any earlier counter stored under the same key.
        ProtoBuilder.getMutableCounterMap((ProtoBuilder)this.b).put(key, value);
    }

    public final void setStartTime(long time) {
        this.n();
        ProtoBuilder.setStartTime((ProtoBuilder)this.b, time);
    }

    public final void setEndTime(long time) {
        this.n();
        ProtoBuilder.setEndTime((ProtoBuilder)this.b, time);
    }

    public final void setName(String name) {
        this.n();
        ProtoBuilder.setName((ProtoBuilder)this.b, name);
    }
}
