/*
 * Registers every activity with ActivityTracker as soon as that activity is created.
 */
package com.walletconnect

import android.app.Activity
import android.os.Bundle

class ActivityCallbacks : ActivityLifecycleAdapter() {
    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        ActivityTracker.track(activity)
    }
}
