// Stand-in for com.budiyev.android:code-scanner (DecodeCallback), written for this project from its callers.
package com.budiyev.android.codescanner

import com.google.zxing.Result

fun interface DecodeCallback {
    fun onDecoded(result: Result)
}
