/*
 * Runs a measurement task: it takes the service from its MeasurementClient and fails fast if that
 * service is null. It then asks the service to reset analytics data at the inherited timestamp.
 */
package com.walletconnect;

public final class AnalyticsResetTask extends MeasurementTask {
    public final MeasurementClient client;

    public AnalyticsResetTask(MeasurementClient measurementClient) {
        super(measurementClient, true);
        this.client = measurementClient;
    }

    @Override // com.walletconnect.MeasurementTask
    public final void execute() {
        MeasurementService service = this.client.service;
        NullChecks.checkNotNull(service);
        service.resetAnalyticsData(timestamp);
    }
}
