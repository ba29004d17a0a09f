/*
 * Broadcast receiver that acts only on intents whose data names the com.google.android.gms
 * package. On a match it clears the connection owner's resolution state and posts message 3 to the
 * API manager's handler. It then dismisses the registry's dialog if it is showing and unregisters
 * itself from the stored context.
 */
package com.walletconnect;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

public final class GmsPackageReceiver extends BroadcastReceiver {
    public Context context;
    public final PendingResultRegistry owner;

    public GmsPackageReceiver(PendingResultRegistry registryEntry) {
        this.owner = registryEntry;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Uri data = intent.getData();
        // An intent without data gives null here, which fails the equals check, so the intent is
        // ignored.
        String schemeSpecificPart = data != null ? data.getSchemeSpecificPart() : null;
        if ("com.google.android.gms".equals(schemeSpecificPart)) {
            PendingResultRegistry registry = this.owner;
            ConnectionOwner connectionOwner = (ConnectionOwner) ((com.google.android.gms.common.api.internal.a) registry.pendingTasks).c;
            connectionOwner.resolutionState.set(null);
            Handler handler = connectionOwner.apiManager.n;
            handler.sendMessage(handler.obtainMessage(3));
            Dialog dialog = (Dialog) registry.pendingResults;
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // The lock and the nulling of context mean that a second matching broadcast finds
            // context null and does not unregister again.
            synchronized (this) {
                if (this.context != null) {
                    this.context.unregisterReceiver(this);
                }
                this.context = null;
            }
        }
    }
}
