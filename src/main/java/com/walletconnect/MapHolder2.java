/*
 * Holds a single mutable HashMap, created with the instance and never reassigned.
 */
package com.walletconnect;

import java.util.HashMap;

public final class MapHolder2 {

    public final HashMap store = new HashMap<>();
}
