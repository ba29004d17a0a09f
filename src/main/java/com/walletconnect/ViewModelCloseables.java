package com.walletconnect;

import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.hilt.android.lifecycle.RetainedLifecycle;

/** The lifecycle of one view model's component (Hilt's RetainedLifecycleImpl): its listeners run when the view model is cleared. */
public final class ViewModelCloseables {
    private final RetainedLifecycleImpl lifecycle = new RetainedLifecycleImpl();

    public void addOnClearedListener(RetainedLifecycle.OnClearedListener listener) {
        lifecycle.addOnClearedListener(listener);
    }

    public void dispatchOnCleared() {
        lifecycle.dispatchOnCleared();
    }
}
