package com.walletconnect;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.moduleinstall.ModuleInstallResponse;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Callback that stores the module install response and completes a {@link TaskCompletionSource} with the call's status.
 */
public final class ModuleInstallStatusCallback extends ModuleInstallCallbackBase {
    public final AtomicReference resultHolder;
    public final TaskCompletionSource taskSource;

    public ModuleInstallStatusCallback(ModuleInstallClient moduleInstallClient, AtomicReference atomicReference, TaskCompletionSource taskCompletionSource) {
        resultHolder = atomicReference;
        taskSource = taskCompletionSource;
    }

    @Override
    public final void onResult(Status status, ModuleInstallResponse response) {
        if (response != null) {
            resultHolder.set(response);
        }
        TaskUtils.complete(status, null, taskSource);
        boolean isSuccess = status.A();
        if (!isSuccess || (response != null && response.b)) {
            // The call carries no install listener (its listener binder is null), so there is
            // none to unregister once the install ends.
        }
    }
}
