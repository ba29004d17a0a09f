/*
 * Named option whose identity is its key alone: equals and hashCode use only the key, so two
 * options with the same key and different values are equal.
 */
package com.walletconnect;

import android.text.TextUtils;

public final class Option<T> {
    public static final MetricsRegistry DEFAULT_CONVERTER = new MetricsRegistry();
    public final KeyUpdater converter;
    public volatile byte[] keyBytes;
    public final String key;
    public final Object value;

    public Option(String key, Object value, KeyUpdater converter) {

        // TextUtils.isEmpty is true for null as well as for "", so both are rejected.
        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException("Must not be null or empty");
        }
        this.key = key;
        this.value = value;
        this.converter = converter;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof Option) {
            Option<?> option = (Option<?>) obj;
            return this.key.equals(option.key);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.key.hashCode();
    }

    /**
     * The arguments are value then key, the reverse of the constructor's order; every option made
     * here shares the one default converter.
     */
    public static <T> Option<T> of(T value, String key) {

        return new Option<>(key, value, DEFAULT_CONVERTER);
    }


    @Override
    public final String toString() {
        return "Option{key='" + this.key + "'}";
    }
}
