/*
 * Shared static state: two mutable lists and a boolean flag, all changed elsewhere.
 */
package com.walletconnect;

import java.util.ArrayList;

public abstract class RegistryHolder {
   public static final ArrayList pendingItems = new ArrayList();
   public static final ArrayList activeItems = new ArrayList();
   public static boolean initialized;
}
