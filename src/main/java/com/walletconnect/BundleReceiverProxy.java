/*
 * Binder client proxy for the measurement IBundleReceiver interface: deliverBundle writes the
 * bundle into a fresh parcel and hands it to transactOneway with transaction code 1.
 */
package com.walletconnect;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

public final class BundleReceiverProxy extends ServiceClient implements CallbackStub {
   public BundleReceiverProxy(IBinder remote) {
      super(remote, "com.google.android.gms.measurement.api.internal.IBundleReceiver", 3);
   }

   @Override
   public final void deliverBundle(Bundle bundle) {
      Parcel data = this.obtainParcel();
      ParcelUtils.writeParcelable(data, bundle);
      this.transactOneway(data, 1);
   }
}
