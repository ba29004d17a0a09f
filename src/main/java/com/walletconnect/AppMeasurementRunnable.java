/*
 * Runs one of two measurement tasks for a dynamite service, chosen by the kind given at
 * construction, and replies through the given callback. Kind 0 builds app metadata on the worker
 * thread and queues a task on the service. Any other kind answers at once whether measurement is
 * enabled.
 */
package com.walletconnect;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.gms.measurement.internal.zzq;

public final class AppMeasurementRunnable implements Runnable {
    public final int kind;
    public final AppMeasurementDynamiteService service;
    public final CallbackStub callback;

    public AppMeasurementRunnable(AppMeasurementDynamiteService appMeasurementDynamiteService, CallbackStub callbackStub, int i) {
        this.kind = i;
        this.service = appMeasurementDynamiteService;
        this.callback = callbackStub;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        CallbackStub callbackStub = this.callback;
        AppMeasurementDynamiteService appMeasurementDynamiteService = this.service;
        boolean z = false;
        // In case 0, the worker-thread and initialization checks come before
        // buildAppMetadata(false). The callback travels with the metadata into the queued
        // TaskRunnable3, so the reply comes from that task and not from this method.
        switch (i) {
            case 0:
                MeasurementService measurementService = appMeasurementDynamiteService.a.getMeasurementService();
                measurementService.checkOnWorkerThread();
                measurementService.checkInitialized();
                zzq appMetadata = measurementService.buildAppMetadata(false);
                measurementService.runOnService(new TaskRunnable3(18, measurementService, appMetadata, callbackStub));
                break;
            // The delegate must pass requireInitialized before use. A null measurementEnabled
            // counts as false, so the callback gets true only when the flag is set and true.
            default:
                MeasurementDelegate measurementDelegate = appMeasurementDynamiteService.a.measurementDelegate;
                AppContext.requireInitialized(measurementDelegate);
                AppContext appContext = appMeasurementDynamiteService.a;
                if (appContext.measurementEnabled != null && appContext.measurementEnabled.booleanValue()) {
                    z = true;
                }
                measurementDelegate.sendBooleanResult(callbackStub, z);
                break;
        }
    }
}
