/*
 * Completes a task when an update install finishes. After the base class handles the bundle, an
 * error code of 0 sets a null result, and any other code fails the task with an InstallException.
 */
package com.walletconnect;

import android.os.Bundle;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.play.core.install.InstallException;

public final class InstallCompleteCallback extends UpdateCallback {
    public InstallCompleteCallback(UpdateOwner updateOwner, TaskCompletionSource taskCompletionSource) {
        super(updateOwner, new Logger2("OnCompleteUpdateCallback", 0), taskCompletionSource);
    }
    @Override
    public final void onCompleteUpdate(Bundle bundle) {
        super.onCompleteUpdate(bundle);
        // A bundle without the key reads as -2, which takes the failure branch.
        int i = bundle.getInt("error.code", -2);
        TaskCompletionSource taskCompletionSource = this.taskSource;
        if (i != 0) {
            taskCompletionSource.trySetException(new InstallException(bundle.getInt("error.code", -2)));
        } else {
            taskCompletionSource.trySetResult(null);
        }
    }
}
