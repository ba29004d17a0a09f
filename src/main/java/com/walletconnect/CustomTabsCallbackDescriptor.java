/*
 * Declares the binder interface token for the Custom Tabs callback, built at class load by turning
 * each '$' into '.'.
 */
package com.walletconnect;

import android.os.IInterface;

public interface CustomTabsCallbackDescriptor extends IInterface {
    public static final String DESCRIPTOR = "android$support$customtabs$ICustomTabsCallback".replace('$', '.');
}
