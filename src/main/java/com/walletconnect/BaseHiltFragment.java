/*
 * Connects a bottom-sheet fragment to Hilt. It wraps the host context in a component-manager
 * context, builds the generated component lazily, and injects webContentManager on the first
 * attach. onAttach creates the wrapper through ensureComponentManager before calling inject.
 * getContext and onGetLayoutInflater hand out wrapped contexts, so lookups and inflated views see
 * the Hilt context. The component holder is created with double-checked locking on componentLock.
 */
package com.walletconnect;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import io.vallazo.ui.gamification.base.BaseVnessWebViewFragment;

public abstract class BaseHiltFragment extends BaseBottomSheetFragment implements ComponentProvider {
    public dagger.hilt.android.internal.managers.a componentManager;
    public boolean contextIsHilt;
    /**
     * volatile, so the unsynchronized first check in generatedComponent sees a fully built holder
     * once another thread has published it.
     */
    public volatile ManagerUtils componentHolder;
    public final Object componentLock = new Object();
    /**
     * Guards inject so that repeated attaches inject only once.
     */
    public boolean injected = false;

    public final void ensureComponentManager() {
        if (this.componentManager == null) {
            this.componentManager = new dagger.hilt.android.internal.managers.a(super.getContext(), this);
            this.contextIsHilt = ContextUtils2.isContextFixDisabled(super.getContext());
        }
    }

    public final void inject() {
        if (!this.injected) {
            this.injected = true;
            // The cast below targets BaseVnessWebViewFragment, so inject only succeeds in that
            // subclass; any other subclass fails with ClassCastException.
            WebViewFragmentInjector injector = (WebViewFragmentInjector) generatedComponent();
            ((BaseVnessWebViewFragment) this).webContentManager = (WebContentManager) ((FragmentComponentImpl) injector).appComponent.webContentManagerProvider.get();
        }
    }

    @Override // com.walletconnect.ComponentProvider
    public final Object generatedComponent() {
        if (this.componentHolder == null) {
            synchronized (this.componentLock) {
                if (this.componentHolder == null) {
                    this.componentHolder = new ManagerUtils(this);
                }
            }
        }
        return this.componentHolder.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // super.getContext() is null before attach. In that case null is returned unless
        // contextIsHilt is set; otherwise ensureComponentManager runs and the wrapper is returned.
        if (super.getContext() == null && !this.contextIsHilt) {
            return null;
        }
        ensureComponentManager();
        return this.componentManager;
    }

    @Override
    public final ViewModelProviderFactory getDefaultViewModelProviderFactory() {
        return ResultUtils.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Activity activity) {
        N1 = true;
        dagger.hilt.android.internal.managers.a aVar = this.componentManager;
        // Attaching again to a different activity fails this check, because the wrapper made on
        // the first attach still refers to the old activity.
        StateChecks.checkState(aVar == null || ManagerUtils.findActivity(aVar) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentManager();
        inject();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentManager();
        inject();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(bundle);
        // The inflater is cloned with a wrapper context built around it, so views inflated through
        // it receive the Hilt context.
        return layoutInflater.cloneInContext(new dagger.hilt.android.internal.managers.a(layoutInflater, this));
    }
}
