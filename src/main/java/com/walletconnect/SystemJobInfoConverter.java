/*
 * Holds a ComponentName for SystemJobService, built from the application context, and creates a
 * log tag once when the class loads.
 */
package com.walletconnect;

import android.content.ComponentName;
import android.content.Context;

import androidx.work.impl.background.systemjob.SystemJobService;

public final class SystemJobInfoConverter {

    public final ComponentName jobServiceComponent;

    static {
        LogTagUtils.createTag("SystemJobInfoConverter");
    }

    public SystemJobInfoConverter(Context context) {
        Context appContext = context.getApplicationContext();
        this.jobServiceComponent = new ComponentName(appContext, SystemJobService.class);
    }

}
