/*
 * Turns a Status completion into the outcome of a Task. When status.A() is true, it takes the
 * result out of the pending result without waiting and marks it consumed. It then converts the
 * result with resultMapper and sets it on taskSource. Otherwise it sets an exception built from
 * the status.
 */
package com.walletconnect;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.TimeUnit;

public final class StatusResultCallback implements ResultCallback2 {
    public final PendingResultHandle pendingResult;
    public final TaskCompletionSource taskSource;
    public final ResultConverter resultMapper;

    public StatusResultCallback(BasePendingResult pendingResult, TaskCompletionSource taskCompletionSource, StatusResultConverter converter) {
        this.pendingResult = pendingResult;
        this.taskSource = taskCompletionSource;
        this.resultMapper = converter;
    }

    @Override
    public final void onComplete(Status status) {
        if (status.A()) {
            PendingResultHandle handle = this.pendingResult;
            TimeUnit unit = TimeUnit.MILLISECONDS;
            BasePendingResult result = (BasePendingResult) handle;
            // Fails fast if this pending result was already taken, before any waiting is done.
            StateChecks.checkState("Result has already been consumed.", !result.g);
            try {
                // Zero timeout: fall back to a timeout status if the result is not there yet.
                if (!result.b.await(0L, unit)) {
                    result.c(Status.u);
                }
            } catch (InterruptedException e) {
                // On interrupt, c is called with Status.q instead of the wait result.
                result.c(Status.q);
            }
            StateChecks.checkState("Result is not ready.", result.d());
            ResultValue value;
            synchronized (result.a) {
                // Checked again under the lock, because another thread could have taken the result
                // since the first check.
                StateChecks.checkState("Result has already been consumed.", !result.g);
                StateChecks.checkState("Result is not ready.", result.d());
                value = result.e;
                // Clearing the value and setting g together means a second onComplete on the same
                // pending result fails the consumed check.
                result.e = null;
                result.g = true;
            }
            CommonUtils2.checkNullCast(result.d.getAndSet(null));
            StateChecks.checkNotNull(value);
            // Conversion runs outside the lock; its result, or any exception it throws, goes
            // straight to the caller of onComplete.
            this.taskSource.setResult(this.resultMapper.convert(value));
            return;
        }
        this.taskSource.setException(ApiExceptionUtil.fromStatus(status));
    }
}
