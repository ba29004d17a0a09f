/*
 * Marker interface that adds no methods to Android's Binder IInterface.
 */
package com.walletconnect;

import android.os.IInterface;

public interface RemoteServiceInterface extends IInterface {
}
