/*
 * Lazily creates one shared MetricsSource under the class lock, then on every call returns the
 * OptionMarker from its provider. The API key, app ID and project ID accessors return null here.
 */
package com.walletconnect;

import android.content.Context;

public abstract class ServiceHolder {
    public static MetricsSource instance;

    public static OptionMarker getInstance(Context context) {
        MetricsSource metricsSource;
        synchronized (ServiceHolder.class) {
            if (ServiceHolder.instance == null) {
                DatabaseReference reference = new DatabaseReference();
                // The application context is used when present; the given context is kept only
                // when getApplicationContext returns null.
                Context applicationContext = context.getApplicationContext();
                if (applicationContext != null) {
                    context = applicationContext;
                }
                ContextHolder contextHolder = new ContextHolder(context, 0);
                reference.holder = contextHolder;
                ServiceHolder.instance = new MetricsSource(contextHolder);
            }
            metricsSource = ServiceHolder.instance;
        }
        // The provider's get runs outside the lock and runs again on every call, so only the
        // holder's creation is guarded.
        return (OptionMarker) ((InstanceProvider) metricsSource.provider).get();
    }

    public String getApiKey() {
        return null;
    }

    public String getAppId() {
        return null;
    }

    public String getProjectId() {
        return null;
    }
}
