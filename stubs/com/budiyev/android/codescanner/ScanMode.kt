// Stand-in for com.budiyev.android:code-scanner (ScanMode), written for this project from its callers.
package com.budiyev.android.codescanner

/** SINGLE stops the preview after one decode, CONTINUOUS keeps decoding, PREVIEW never decodes. */
enum class ScanMode {
    SINGLE,
    CONTINUOUS,
    PREVIEW,
}
