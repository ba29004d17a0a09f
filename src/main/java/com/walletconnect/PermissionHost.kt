package com.walletconnect

import android.app.Activity
import android.app.Fragment
import android.content.Context
import android.content.Intent

/**
 * The screen that asks for the editor's permissions and starts the editor for a result: an
 * activity here. The fragment slots stay empty, since callers host the request in an activity.
 */
class PermissionHost(@JvmField val activity: Activity?) {
    @JvmField
    val fragment: Fragment? = null

    @JvmField
    val supportFragment: androidx.fragment.app.Fragment? = null

    fun getContext(): Context = activity ?: fragment?.activity ?: supportFragment!!.requireContext()

    fun startActivityForResult(intent: Intent, requestCode: Int) {
        activity?.startActivityForResult(intent, requestCode)
    }
}
