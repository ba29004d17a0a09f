/*
 * Cancels every work id returned by a lookup on workSpecId, doing all of it between
 * workDatabase.c() and k(), and then reschedules if rescheduleNeeded is set. Each id is cancelled
 * through CancelWorkTask.cancelWork against the same WorkManagerHandle.
 */
package com.walletconnect;

import androidx.work.impl.WorkDatabase;

import java.util.ArrayList;
import java.util.Iterator;

public final class RemoveWorkTask extends CancelWorkTask {
    public final WorkManagerHandle workManagerImpl;
    public final String workSpecId;
    public final boolean rescheduleNeeded;

    public RemoveWorkTask(WorkManagerHandle workManagerHandle, String str) {
        this.workManagerImpl = workManagerHandle;
        this.workSpecId = str;
        this.rescheduleNeeded = false;
    }

    @Override // com.walletconnect.CancelWorkTask
    public final void execute() {
        WorkManagerHandle workManagerHandle = this.workManagerImpl;
        WorkDatabase workDatabase = workManagerHandle.workDatabase;
        // k() sits in finally, so it runs even if a cancel throws, while p() is reached only after
        // every cancel has completed.
        workDatabase.c();
        try {
            // The result of l on w() is cast to ArrayList, and each element is cast to a String
            // id.
            Iterator iterator = ((ArrayList) workDatabase.w().l(this.workSpecId)).iterator();
            while (iterator.hasNext()) {
                CancelWorkTask.cancelWork(workManagerHandle, (String) iterator.next());
            }
            workDatabase.p();
        } finally {
            workDatabase.k();
        }
        // Rescheduling runs after k(), outside the c() and k() block.
        if (this.rescheduleNeeded) {
            SchedulerHelper.schedule(workManagerHandle.configuration, workManagerHandle.workDatabase, workManagerHandle.schedulers);
        }
    }
}
