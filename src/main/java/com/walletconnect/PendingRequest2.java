/*
 * A ServiceTask whose execute picks one of three paths by kind: 0 asks the remote update binder
 * for update info, 1 asks it to complete an update, and any other value queues the completion
 * source on a ServiceConnector and runs the payload task there. owner must be an AppUpdateService
 * for kinds 0 and 1 and a ServiceConnector otherwise. payload must be a String or a ServiceTask to
 * match, or the casts throw ClassCastException.
 */
package com.walletconnect;

import android.os.RemoteException;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class PendingRequest2 extends ServiceTask {
    public final int kind;
    public final Object owner;
    public final TaskCompletionSource taskSource;
    public final Object payload;

    /**
     * Fixes kind at 0. The first TaskCompletionSource goes to the superclass, and the second is
     * the one execute completes or fails.
     */
    public PendingRequest2(AppUpdateService service, TaskCompletionSource context, String updateAvailability, TaskCompletionSource completionSource) {
        super(context);
        this.kind = 0;
        owner = service;
        this.payload = updateAvailability;
        this.taskSource = completionSource;
    }

    public PendingRequest2(Object owner, TaskCompletionSource completionSource, TaskCompletionSource source, Object payload, int kind) {
        super(completionSource);
        this.kind = kind;
        this.owner = owner;
        this.taskSource = source;
        this.payload = payload;
    }

    @Override
    public final void execute() {
        switch(kind) {
            case 0: {
                TaskCompletionSource completionSource = taskSource;
                Object request = owner;
                Object requestPayload = payload;

                try {
                    ((AppUpdateBinder)((AppUpdateService)request).connection.service).requestUpdateInfo(((AppUpdateService)request).packageName, AppUpdateService.requestExtras((AppUpdateService)request, (String)requestPayload), new UpdateInfoCallback((AppUpdateService)request, completionSource, (String)requestPayload));
                } catch (RemoteException exception) {
                    // A RemoteException is logged with the payload and set on the task as a
                    // RuntimeException, so the task's listeners receive a failure.
                    AppUpdateService.logger.error(exception, "requestUpdateInfo(%s)", ((String)requestPayload));
                    completionSource.trySetException(new RuntimeException(exception));
                }
                return;
            }
            case 1: {
                TaskCompletionSource completionSource = taskSource;
                Object responseMessage = owner;

                try {
                    ((AppUpdateBinder)((AppUpdateService)responseMessage).connection.service).completeUpdate(((AppUpdateService)responseMessage).packageName, AppUpdateService.defaultExtras(), new CompleteUpdateCallback((AppUpdateService)responseMessage, completionSource));
                } catch (RemoteException cause) {
                    AppUpdateService.logger.error(cause, "completeUpdate(%s)", (String) payload);
                    completionSource.trySetException(new RuntimeException(cause));
                    return;
                }
                return;
            }


            default: {
                TaskCompletionSource task = taskSource;
                Object destination = owner;

                // Registration, listener attachment and the counter increment all happen under the
                // connector lock before runTask, so concurrent executes update pendingTasks and
                // activeCount together.
                synchronized(((ServiceConnector)destination).lock) {
                    ServiceConnector svc = ((ServiceConnector)destination);
                    svc.pendingTasks.add(task);
                    Task taskToAttach = task.getTask();
                    OnCompleteListener listener = new CompletionListener(0, svc, task);
                    taskToAttach.addOnCompleteListener(listener);

                    // getAndIncrement returns the old count, so the debug line appears only when
                    // an earlier request has already incremented it.
                    if (((ServiceConnector)destination).activeCount.getAndIncrement() > 0) {
                        ((ServiceConnector)destination).logger.debug("Already connected to the service.");
                    }

                    ServiceConnector.runTask((ServiceConnector)destination, (ServiceTask)payload);
                }
            }
        }

    }
}
