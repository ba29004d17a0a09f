/*
 * Client for the client telemetry service, built on the services client base class. The
 * constructor hands the base class the service id and callbacks, and keeps the options. The
 * overrides supply the descriptor and start action strings, the minimum services version and the
 * required features. They also build a request bundle that carries the optional api name.
 */
package com.walletconnect;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.Feature;

public final class TelemetryClient extends GoogleServiceClient {
    public final TelemetryOptions config;

    public TelemetryClient(Context context, Looper looper, AccountRequest clientSettings,
                           TelemetryOptions apiOptions, ProgressListener connectionCallbacks,
                           ConnectionFailedListener connectionFailedListener) {
        super(context, looper, 270, clientSettings, connectionCallbacks, connectionFailedListener);
        this.config = apiOptions;
    }

    @Override
    public final int getMinApkVersion() {
        return 203400000;
    }

    /**
     * A null binder yields null. queryLocalInterface returns an object only when the service lives
     * in this process, so that object is used directly; otherwise a new proxy wraps the binder for
     * cross-process calls.
     */
    @Override
    public final IInterface asInterface(IBinder binder) {
        ClientTelemetryServiceProxy iInterface;
        if (binder == null) {
            iInterface = null;
        } else {
            IInterface queryLocalInterface =
                    binder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
            if (queryLocalInterface instanceof ClientTelemetryServiceProxy) {
                iInterface = (ClientTelemetryServiceProxy) queryLocalInterface;
            } else {
                iInterface = new ClientTelemetryServiceProxy(binder);
            }
        }
        return iInterface;
    }

    @Override
    public final Feature[] getRequiredFeatures() {
        return TelemetryFeatures.FEATURES;
    }

    @Override
    public final Bundle buildGetServiceRequestExtras() {
        // The api entry is added only when set, so a null api leaves the bundle empty rather than
        // holding a null value.
        TelemetryOptions options = config;
        Bundle bundle = new Bundle();
        String str = options.api;
        if (str != null) {
            bundle.putString("api", str);
        }
        return bundle;
    }

    /**
     * This string is the one asInterface passes to the local lookup, so the two must stay
     * identical.
     */
    @Override
    public final String getServiceDescriptor() {
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }

    @Override
    public final String getStartServiceAction() {
        return "com.google.android.gms.common.telemetry.service.START";
    }

    @Override
    public final boolean shouldUseClientTelemetry() {
        return true;
    }
}
