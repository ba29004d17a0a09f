// Stands in for part of img.ly's editor SDK, written from its caller (AsyncToolPanelView): one request of the asynchronous layout inflater.
package com.walletconnect;

import android.view.View;
import android.view.ViewGroup;

public final class f40 {
    /** The inflater the request was made through. */
    public nt9 a;
    /** The parent the layout is inflated for. */
    public ViewGroup b;
    /** The layout resource. */
    public int c;
    /** The inflated view, once there is one. */
    public View d;
    /** Who is told when the view is inflated. */
    public h40 e;
}
