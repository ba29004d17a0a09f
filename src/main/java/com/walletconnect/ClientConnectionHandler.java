/*
 * Forwards a Google client's connection outcomes to that client's report callbacks: success
 * reports the constant ConnectionResult.e and returns true, and failure passes the given result on
 * unchanged.
 */
package com.walletconnect;

import com.google.android.gms.common.ConnectionResult;

public final class ClientConnectionHandler extends BaseConnectionCallbacks {
    public final GoogleClient client;

    public ClientConnectionHandler(GoogleClient googleClient, int i) {
        super(googleClient, i, null);
        this.client = googleClient;
    }

    @Override // com.walletconnect.BaseConnectionCallbacks
    public final boolean handleSuccess() {
        this.client.reportCallbacks.onReport(ConnectionResult.e);
        return true;
    }

    @Override // com.walletconnect.BaseConnectionCallbacks
    public final void onConnectionFailed(ConnectionResult connectionResult) {
        GoogleClient googleClient = this.client;
        // getClass() serves only to throw NullPointerException early if client were null.
        googleClient.getClass();
        googleClient.reportCallbacks.onReport(connectionResult);
        System.currentTimeMillis();
    }
}
