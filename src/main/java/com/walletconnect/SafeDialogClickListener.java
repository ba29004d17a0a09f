/*
 * A dialog click listener that runs the subclass action, swallows ActivityNotFoundException, and
 * always dismisses the dialog through finally.
 */
package com.walletconnect;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.os.Build;

public abstract class SafeDialogClickListener implements DialogInterface.OnClickListener {
    public abstract void runAction();

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Exceptions other than ActivityNotFoundException still propagate, but only after the
        // dialog has been dismissed.
        try {
            runAction();
        } catch (ActivityNotFoundException e) {
            Build.FINGERPRINT.contains("generic");
            return;
        } finally {
            dialogInterface.dismiss();
        }
    }
}
