/*
 * Wrapper over com.google.protobuf.k, constructed from the ConfigMessage default instance. Each
 * accessor casts the inherited field b to ConfigMessage and forwards to the getter of the same
 * name, so the query logic lives in ConfigMessage.
 */
package com.walletconnect;

public final class ConfigMessageWrapper extends com.google.protobuf.k implements ConfigMessageOrBuilder {
    public ConfigMessageWrapper() {
        super(ConfigMessage.getDefaultInstance());
    }

    @Override
    public final boolean hasAuthToken() {
        // Every accessor repeats this cast and would throw ClassCastException if b held another
        // type.
        return ((ConfigMessage) this.b).hasAuthToken();
    }

    @Override
    public final boolean hasPayload() {
        return ((ConfigMessage) this.b).hasPayload();
    }

    @Override
    public final ProtoBuilder getResult() {
        return ((ConfigMessage) this.b).getResult();
    }

    @Override
    public final boolean hasError() {
        return ((ConfigMessage) this.b).hasError();
    }

    @Override
    public final NetworkMetric getErrorInfo() {
        return ((ConfigMessage) this.b).getErrorInfo();
    }

    @Override
    public final MetadataInfo getMetadata() {
        return ((ConfigMessage) this.b).getMetadata();
    }
}
