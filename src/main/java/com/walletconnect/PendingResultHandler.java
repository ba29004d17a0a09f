/*
 * Handler that runs on a given Looper and dispatches pending-result messages: it either delivers a
 * Result to its callback or completes a pending result with a fixed status.
 */
package com.walletconnect;

import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.Pair;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

public final class PendingResultHandler extends LooperHandler {
    public PendingResultHandler(Looper looper) {
        super(looper, 1);
    }

    @Override
    public final void handleMessage(Message message) {
        // what 1 carries a Pair of a ResultCallback and its Result, what 2 a BasePendingResult given
        // Status.u; any other code is logged and dropped.
        int i = message.what;
        if (i != 1) {
            if (i != 2) {
                Exception exc = new Exception();
                // The new Exception gives Log.wtf a stack trace for the unknown code.
                Log.wtf("BasePendingResult", "Don't know how to handle message: " + i, exc);
                return;
            }
            ((BasePendingResult) message.obj).c(Status.u);
            return;
        }
        // obj must be a Pair of a ResultCallback and a Result; any other types throw
        // ClassCastException.
        Pair pair = (Pair) message.obj;
        ResultCallback callback = (ResultCallback) pair.first;
        Result result = (Result) pair.second;
        try {
            // Runs on this handler's looper thread; a RuntimeException from the callback is
            // rethrown unchanged.
            callback.onResult(result);
        } catch (RuntimeException e) {
            PendingResultFlag pendingFlag = BasePendingResult.j;
            throw e;
        }
    }
}
