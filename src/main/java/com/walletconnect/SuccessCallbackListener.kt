/*
 * Adapts a lambda to a Play services task success listener and passes the result through
 * unchanged.
 */
package com.walletconnect

import com.google.android.gms.tasks.OnSuccessListener

class SuccessCallbackListener(private val callback: (Any?) -> Unit): OnSuccessListener<Any?> {
    override fun onSuccess(result: Any?) {
        callback.invoke(result)
    }

}
