package com.walletconnect;

/**
 * Builds a view model's component: the singleton and activity-retained components it stands on,
 * and the saved state and lifecycle of the view model being created (set before each build).
 */
public final class ViewModelComponentBuilder {
    public final SingletonComponentImpl singletonComponent;
    public final RetainedComponentImpl retainedComponent;
    public Object extras;
    public ViewModelCloseables closeables;

    public ViewModelComponentBuilder(AppComponent appComponent, RetainedComponent retainedComponent) {
        this.singletonComponent = appComponent;
        this.retainedComponent = retainedComponent;
    }
}
