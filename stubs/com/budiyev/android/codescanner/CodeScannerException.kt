// Stand-in for com.budiyev.android:code-scanner (CodeScannerException), written for this project from its callers.
package com.budiyev.android.codescanner

/** Wraps a decoding failure that no ErrorCallback took. */
class CodeScannerException(cause: Throwable) : RuntimeException(cause)
