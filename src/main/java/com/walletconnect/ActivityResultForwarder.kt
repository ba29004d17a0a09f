/*
 * Hands each activity result's request code and intent on to owner.g, with null third.
 */
package com.walletconnect

import android.content.Intent

class ActivityResultForwarder(private val owner: LoginManagerHolder):ActivityResultCallback2{

    override fun onActivityResult(requestCode : Int,data : Intent?){
        owner.g(requestCode,data,null)
    }
}
