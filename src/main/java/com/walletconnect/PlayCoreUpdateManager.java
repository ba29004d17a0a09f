/*
 * Front end for in-app update checks. requestUpdateInfo asks the update service about this app's
 * package over the service connection and returns a Task that the posted requests complete later.
 * registerListener adds install-state listeners to a shared registry. Callers should attach
 * listeners to the returned Task rather than expect it to be done when it returns.
 */
package com.walletconnect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class PlayCoreUpdateManager implements OptionMarker {
    public final AppUpdateService playCoreManager;
    public final InstallListenerRegistry listenerRegistry;
    public final Context context;

    public PlayCoreUpdateManager(AppUpdateService updateService, InstallListenerRegistry listenerRegistry, Context context) {
        new Handler(Looper.getMainLooper());
        this.playCoreManager = updateService;
        this.listenerRegistry = listenerRegistry;
        this.context = context;
    }

    public final Task requestUpdateInfo() {
        String packageName = this.context.getPackageName();
        AppUpdateService updateService = this.playCoreManager;
        ServiceConnectionManager connection = updateService.connection;
        // Without a service connection no request is made, and the service's unavailableTask
        // result is returned at once.
        if (connection == null) {
            return AppUpdateService.unavailableTask();
        }
        AppUpdateService.logger.info("requestUpdateInfo(%s)", packageName);
        TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
        // The first request carries the service, the package name and the completion source. The
        // second wraps it with the connection and is posted to the connection's handler, so the
        // work runs on that handler's thread rather than the caller's.
        PendingRequest request1 = new PendingRequest(updateService, taskCompletionSource, packageName, taskCompletionSource);
        PendingRequest request2 = new PendingRequest(connection, taskCompletionSource, taskCompletionSource, request1, 2);
        connection.getHandler().post(request2);
        return taskCompletionSource.getTask();
    }

    /**
     * Takes this manager's lock and then the registry's lock. The list add and updateRegistration
     * therefore happen together for any other code that locks the same registry.
     */
    public final synchronized void registerListener(InstallStateListener listener) {
        InstallListenerRegistry registry = this.listenerRegistry;
        synchronized (registry) {
            registry.logger.info("registerListener");
            // The null check comes after the log call, so a null listener is still logged but
            // never reaches the list.
            if (listener == null) {
                throw new NullPointerException("Registered Play Core listener should not be null.");
            }
            registry.listeners.add(listener);
            registry.updateRegistration();
        }
    }
}
