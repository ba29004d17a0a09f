/*
 * Once a result arrives, removes one pending result from its registry's pendingResults map,
 * whatever the Status says, so the registry stops tracking it.
 */
package com.walletconnect;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import java.util.Map;

public final class PendingResultCallback implements ResultCallback2 {
    public final BasePendingResult pendingResult;
    public final PendingResultRegistry holder;

    public PendingResultCallback(PendingResultRegistry holder, ApiPendingResult pendingResult) {
        super();
        this.holder = holder;
        this.pendingResult = pendingResult;
    }

    @Override
    public final void onResult(Status status) {
        ((Map) this.holder.pendingResults).remove(this.pendingResult);
    }
}
