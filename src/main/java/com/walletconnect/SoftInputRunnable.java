/*
 * Passes an EditText to SoftInputUtils.showSoftInput with flag 1 by posting itself to the view's
 * Handler. The view is held weakly, so scheduleShow does nothing once the view has been collected
 * or while it has no handler, as happens before it is attached.
 */
package com.walletconnect;

import android.os.Handler;
import android.widget.EditText;

import java.lang.ref.WeakReference;

public final class SoftInputRunnable extends SoftInputBase implements Runnable {
    public final WeakReference<EditText> targetRef;

    public SoftInputRunnable(EditText editText) {
        this.targetRef = new WeakReference<>(editText);
    }

    @Override
    public final void scheduleShow() {
        EditText editText = this.targetRef.get();
        if (editText == null) {
            return;
        }
        Handler handler = editText.getHandler();
        if (handler == null) {
            return;
        }
        handler.post(this);
    }

    @Override
    public final void run() {
        // The reference is read again when the runnable runs, and it may have been cleared since
        // posting, in which case null is passed on.
        SoftInputUtils.showSoftInput(this.targetRef.get(), 1);
    }
}
