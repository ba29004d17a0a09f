/*
 * Static pass-throughs that read the content authorities and URIs that triggered a job from its
 * JobParameters; the platform returns null when no content change triggered it.
 */
package com.walletconnect;

import android.app.job.JobParameters;
import android.net.Uri;

public abstract class JobTriggerUtils {
    public static String[] getTriggeredAuthorities(JobParameters jobParameters) {
        return jobParameters.getTriggeredContentAuthorities();
    }

    public static Uri[] getTriggeredUris(JobParameters jobParameters) {
        return jobParameters.getTriggeredContentUris();
    }
}
