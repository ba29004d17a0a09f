/*
 * Looks up a package's signing signatures through PackageManager, using flag 64, which is
 * PackageManager.GET_SIGNATURES. An unknown package throws NameNotFoundException.
 */
package com.walletconnect;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

public final class SignatureFetcher extends ProviderInfoQuery {
    public SignatureFetcher() {
    }

    @Override
    public final Signature[] getSignatures(PackageManager pm, String packageName) throws PackageManager.NameNotFoundException {
        PackageInfo info = pm.getPackageInfo(packageName, 64);
        return info.signatures;
    }
}
