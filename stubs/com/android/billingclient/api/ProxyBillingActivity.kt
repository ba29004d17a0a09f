// Stand-in for Google Play Billing's ProxyBillingActivity (see BillingClient.kt): the activity that
// hands a purchase flow's result back to the client through its result receiver X. The stand-in
// client starts no flow, so nothing opens it; the members are those the tree calls.
package com.android.billingclient.api

import android.app.Activity
import android.os.ResultReceiver

class ProxyBillingActivity : Activity() {
    @JvmField
    var X: ResultReceiver? = null
}
