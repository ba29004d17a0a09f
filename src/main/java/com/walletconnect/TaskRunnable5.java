/*
 * Performs one of four app operations on the holder's MeasurementService for a single zzq request,
 * chosen by switchId: 0 registers, 1 updates app info, 2 applies consent, and any other value
 * removes. Every branch calls ensureInitialized first. Branches 1 and 2 also assert they run on
 * the service's executor, check that the service is ready and require request.a to be non-null.
 */
package com.walletconnect;

import com.google.android.gms.measurement.internal.zzha;
import com.google.android.gms.measurement.internal.zzq;

public final class TaskRunnable5 implements Runnable {
    public final ServiceHolder holder;
    public final zzq request;
    public final int switchId;

    public TaskRunnable5(ServiceHolder serviceHolder, zzq request, int i) {
        this.switchId = i;
        holder = serviceHolder;
        this.request = request;
    }

    @Override
    public final void run() {
        switch (this.switchId) {
            case 0:
                holder.service.ensureInitialized();
                holder.service.registerApp(request);
                return;
            case 1:
                holder.service.ensureInitialized();
                MeasurementService measurementService = holder.service;
                measurementService.getExecutor().assertOnExecutor();
                measurementService.checkReady();
                Preconditions.checkNotNull(request.a);
                measurementService.updateAppInfo(request);
                return;
            case 2:
                holder.service.ensureInitialized();
                MeasurementService mainService = holder.service;
                mainService.getExecutor().assertOnExecutor();
                mainService.checkReady();
                Preconditions.checkNotNull(request.a);
                // The previous consent is fetched before setConsent overwrites it, so the two can
                // be compared below.
                ConsentState consent = ConsentState.create(100, request.S);
                String relation = request.a;
                ConsentState mainConsent = mainService.getConsent(relation);
                mainService.getLogger().consentLog.logEvent(relation, consent, "Setting consent, package, consent");
                mainService.setConsent(relation, consent);
                // Registration runs again only when shouldPersist returns true for the old consent
                // and every key of the new entries. Otherwise the new consent is stored without
                // registering.
                if (consent.shouldPersist(mainConsent, (zzha[]) consent.entries.keySet().toArray(new zzha[0]))) {
                    mainService.registerApp(request);
                    return;
                }
                return;
            // Any switchId other than 0, 1 or 2 lands here, so an unexpected id removes the app
            // instead of failing.
            default:
                holder.service.ensureInitialized();
                holder.service.removeApp(request);
                return;
        }
    }
}
