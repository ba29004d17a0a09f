/*
 * Single entry point that runs prepareView on a given view.
 */
package com.walletconnect

import android.view.View

object ViewHelper {

    fun prepare(view: View) {
        view.prepareView()
    }
}
