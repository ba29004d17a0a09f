/*
 * Cancellation action that clears the view-model closeables it reaches through the module provider
 * it stores.
 */
package com.walletconnect;

public final class CancelableAction extends ViewModelInstance {
    public final RetainedComponent handle;

    public CancelableAction(ViewModelModuleProvider viewModelModuleProvider) {
        this.handle = viewModelModuleProvider;
    }

    @Override
    public final void cancel() {
        // The entry point is cast to ViewModelModuleProvider, so an entry of any other type throws
        // ClassCastException before clear runs.
        LifecycleEntryPoint entryPoint = (LifecycleEntryPoint) AppUtils2.getComponent(LifecycleEntryPoint.class, this.handle);
        ((ViewModelCloseables) ((ViewModelModuleProvider) entryPoint).lifecycleProvider.get()).clear();
    }
}
