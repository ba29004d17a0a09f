/*
 * AppUtils variant that resolves an intent against content providers, with flags 0, and reads each
 * result's providerInfo.
 */
package com.walletconnect;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;

import java.util.List;

public abstract class ProviderInfoQuery extends AppUtils {

    @Override
    public final List queryReceivers(PackageManager packageManager, Intent intent) {
        return packageManager.queryIntentContentProviders(intent, 0);
    }

    @Override
    public final ProviderInfo getProviderInfo(ResolveInfo resolveInfo) {
        return resolveInfo.providerInfo;
    }
}
