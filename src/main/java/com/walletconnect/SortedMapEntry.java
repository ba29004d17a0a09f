/*
 * Mutable map entry tied to a SmallSortedMap and ordered by key alone. equals and hashCode follow
 * the Map.Entry rules, so it equals any other entry with an equal key and value. Writes go through
 * setValue, which first calls the owner's checkMutable.
 */
package com.walletconnect;

import java.util.Map;

public final class SortedMapEntry implements Comparable, Map.Entry {
    public final SmallSortedMap owner;
    public final Comparable key;
    public Object value;

    public SortedMapEntry(SmallSortedMap owner, Comparable key, Object value) {
        this.owner = owner;
        this.key = key;
        this.value = value;
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof Map.Entry)) {
            return false;
        }
        Map.Entry entry = (Map.Entry) object;
        Comparable keyCopy = this.key;
        Object entryKey = entry.getKey();
        boolean keysEqual = false;
        // A null key or value matches only null, and values are compared only after the keys
        // match.
        boolean keysMatch = keyCopy == null ? entryKey == null : keyCopy.equals(entryKey);
        if (keysMatch) {
            Object valueCopy = this.value;
            Object entryValue = entry.getValue();
            keysEqual = valueCopy == null ? entryValue == null : valueCopy.equals(entryValue);
        }
        return keysEqual;
    }

    @Override
    public final Object getKey() {
        return this.key;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    @Override
    public final int hashCode() {
        Comparable keyCopy = this.key;
        Object valueCopy = this.value;
        // Key hash XOR value hash, with 0 for null; an entry whose key and value are both null
        // hashes to 0.
        return (valueCopy != null ? valueCopy.hashCode() : 0) ^ (keyCopy == null ? 0 : keyCopy.hashCode());
    }

    @Override
    public final Object setValue(Object value) {
        int i = SmallSortedMap.DEFAULT_SIZE;
        // checkMutable runs before the write, so if it throws, the entry keeps its old value.
        this.owner.checkMutable();
        Object oldValue = this.value;
        this.value = value;
        return oldValue;
    }

    @Override
    public final String toString() {
        String valueOf = String.valueOf(this.key);
        String valueOf2 = String.valueOf(this.value);
        int length = valueOf.length();
        int i = length + 1;
        int length2 = valueOf2.length();
        // Capacity is the combined length of key, "=" and value; key "ab" and value "xyz" give 6.
        StringBuilder sb = new StringBuilder(length2 + i);
        return ComposeUtils.appendThreeStrings(sb, valueOf, "=", valueOf2);
    }

    @Override
    public final int compareTo(Object o) {
        // Compares keys only, so it can return 0 for entries whose values differ, unlike equals; a
        // null key or an argument that is not a SortedMapEntry throws.
        return this.key.compareTo(((SortedMapEntry) o).key);
    }
}
