/*
 * Decodes incoming Binder transactions for this interface descriptor. Transactions 2 and 3 each
 * carry an optional Bundle, which goes to onRequestResult or onUpdateResult; any other code is
 * left unhandled.
 */
package com.walletconnect;

import android.os.BadParcelableException;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public abstract class AppUpdateCallbackStub extends BinderStub implements AppUpdateServiceCallback {
    public AppUpdateCallbackStub() {
        super("com.google.android.play.core.appupdate.protocol.IAppUpdateServiceCallback", 4);
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel ignore) {

        switch(code) {

            case 2:
                Parcelable.Creator<Bundle> bundleCreator = Bundle.CREATOR;
                int initToken = ParcelHelper.initToken;
                Parcelable parcelable = null;

                // A non-zero int marks that a Bundle follows in the parcel; zero leaves the
                // callback argument null.
                if (data.readInt() != 0)
                    parcelable = (Parcelable)bundleCreator.createFromParcel(data);

                int dataAvail = data.dataAvail();

                // Every byte of the parcel must be consumed; leftover data, for example 4 unread
                // bytes, makes the call fail with BadParcelableException instead of reaching the
                // callback.
                if (dataAvail <= 0) {

                    onRequestResult(((Bundle)parcelable));
                    return true;
                }

                throw new BadParcelableException(RemoteConfigPrefsHelper.concatInt("Parcel data not fully consumed, unread size: ", dataAvail));
            case 3:
                bundleCreator = Bundle.CREATOR;
                initToken = ParcelHelper.initToken;
                parcelable = null;

                if (data.readInt() != 0)
                    parcelable = (Parcelable)bundleCreator.createFromParcel(data);

                Bundle bundle = (Bundle)parcelable;
                dataAvail = data.dataAvail();

                if (dataAvail <= 0) {

                    onUpdateResult(bundle);
                    return true;
                }

                throw new BadParcelableException(RemoteConfigPrefsHelper.concatInt("Parcel data not fully consumed, unread size: ", dataAvail));
            default :
                // Returning false tells the caller this code was not handled here.
                return false;
        }
    }
}
