/*
 * Task that, when run, reports a changed item range to a DataSourceAdapter.
 */
package com.walletconnect;

import ly.img.android.pesdk.ui.adapter.DataSourceAdapter;

public final class RangeNotifyTask extends AsyncTaskBase {
    public final ly.img.android.pesdk.ui.adapter.DataSourceAdapter adapter;
    public final int start;
    public final int end;
    public final int mode;

    public RangeNotifyTask(ly.img.android.pesdk.ui.adapter.DataSourceAdapter adapter, int start, int end, int mode) {
        super();
        this.mode = mode;
        this.adapter = adapter;
        this.start = start;
        this.end = end;
    }

    @Override
    public final void run() {
        // Mode 0 reports an insertion; any other mode reports a removal.
        switch(this.mode) {
            case 0: {
                DataSourceAdapter adapter = this.adapter;
                // end is exclusive: start 3 and end 7 give a count of 4, covering positions 3 to
                // 6. The removal path goes through dataObservable rather than the adapter's own
                // notify method.
                adapter.notifyItemRangeInserted(this.start, this.end - this.start);
                return;
            }
            default: {
                this.adapter.dataObservable.notifyRangeRemoved(this.start, this.end - this.start);
                return;
            }
        }
    }
}
