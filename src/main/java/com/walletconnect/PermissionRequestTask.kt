/*
 * Requests the runtime permissions that the host's context does not yet hold, or reports success
 * at once if all of them are held. run() collects the missing permissions and registers the
 * callback in PermissionRequests.pending under a request code that is not already there. It then
 * asks the host's activity, or else its framework fragment, or else its support fragment, to
 * request them.
 */
package com.walletconnect

import android.app.Activity
import android.app.Fragment
import android.content.Context
import kotlin.math.roundToInt
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.manager.StateHandler

class PermissionRequestTask(
    private val host: PermissionHost,
    private val permissions: Array<String>,
    private val callback: PermissionCallback
) : AsyncTaskBase() {

    override fun run() {
        val requestList = HashSet<String>()
        val context: Context = host.getContext()

        for (permission in permissions) {
            // Any non-zero check result counts as missing, and a permission listed twice is
            // requested once because requestList is a set.
            if (SelfPermissions.check(context, permission) != 0) {
                requestList.add(permission)
            }
        }

        if (requestList.size > 0) {
            // Starts from a fixed code and draws a random one in 0..Int.MAX_VALUE only while the
            // current code is already pending.
            var requestCode = 42167

            // Pick a request code that is not pending yet
            while (PermissionRequests.pending.containsKey(requestCode)) {
                requestCode = (Math.random() * Int.MAX_VALUE).roundToInt()
            }


            PermissionRequests.pending.put(requestCode, PermissionRequest(callback))


            try {
                StateHandler.get(host.getContext()).getStateModel(EditorShowState::class.java)
            } catch (e: StateHandler.StateHandlerNotFoundException) {
                e.printStackTrace()
            }

            val permissionArray = requestList.toTypedArray()
            // The first non-null target wins, and if all three are null the !! on the support
            // fragment throws NullPointerException.
            val activity = host.activity as Activity?
            if (activity != null) {
                activity.requestPermissions(permissionArray, requestCode)
                return
            }

            val fragment = host.fragment as Fragment?
            if (fragment != null) {
                fragment.requestPermissions(permissionArray, requestCode)
                return
            }

            val supportFragment = host.supportFragment as androidx.fragment.app.Fragment?
            supportFragment!!.requestPermissions(permissionArray, requestCode)
        } else {
            // When nothing is missing, the callback is called directly from run() and no request
            // code is reserved.
            callback.onPermissionsGranted()
        }
    }
}
