/*
 * Pending result with no client that carries a fixed Status; its override of b ignores the Status
 * passed in and always returns the one given at construction.
 */
package com.walletconnect;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

public final class FailedPendingResult extends BasePendingResult {

    public final Status status;

    public FailedPendingResult(Status status) {

        super(null);

        this.status = status;
    }

    @Override // com.google.android.gms.common.api.internal.BasePendingResult
    public final Status b(Status status) {

        return this.status;
    }
}
