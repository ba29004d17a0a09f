// Stand-in for com.budiyev.android:code-scanner (ErrorCallback), written for this project from its callers.
package com.budiyev.android.codescanner

fun interface ErrorCallback {
    fun onError(thrown: Throwable)
}
