package com.walletconnect;

import android.content.Context;

/** SettingsStore: the creation settings store (AppSettingsStore) under the name the Java graph hands to the view models. */
public class SettingsStore extends AppSettingsStore {
    public SettingsStore(Context context) {
        super(context);
    }
}
