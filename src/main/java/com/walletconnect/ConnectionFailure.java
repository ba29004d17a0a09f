/*
 * Pairs a ConnectionResult with an integer client id, checking the result with
 * NullChecks.checkNotNull before either field is stored.
 */
package com.walletconnect;

import com.google.android.gms.common.ConnectionResult;

public final class ConnectionFailure {
    public final int clientId;
    public final ConnectionResult connectionResult;

    public ConnectionFailure(ConnectionResult connectionResult, int i) {
        NullChecks.checkNotNull(connectionResult);
        this.connectionResult = connectionResult;
        this.clientId = i;
    }
}
