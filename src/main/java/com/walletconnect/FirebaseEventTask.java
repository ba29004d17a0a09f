/*
 * Measurement task that logs one named event through the client's MeasurementService when run. The
 * constructor always leaves timestamp null and marks the event internal, so run stamps it with
 * eventTimeMillis and passes the stored name, origin, params and realtime flag unchanged.
 */
package com.walletconnect;

import android.os.Bundle;

public final class FirebaseEventTask extends MeasurementTask {
    public final MeasurementClient measurement;
    public final Long timestamp;
    public final String name;
    public final String origin;
    public final Bundle params;
    public final boolean realtime;
    public final boolean internal;

    public FirebaseEventTask(MeasurementClient measurement, String name, String origin, Bundle params, boolean realtime) {
        super(measurement, true);
        this.measurement = measurement;
        this.timestamp = null;
        this.name = name;
        this.origin = origin;
        this.params = params;
        this.realtime = realtime;
        this.internal = true;
    }
    @Override
    public final void run() {
        long eventTime = this.timestamp == null ? eventTimeMillis : this.timestamp.longValue();
        MeasurementService service = measurement.service;
        Preconditions.checkNotNull(service);
        service.logEvent(this.name, this.origin, this.params, this.realtime, this.internal, eventTime);
    }
}
