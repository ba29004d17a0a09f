/*
 * Binder client for the module install service interface, built on ServiceClient from a given
 * IBinder.
 */
package com.walletconnect;

import android.os.IBinder;

public final class ModuleInstallProxy extends ServiceClient {
    public ModuleInstallProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.common.moduleinstall.internal.IModuleInstallService", 1);
    }
}
