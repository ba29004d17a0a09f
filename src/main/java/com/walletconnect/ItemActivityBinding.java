/*
 * Data binding that shows an ItemActivityModel's event, from, to and price as trimmed text.
 * setVariable stores the model and sets dirty bit 1, while the constructor sets bit 2.
 * executeBindings takes and clears the flags under the lock and pushes text when either bit is
 * set. A null model clears all four texts.
 */
package com.walletconnect;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import io.vallazo.R;
import io.vallazo.data.model.ItemActivityModel;

public final class ItemActivityBinding extends BaseItemBinding {
   public static final SparseIntArray VIEW_ID_INDEX = new SparseIntArray();
   public long dirtyFlags = -1L;

   static {
      // views without bindings, mapped to their index in the bindings array
      VIEW_ID_INDEX.put(R.id.tvDate, 5);
      VIEW_ID_INDEX.put(R.id.tvPriceTitle, 6);
      VIEW_ID_INDEX.put(R.id.tvFromTitle, 7);
      VIEW_ID_INDEX.put(R.id.tvToTitle, 8);
   }

   public ItemActivityBinding(View view) {
      // The layout is mapped into 9 binding slots, and VIEW_ID_INDEX places the four plain views
      // at slots 5 to 8.
      this(view, ViewDataBinding.mapBindings(view, 9, VIEW_ID_INDEX));
   }

   private ItemActivityBinding(View view, Object[] bindings) {
      // Eight TextViews from slots 1 to 8 go to the base class in this order. The root in slot 0
      // and the four bound views then have their tags set to null, and the root stores this
      // binding under R.id.dataBinding.
      super(view, (TextView) bindings[5], (TextView) bindings[1], (TextView) bindings[3], (TextView) bindings[7],
              (TextView) bindings[2], (TextView) bindings[6], (TextView) bindings[4], (TextView) bindings[8]);
      ((ConstraintLayout) bindings[0]).setTag(null);
      tvEvent.setTag(null);
      tvFrom.setTag(null);
      tvPrice.setTag(null);
      tvTo.setTag(null);
      view.setTag(R.id.dataBinding, this);
      synchronized (this) {
         // Bit 2 marks that nothing has been bound yet, so the first executeBindings pushes text
         // even before a model is set.
         dirtyFlags = 2L;
      }
      requestRebind();
   }

   @Override
   public final void executeBindings() {
      long flags;
      synchronized (this) {
         flags = dirtyFlags;
         dirtyFlags = 0L;
      }
      ItemActivityModel item = model;
      // Bits 1 and 2 are the only ones used. For example, flags 2 with a null model still sets all
      // four texts to null.
      long changed = flags & 3L;
      String eventText = null;
      String fromText;
      String toText;
      String priceText;
      if (changed != 0L) {
         String event;
         String from;
         String to;
         String price;
         if (item != null) {
            event = item.getEvent();
            from = item.getFrom();
            to = item.getTo();
            price = item.getPrice();
         } else {
            event = null;
            from = null;
            to = null;
            price = null;
         }
         eventText = event != null ? event.trim() : null;
         fromText = from != null ? from.trim() : null;
         toText = to != null ? to.trim() : null;
         priceText = price != null ? price.trim() : null;
      } else {
         priceText = null;
         fromText = null;
         toText = null;
      }
      if (changed != 0L) {
         TextViewBindingAdapter.setText(tvEvent, eventText);
         TextViewBindingAdapter.setText(tvFrom, fromText);
         TextViewBindingAdapter.setText(tvPrice, priceText);
         TextViewBindingAdapter.setText(tvTo, toText);
      }
   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized (this) {
         return dirtyFlags != 0L;
      }
   }

   @Override
   public final boolean setVariable(int variableId, Object value) {
      // The value is cast to ItemActivityModel whatever variableId is, and true is returned every
      // time.
      model = (ItemActivityModel) value;
      synchronized (this) {
         dirtyFlags |= 1L;
      }
      notifyPropertyChanged(15);
      requestRebind();
      return true;
   }
}
