/*
 * ServiceHolder whose getAppId returns the fixed key firebase_performance_collection_deactivated
 * on every call; instance2 is a public static field of this same type.
 */
package com.walletconnect;

public final class PerformanceCollectionDeactivatedFlag extends ServiceHolder {
    public static PerformanceCollectionDeactivatedFlag instance2;

    @Override // com.walletconnect.ServiceHolder
    public final String getAppId() {
        return "firebase_performance_collection_deactivated";
    }
}
