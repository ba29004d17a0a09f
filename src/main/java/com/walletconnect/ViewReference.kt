/*
 * Keeps a view weakly with its map key; getView returns null once the view has been
 * garbage-collected.
 */
package com.walletconnect

import android.view.View
import java.lang.ref.WeakReference

class ViewReference(view: View, viewMapKey: String) {
    val viewRef: WeakReference<View> = WeakReference(view)
    val viewMapKey: String = viewMapKey


    fun getView(): View? {
        return viewRef.get()
    }
}
