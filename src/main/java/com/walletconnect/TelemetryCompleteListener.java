/*
 * Records one telemetry event for each finished task of a services API call. onComplete first
 * checks the manager's collection switch and the root config, then finds the managed client for
 * the API key. Batching and limit settings come from the per-connection config via
 * findTelemetryConfig, from the root config, or from the defaults 5000 and 100. The task outcome
 * becomes status and error codes, timing is added when enabled, and a TelemetryRecord goes to the
 * manager's handler as message 18. Any failed check returns without recording anything.
 */
package com.walletconnect;

import android.os.Handler;
import android.os.SystemClock;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.ConnectionTelemetryConfiguration;
import com.google.android.gms.common.internal.MethodInvocation;
import com.google.android.gms.common.internal.RootTelemetryConfiguration;
import com.google.android.gms.common.internal.zzk;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class TelemetryCompleteListener implements OnCompleteListener {
    public final GoogleApiManager apiManager;
    public final int clientId;
    public final ApiKey apiKey;
    /**
     * Must be positive for timing to be logged, and its value fills the start-time slot of the
     * event.
     */
    public final long timeoutMs;
    /**
     * Baseline on the elapsed-realtime clock that latency is measured from.
     */
    public final long startElapsedMs;
    public TelemetryCompleteListener(GoogleApiManager apiManager, int clientId,
                                     ApiKey apiKey, long timeoutMs, long startElapsedMs) {
        this.apiManager = apiManager;
        this.clientId = clientId;
        this.apiKey = apiKey;
        this.timeoutMs = timeoutMs;
        this.startElapsedMs = startElapsedMs;
    }

    /**
     * Returns the connection config only if it exists, its b flag is set, featureId passes the
     * lists, and the client has logged fewer invocations than e; otherwise it returns null. When d
     * is present, featureId must appear in it and k is ignored; without d, featureId must be
     * absent from k. With d = {3, 7} and featureId 5 the result is null, with d null and k = {5}
     * it is null, and with both null the check passes.
     */
    public static ConnectionTelemetryConfiguration findTelemetryConfig(ManagedApiClient apiManagerClient, GoogleClient apiClient,
                                                                       int featureId) {
        zzk telemetryInterface = apiClient.connectionInfo;
        ConnectionTelemetryConfiguration telemetryConfiguration =
                (telemetryInterface == null) ? null : telemetryInterface.d;
        if (telemetryConfiguration == null
                || !telemetryConfiguration.b) {
            return null;
        }
        int[] features = telemetryConfiguration.d;
        if (features != null) {
            boolean valid = false;
            int length = features.length;
            for (int i = 0; i < length; i++) {
                if (features[i] == featureId) {
                    valid = true;
                    break;
                }
            }
            if (!valid) {
                return null;
            }
        } else {
            int[] exemptFeatures = telemetryConfiguration.k;
            if (exemptFeatures != null) {
                boolean exempt = false;
                int length = exemptFeatures.length;
                for (int i = 0; i < length; i++) {
                    if (exemptFeatures[i] == featureId) {
                        exempt = true;
                        break;
                    }
                }
                if (exempt) {
                    return null;
                }
            }
        }
        // Reaching the limit rejects: a count of 99 with a limit of 100 passes, but 100 does not.
        if (apiManagerClient.loggedInvocationCount < telemetryConfiguration.e) {
            return telemetryConfiguration;
        }
        return null;
    }

    @Override
    public final void onComplete(Task task) {
        int batchPeriodMillis;
        int maxInvocations;
        long startTimeMs;
        int latencyMs;
        int configVersion;
        long endTimeMs;
        int configuredMaxInvocations;
        GoogleApiManager googleApiManager = apiManager;
        // Every check below that fails returns without sending a message.
        if (googleApiManager.shouldCollectTelemetry()) {
            TelemetryConfigStore instance = TelemetryConfigStore.getInstance();
            RootTelemetryConfiguration telemetryConfiguration = instance.rootConfig;
            // A missing root config still goes on with the defaults, while a present one must have
            // its b flag set.
            if (telemetryConfiguration == null || telemetryConfiguration.b) {
                ApiKey apiKey = this.apiKey;
                ManagedApiClient apiManagerClient = (ManagedApiClient) googleApiManager.clients.get(apiKey);
                if (apiManagerClient != null) {
                    GoogleClient apiClient = apiManagerClient.client;
                    if (apiClient instanceof GoogleClient) {
                        long timeout = this.timeoutMs;
                        // Timing needs a positive timeout and also the root config's c flag; when
                        // the connection config applies, its c flag takes the place of the root's.
                        boolean logTiming = timeout > 0;
                        int gCoreServiceId = apiClient.serviceId;
                        if (telemetryConfiguration != null) {
                            logTiming &= telemetryConfiguration.c;
                            boolean hasConnectionInfo = apiClient.connectionInfo != null;
                            int rootBatchPeriodMillis = telemetryConfiguration.d;
                            configVersion = telemetryConfiguration.a;
                            // The connection config is consulted only with connection info present
                            // and the client not mid-connect. If it rejects the call, nothing is
                            // recorded; otherwise the root config's limit e is used. The batch
                            // period comes from the root's d either way.
                            if (hasConnectionInfo && !apiClient.isConnecting()) {
                                ConnectionTelemetryConfiguration apiManagerConfig =
                                        findTelemetryConfig(apiManagerClient, apiClient, this.clientId);
                                if (apiManagerConfig == null) {
                                    return;
                                }
                                logTiming = apiManagerConfig.c && timeout > 0;
                                configuredMaxInvocations = apiManagerConfig.e;
                                batchPeriodMillis = rootBatchPeriodMillis;
                                maxInvocations = configuredMaxInvocations;
                            } else {
                                configuredMaxInvocations = telemetryConfiguration.e;
                                batchPeriodMillis = rootBatchPeriodMillis;
                                maxInvocations = configuredMaxInvocations;
                            }
                        } else {
                            // Without a root config the event uses version 0, batch period 5000
                            // and limit 100.
                            configVersion = 0;
                            batchPeriodMillis = 5000;
                            maxInvocations = 100;
                        }
                        int errorCode;
                        int statusCode;
                        // Success gives 0/0 and cancellation gives status 100 with error -1. An
                        // ApiException gives its Status code plus the connection result's code, or
                        // -1 when there is none. Any other failure gives 101/-1.
                        if (task.isSuccessful()) {
                            errorCode = 0;
                            statusCode = 0;
                        } else {
                            if (task.isCanceled()) {
                                statusCode = 100;
                                errorCode = -1;
                            } else {
                                Exception ex = task.getException();
                                if (ex instanceof ApiException) {
                                    Status status = ((ApiException) ex).getStatus();
                                    statusCode = status.b;
                                    ConnectionResult connectionResult = status.e;
                                    errorCode = (connectionResult == null) ? -1 : connectionResult.b;
                                } else {
                                    statusCode = 101;
                                    errorCode = -1;
                                }
                            }
                        }
                        if (logTiming) {
                            long currentTime = System.currentTimeMillis();
                            // Latency comes from the monotonic clock since startElapsedMs and is
                            // cast to int, while the end time uses the wall clock; a start at
                            // elapsed 10000 and an end at 10250 give latency 250.
                            int elapsedMs = (int) (SystemClock.elapsedRealtime() - this.startElapsedMs);
                            latencyMs =  elapsedMs;
                            endTimeMs = currentTime;
                            startTimeMs = timeout;
                        } else {
                            // Without timing, latency is -1 and both time fields are 0.
                            latencyMs = -1;
                            startTimeMs = 0;
                            endTimeMs = 0;
                        }
                        MethodInvocation telemetryEvent = new MethodInvocation(this.clientId, statusCode, errorCode, startTimeMs, endTimeMs, null, null, gCoreServiceId, latencyMs);
                        Handler handler = googleApiManager.handler;
                        // The record is sent as a message, so the manager's handler processes it
                        // on its own looper rather than on the completing thread.
                        handler.sendMessage(handler.obtainMessage(18, new TelemetryRecord(telemetryEvent, configVersion, batchPeriodMillis, maxInvocations)));
                    }
                }
            }
        }
    }
}
