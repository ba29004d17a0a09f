// Stands in for part of img.ly's editor SDK, written from its caller (DataSourceAdapter's list callbacks): tells the adapter's RecyclerView of one changed (kind 0), added (1) or removed (2) item, on the main thread.
package com.walletconnect;

import ly.img.android.pesdk.ui.adapter.DataSourceAdapter;

public final class ItemNotifyTask implements Runnable {
  public final DataSourceAdapter adapter;
  public final int position;
  public final int kind;

  public ItemNotifyTask(DataSourceAdapter adapter, int position, int kind) {
    this.adapter = adapter;
    this.position = position;
    this.kind = kind;
  }

  @Override
  public void run() {
    switch (kind) {
      case 0:
        adapter.notifyItemChanged(position);
        break;
      case 1:
        adapter.notifyItemInserted(position);
        break;
      default:
        adapter.notifyItemRemoved(position);
        break;
    }
  }
}
