// Stand-in for com.budiyev.android:code-scanner (AutoFocusMode), written for this project from its callers.
package com.budiyev.android.codescanner

/** Kept as a setting only: the stand-in has no camera to focus. */
enum class AutoFocusMode {
    SAFE,
    CONTINUOUS,
}
