/*
 * Callback that receives the Google Play services ConnectionResult when a connection attempt
 * fails.
 */
package com.walletconnect;

import com.google.android.gms.common.ConnectionResult;

public interface ConnectionResultCallback {
    void onConnectionFailed(ConnectionResult connectionResult);
}
