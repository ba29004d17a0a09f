/*
 * Keeps a vector of pending view requests, starting with room for 16. Their continuations are
 * either all resumed with Unit or all cancelled with one cause.
 */
package com.walletconnect;

import java.util.concurrent.CancellationException;

import kotlin.Result;
import kotlin.Unit;
import kotlin.ranges.IntRange;

import kotlinx.coroutines.CancellableContinuation;

public final class ContinuationQueue {

    public final MutableVector waiters = new MutableVector(new ViewRequest[16]);

    public final void resumeAll() {
        MutableVector mutableVector = this.waiters;
        // getLast equals size - 1 here, so an empty vector gives -1 and the loop runs zero times.
        int last = new IntRange(0, mutableVector.size - 1).getLast();
        for (int i = 0; i <= last; i++) {
            ((ViewRequest) mutableVector.content[i]).continuation.resumeWith(Result.constructor_impl(Unit.INSTANCE));
        }
        // Clearing after every resume leaves the queue empty and ready for new waiters.
        mutableVector.clear();
    }

    public final void cancelAll(CancellationException cause) {
        MutableVector mutableVector = this.waiters;
        int i = mutableVector.size;
        // The continuations are copied out first because cancelling changes the vector that would
        // otherwise be walked.
        CancellableContinuation[] cancellableContinuationArr = new CancellableContinuation[i];
        for (int i2 = 0; i2 < i; i2++) {
            cancellableContinuationArr[i2] = ((ViewRequest) mutableVector.content[i2]).continuation;
        }
        // Cancelling removes each request from the vector.
        for (int i3 = 0; i3 < i; i3++) {
            cancellableContinuationArr[i3].cancel(cause);
        }
        // Any request still left after cancelling breaks the expected state and throws
        // IllegalStateException.
        if (!mutableVector.isEmpty()) {
            throw new IllegalStateException("Check failed.".toString());
        }
    }
}
