/*
 * Copies config, priority and metadata from a builder into final fields, casting each one to its
 * expected type.
 */
package com.walletconnect;

public final class DetectorSettings {
    public final DetectorConfig config;

    public final Integer priority;

    public final DetectorMetadata metadata;

    public DetectorSettings(BaseHandler builder) {
        this.config = (DetectorConfig) builder.config;
        this.priority = (Integer) builder.priority;
        this.metadata = (DetectorMetadata) builder.metadata;
    }
}
