/*
 * Immutable snapshot of detector settings copied from a MetricsSource: a timestamp, two typed
 * descriptors and four integer values.
 */
package com.walletconnect;

import com.google.android.gms.internal.mlkit_vision_common.zzii;
import com.google.android.gms.internal.mlkit_vision_common.zzio;

public final class DetectorSettings2 {

    public final Long timestamp;

    public final zzio type;

    public final zzii info;

    public final Integer width;

    public final Integer height;

    public final Integer rotation;

    public final Integer format;

    /**
     * Each field is cast from its source field, so a value of the wrong type throws
     * ClassCastException here, while a null value is copied as null.
     */
    public DetectorSettings2(MetricsSource metricsSource) {
        this.timestamp = (Long) metricsSource.timestamp;
        this.type = (zzio) metricsSource.type;
        this.info = (zzii) metricsSource.info;
        this.width = (Integer) metricsSource.width;
        this.height = (Integer) metricsSource.height;
        this.rotation = (Integer) metricsSource.rotation;
        this.format = (Integer) metricsSource.format;
    }
}
