// Stands in for part of img.ly's editor SDK, written from its caller (DataSourceAdapter.onAttachedToRecyclerView, kind 2): the adapter's own data observer; when its whole list changes, the check that shares the free space among the space fill items is armed again, as on attaching.
package com.walletconnect;

import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ly.img.android.pesdk.ui.adapter.DataSourceAdapter;

public final class AdapterObserver extends RecyclerView.AdapterDataObserver {
  private final Object target;
  private final int kind;

  public AdapterObserver(Object target, int kind) {
    this.target = target;
    this.kind = kind;
  }

  @Override
  public void onChanged() {
    if (kind == 2 && target instanceof DataSourceAdapter) {
      DataSourceAdapter adapter = (DataSourceAdapter) target;
      RecyclerView recyclerView = adapter.recyclerView;
      if (recyclerView == null || recyclerView.getLayoutManager() instanceof GridLayoutManager) {
        return;
      }
      ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
      adapter.needsAttachCheck = params != null
          && ViewGroup.LayoutParams.MATCH_PARENT == (adapter.isVertical ? params.height : params.width);
    }
  }
}
