/*
 * Supplies a random identifier that persists in shared preferences. It also declares a component
 * spec through which a container can build it with InstanceIdFactory once MlContext and Context
 * are available.
 */
package com.walletconnect;

import android.content.Context;

import java.util.UUID;

public final class MlSdkInstanceId {

    public final Context context;

    public static final ComponentSpec component;

    static {
        ComponentSpecBuilder builder = ComponentSpec.builder(MlSdkInstanceId.class);
        builder.add(DependencySpec.required(MlContext.class));
        builder.add(DependencySpec.required(Context.class));
        builder.factory = InstanceIdFactory.INSTANCE;
        component = builder.build();
    }

    public MlSdkInstanceId(Context context) {
        this.context = context;
    }

    /**
     * Synchronized, so two threads using one instance can't both find no stored id and save
     * different UUIDs. The first call creates and stores a random UUID and later calls return that
     * stored value. apply writes to disk in the background, but the in-memory preferences hold the
     * new value at once.
     */
    public final synchronized String getOrCreateInstanceId() {
        String string;
        string = this.context.getSharedPreferences("com.google.mlkit.internal", 0).getString("ml_sdk_instance_id", null);
        if (string == null) {
            String string2 = UUID.randomUUID().toString();
            this.context.getSharedPreferences("com.google.mlkit.internal", 0).edit().putString("ml_sdk_instance_id", string2).apply();
            string = string2;
        }
        return string;
    }
}
