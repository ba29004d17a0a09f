/*
 * Concrete data binding for an item row. It maps the layout's views by id into a nine-slot array,
 * passes five of them to the ItemRowBinding constructor, and clears the title text on each binding
 * pass when the relevant dirty bits are set. mDirtyFlags is guarded by synchronized(this) and
 * records whether a rebind is pending.
 */
package com.walletconnect;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import io.vallazo.R;

public final class CollectionItemViewBinding extends ItemRowBinding {
   /**
    * Maps view ids to slots 2 through 8 of the array that mapBindings fills. Slots 0 and 1 are not
    * in this map.
    */
   public static final SparseIntArray VIEW_INDEX_MAP = new SparseIntArray();
   /**
    * Starts with every bit set, and the constructor narrows it to 2.
    */
   public long mDirtyFlags = -1L;

   static {
      VIEW_INDEX_MAP.put(R.id.rlTopView, 2);
      VIEW_INDEX_MAP.put(R.id.cvItemImage, 3);
      VIEW_INDEX_MAP.put(R.id.ivItemImage, 4);
      VIEW_INDEX_MAP.put(R.id.tvItemPrice, 5);
      VIEW_INDEX_MAP.put(R.id.tvItemStatus, 6);
      VIEW_INDEX_MAP.put(R.id.tvItemDate, 7);
      VIEW_INDEX_MAP.put(R.id.divider1, 8);
   }

   public CollectionItemViewBinding(View root) {
      this(root, ViewDataBinding.mapBindings(root, 9, VIEW_INDEX_MAP));
   }

   private CollectionItemViewBinding(View root, Object[] bindings) {
      super(root, (View)bindings[8], (TextView)bindings[7], (TextView)bindings[1], (TextView)bindings[5], (TextView)bindings[6]);
      ((ConstraintLayout)bindings[0]).setTag(null);
      this.titleText.setTag(null);
      root.setTag(R.id.dataBinding, this);
      synchronized (this) {
         // Marks the binding dirty so that the first executeBindings pass applies it.
         // requestRebind schedules that pass.
         this.mDirtyFlags = 2L;
      }
      this.requestRebind();
   }

   @Override
   public final void executeBindings() {
      long dirtyFlags;
      synchronized (this) {
         // The flags are read and reset under the same lock, so a change made while bindings run
         // is flagged again for the next pass.
         dirtyFlags = this.mDirtyFlags;
         this.mDirtyFlags = 0L;
      }

      // Mask 3 covers bits 0 and 1. After construction the flags are 2, so 2 & 3 = 2 and the first
      // pass sets the title to null.
      if ((dirtyFlags & 3L) != 0L) {
         TextViewBindingAdapter.setText(this.titleText, null);
      }

   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized (this) {
         if (this.mDirtyFlags != 0L) {
            return true;
         }
         return false;
      }
   }
}
