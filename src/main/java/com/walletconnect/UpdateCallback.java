/*
 * Callback for an app update service request. When onRequestInfo or onCompleteUpdate arrives, it
 * removes its own TaskCompletionSource from the connection manager's pending set under the
 * manager's lock, posts a ConnectionTask with code 0 to the manager's handler, and logs the event
 * name.
 */
package com.walletconnect;

import android.os.Bundle;

import com.google.android.gms.tasks.TaskCompletionSource;

public abstract class UpdateCallback extends AppUpdateCallbackStub {
    public final AppUpdateService owner;

    public final Logger2 callback;

    public final TaskCompletionSource taskSource;

    public UpdateCallback(AppUpdateService callbackListener, Logger2 callback, TaskCompletionSource taskCompletionSource) {
        this.owner = callbackListener;
        this.callback = callback;
        this.taskSource = taskCompletionSource;
    }

    @Override
    public void onRequestInfo(Bundle unused) {
        ServiceConnectionManager scope = this.owner.connectionManager;
        TaskCompletionSource taskSource = this.taskSource;
        // Removing under scope.lock keeps the pending collection consistent with other threads
        // that use the same lock.
        synchronized (scope.lock) {
            scope.pendingTasks.remove(taskSource);
        }
        // Posting only after the removal means the task, when it runs, no longer finds this
        // request's source among the pending tasks.
        scope.getHandler().post(new ConnectionTask(scope, 0));
        this.callback.info("onRequestInfo", new Object[0]);
    }

    @Override
    public void onCompleteUpdate(Bundle unused) {
        ServiceConnectionManager scope = this.owner.connectionManager;
        TaskCompletionSource taskSource = this.taskSource;
        synchronized (scope.lock) {
            scope.pendingTasks.remove(taskSource);
        }
        scope.getHandler().post(new ConnectionTask(scope, 0));
        this.callback.info("onCompleteUpdate", new Object[0]);
    }
}
