package com.walletconnect;

import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;

/**
 * The activity-retained component: it lives as long as its activity's view models, on the app
 * component, with the retained lifecycle that is cleared when they are.
 */
public final class RetainedComponent implements RetainedComponentImpl {
    public final AppComponent appComponent;
    public final RetainedLifecycleImpl lifecycle = new RetainedLifecycleImpl();

    public RetainedComponent(AppComponent appComponent) {
        this.appComponent = appComponent;
    }
}
