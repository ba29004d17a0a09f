/*
 * Acts as an abstract Binder that is its own IInterface. The constructor registers the object
 * under a descriptor, and onTransact uses type to route each incoming call to one dispatch method.
 * Type 1 goes to dispatchRequest, 0 to dispatchCallback and 3 to dispatchNotify. Type 2, 4 and any
 * other value go to dispatchDefault, which returns false unless a subclass overrides it.
 */
package com.walletconnect;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class ServiceBinderStub extends Binder implements IInterface {
    public final int type;

    public ServiceBinderStub(String descriptor, int type) {
        this.type = type;
        switch (this.type) {
            case 1:
                attachInterface(this, descriptor);
                return;
            case 0:
                attachInterface(this, descriptor);
                return;
            case 3:
                attachInterface(this, descriptor);
                return;
            case 4:
                // Type 4 ignores the descriptor argument and registers the fixed app-update
                // callback name, so its calls are checked against that name.
                attachInterface(this, "com.google.android.play.core.appupdate.protocol.IAppUpdateServiceCallback");
                return;
            case 2:
                attachInterface(this, descriptor);
                return;
        }
        attachInterface(this, descriptor);
    }

    public abstract boolean dispatchCallback(int code, Parcel data, Parcel reply);

    /**
     * Returning false tells Binder the code was not handled. Subclasses of type 2, 4 or an
     * unlisted type must override this to serve any call.
     */
    public boolean dispatchDefault(int code, Parcel data, Parcel reply) {
        return false;
    }

    public abstract boolean dispatchNotify(int code, Parcel data, Parcel reply);

    public abstract boolean dispatchRequest(int code, Parcel data, Parcel reply);

    @Override
    public final IBinder asBinder() {
        return this;
    }

    // Codes above 0xFFFFFF go to the base Binder first; others must carry this interface's descriptor.
    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (this.type) {
            case 1:
                if (code > 16777215) {
                    // If the base Binder declines a high code, the call still reaches the dispatch
                    // method below, with no descriptor check.
                    if (super.onTransact(code, data, reply, flags)) {
                        return true;
                    }
                } else {
                    // enforceInterface throws SecurityException when the caller's interface token
                    // differs, so a mismatched call never reaches dispatch.
                    data.enforceInterface(getInterfaceDescriptor());
                }
                return dispatchRequest(code, data, reply);
            case 0:
                if (code > 16777215) {
                    if (super.onTransact(code, data, reply, flags)) {
                        return true;
                    }
                } else {
                    data.enforceInterface(getInterfaceDescriptor());
                }
                return dispatchCallback(code, data, reply);
            case 3:
                if (code > 16777215) {
                    if (super.onTransact(code, data, reply, flags)) {
                        return true;
                    }
                } else {
                    data.enforceInterface(getInterfaceDescriptor());
                }
                return dispatchNotify(code, data, reply);
            case 2:
                if (code > 16777215) {
                    if (super.onTransact(code, data, reply, flags)) {
                        return true;
                    }
                } else {
                    data.enforceInterface(getInterfaceDescriptor());
                }
                return dispatchDefault(code, data, reply);
        }
        // Type 4 and every unlisted type land here. For example, type 4 with code 5 is checked
        // against the app-update name and then handed to dispatchDefault.
        if (code > 16777215) {
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        } else {
            data.enforceInterface(getInterfaceDescriptor());
        }
        return dispatchDefault(code, data, reply);
    }
}
