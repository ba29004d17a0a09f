/*
 * Contract for a load destination that tracks its Request, reports its size through SizeCallback,
 * and gets start, failed, cleared and ready callbacks.
 */
package com.walletconnect;

import android.graphics.drawable.Drawable;

public interface ImageTarget extends LifecycleListener {
    Request getRequest();

    void getSize(SizeCallback sizeCallback);

    void onLoadCleared(Drawable drawable);

    void onLoadFailed(Drawable drawable);

    void onLoadStarted(Drawable drawable);

    void onResourceReady(Object obj, ResourceTransition resourceTransition);

    void removeSizeCallback(SizeCallback sizeCallback);

    void setRequest(Request request);
}
