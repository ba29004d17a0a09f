/*
 * Fragment base that performs Hilt injection. It wraps the host context in a
 * ViewComponentManager.FragmentContextWrapper, created lazily once and then reused, and injects
 * members when the fragment attaches. getContext and the layout inflater both expose wrapped
 * contexts. inject fills the itemsDependency field of PublicProfileItemsFragment from the
 * singleton component's provider, so the cast fails for any other subclass.
 */
package com.walletconnect;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import io.vallazo.ui.user.preview.publicProfile.PublicProfileItemsFragment;

public abstract class HiltFragment extends BaseFragment {
    public ViewComponentManager.FragmentContextWrapper componentManager;
    public boolean contextAttached;
    public boolean injected = false;

    private void initComponentManager() {
        if (this.componentManager == null) {
            // contextAttached records whether the base context was attached when the wrapper was
            // made. getContext uses it to keep returning the wrapper even after super.getContext
            // becomes null.
            this.componentManager = new ViewComponentManager.FragmentContextWrapper(super.getContext(), this);
            this.contextAttached = ContextUtils2.isContextAttached(super.getContext());
        }
    }

    @Override
    public final void onAttachActivity(Activity activity) {
        super.onAttachActivity(activity);
        ViewComponentManager.FragmentContextWrapper aVar = this.componentManager;
        boolean z = true;
        // Attaching to an activity other than the existing wrapper's fails the state check,
        // because initComponentManager keeps the first wrapper.
        if (aVar != null && ManagerUtils.findActivity(aVar) != activity) {
            z = false;
        }
        FieldElementEncoder.checkState(z, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentManager();
        inject();
    }

    @Override
    public final void onAttachContext(Context context) {
        super.onAttachContext(context);
        initComponentManager();
        inject();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        return onGetLayoutInflater.cloneInContext(new ViewComponentManager.FragmentContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public final Context getContext() {
        if (super.getContext() == null && !this.contextAttached) {
            return null;
        }
        initComponentManager();
        return this.componentManager;
    }

    @Override
    public final void inject() {
        // The flag makes repeated attach callbacks inject only once.
        if (this.injected) {
            return;
        }
        this.injected = true;
        FragmentComponent fragmentComponent = (FragmentComponent) generatedComponent();
        ((PublicProfileItemsFragment) this).itemsDependency = (PublicProfileItemsDependency) ((FragmentComponentHolder) fragmentComponent).singletonComponent.dependencyProvider.get();
    }
}
