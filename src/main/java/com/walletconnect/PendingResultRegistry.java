/*
 * Tracks pending Play services results and task sources in two weakly keyed, synchronized maps
 * whose Boolean values flag entries, and cancelAll fails them with a given Status. cancelAll casts
 * both fields to Map, so it needs an instance built by the no-argument constructor; the other
 * constructor stores an owner and an AlertDialog in those fields.
 */
package com.walletconnect;

import android.app.AlertDialog;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public final class PendingResultRegistry {
    public final Object pendingTasks;
    public final Object pendingResults;

    public PendingResultRegistry() {
        // Weak keys let a result or task source drop out once nothing else holds it; the
        // synchronized wrapper guards single calls, and cancelAll locks each map while copying it.
        this.pendingResults = Collections.synchronizedMap(new WeakHashMap());
        this.pendingTasks = Collections.synchronizedMap(new WeakHashMap());
    }

    // This constructor reuses the two fields for an unrelated pair of objects.
    public PendingResultRegistry(com.google.android.gms.common.api.internal.a owner, AlertDialog alertDialog) {
        this.pendingTasks = owner;
        this.pendingResults = alertDialog;
    }

    public final void cancelAll(boolean includeAll, Status status) {
        HashMap hashMap;
        synchronized (((Map)this.pendingResults)) {
            // Copying under the map's own lock gives a stable snapshot, so entries added or
            // collected during the loops below cannot cause ConcurrentModificationException.
            hashMap = new HashMap((Map)this.pendingResults);
        }
        HashMap hashMap2;
        synchronized (((Map)this.pendingTasks)) {
            hashMap2 = new HashMap((Map)this.pendingTasks);
        }
        for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
            // Unless includeAll is set, only entries whose value is true are handled; with
            // includeAll false, an entry mapped to false is skipped.
            if (!includeAll && !((Boolean)entry.getValue()).booleanValue()) continue;
            ((BasePendingResult)entry.getKey()).c(status);
        }
        // trySetException leaves an already completed task source unchanged instead of throwing,
        // so sources finished elsewhere are harmless here.
        for (Map.Entry entry2 : (Set<Map.Entry>) hashMap2.entrySet()) {
            if (!includeAll && !((Boolean)entry2.getValue()).booleanValue()) continue;
            ((TaskCompletionSource)entry2.getKey()).trySetException(new ApiException(status));
        }
    }
}
