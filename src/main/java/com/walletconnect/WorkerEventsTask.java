/*
 * Named task that, when run, calls handleEvents on its worker with true for variant 0 and false
 * for any other variant.
 */
package com.walletconnect;

public final class WorkerEventsTask extends ResultTask {
    public final int variant;
    public final EventWorker worker;

    public WorkerEventsTask(EventWorker eventWorker, int i) {
        super("callWorkerEventsFromMainThread");
        this.variant = i;
        this.worker = eventWorker;
    }

    @Override // com.walletconnect.ResultTask
    public final void run() {
        int i = this.variant;
        EventWorker eventWorker = this.worker;
        // Any non-zero variant, negatives included, takes the false path.
        switch (i) {
            case 0:
                eventWorker.handleEvents(true);
                break;
            default:
                eventWorker.handleEvents(false);
                break;
        }
    }
}
