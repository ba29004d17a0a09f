package com.walletconnect;

import android.content.Context;

/**
 * The creation settings store (AppSettingsStore, the screens' CreationUtils) that the activity
 * component builds on the application context for the activities it injects.
 */
public class AppRequestQueue extends AppSettingsStore {
    public AppRequestQueue(Context context) {
        super(context);
    }
}
