package com.walletconnect;

import java.util.HashMap;
import java.util.LinkedHashMap;

public final class MapHolder {
    public final HashMap map;

    public MapHolder() {
        this.map = new HashMap();
    }

    // The capacity is always sized for 47 entries; the argument is not read.
    public MapHolder(int i) {
        // 47 / 0.75 + 1 = 63.67, truncated to an initial capacity of 63.
        this.map = new LinkedHashMap((int) (47 / 0.75f + 1.0f));
    }
}
