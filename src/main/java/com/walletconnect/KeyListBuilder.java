package com.walletconnect;

import java.util.ArrayList;
import java.util.Collection;

/** Collects keys in the order they are added, starting from the given ones (none when null). */
public final class KeyListBuilder {
    public final ArrayList<String> items = new ArrayList<>();

    public KeyListBuilder(Collection<String> initial) {
        if (initial != null) {
            items.addAll(initial);
        }
    }

    public KeyListBuilder add(String key) {
        items.add(key);
        return this;
    }
}
