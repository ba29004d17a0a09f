// Stands in for part of img.ly's editor SDK, written from its caller (AsyncToolPanelView): the asynchronous layout inflater of the editor's panels.
package com.walletconnect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;

/** Inflates layouts for [context] on the shared inflate thread [c]; the results come back through [b]. */
public final class nt9 {
    /** The inflater of the context. */
    public final LayoutInflater a;
    /** The main thread's handler. */
    public final Handler b;
    /** The inflate thread. */
    public final Object c;

    public nt9(Context context) {
        a = LayoutInflater.from(context);
        b = new Handler(Looper.getMainLooper());
        c = g40.get();
    }
}
