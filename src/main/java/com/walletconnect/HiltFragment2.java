/*
 * Fragment base that lazily builds a Hilt component manager around the base fragment's context,
 * hands that manager out as its own context, and injects dependencies once. O and P both create
 * the manager before calling inject. The injected flag stops a second injection when both of them
 * run.
 */
package com.walletconnect;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import io.vallazo.ui.item.preview.ui.seller.ItemPreviewV2SellerFragment;

public abstract class HiltFragment2 extends BaseFragment {
    public dagger.hilt.android.internal.managers.a componentManager;
    public boolean contextChecked;
    public boolean injected = false;

    private void ensureComponentManager() {
        if (this.componentManager == null) {
            this.componentManager = new dagger.hilt.android.internal.managers.a(super.u(), this);
            this.contextChecked = ContextUtils2.check(super.u());
        }
    }

    @Override
    public final void O(Activity activity) {
        super.O(activity);
        dagger.hilt.android.internal.managers.a manager = this.componentManager;
        // An existing manager must unwrap to this same activity; attaching to a different one
        // fails the check with the given message.
        HiltChecks.checkState(manager == null || ManagerUtils.unwrap(manager) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentManager();
        inject();
    }

    @Override
    public final void P(Context context) {
        super.P(context);
        ensureComponentManager();
        inject();
    }

    @Override
    public final LayoutInflater V(Bundle bundle) {
        LayoutInflater inflater = super.V(bundle);
        return inflater.cloneInContext(new dagger.hilt.android.internal.managers.a(inflater, this));
    }

    @Override
    public final Context u() {
        // With no base context and no earlier successful context check, null is returned instead
        // of creating a manager.
        if (super.u() == null && !this.contextChecked) {
            return null;
        }
        ensureComponentManager();
        return this.componentManager;
    }

    @Override
    public final void inject() {
        if (!this.injected) {
            this.injected = true;
            // Assumes this object is an ItemPreviewV2SellerFragment; the next statement sets its
            // dependency from the singleton component's provider.
            SellerFragmentInjector injector = (SellerFragmentInjector) component();
            ((ItemPreviewV2SellerFragment) this).dependency = (SellerDependency) ((FragmentComponentImpl) injector).singletonComponent.dependencyProvider.get();
        }
    }
}
