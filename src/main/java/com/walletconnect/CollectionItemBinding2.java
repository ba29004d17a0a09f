package com.walletconnect;

import androidx.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

import io.vallazo.data.model.CollectionItemsModel;

public abstract class CollectionItemBinding2 extends ViewDataBinding {
   public CollectionItemsModel page;
   public final View divider;
   public final ImageView cardItemImage;
   public final ImageView itemImage;
   public final ImageView leftIcon;
   public final ImageView rightIcon;
   public final MaterialCardView topView;
   public final RelativeLayout topLayout;
   public final TextView titleText;
   public final TextView subtitleText;
   public final TextView labelText;
   public final TextView valueText;
   public final TextView statusText;
   public final TextView dateText;
   public final TextView priceText;

   public CollectionItemBinding2(View root, View divider, ImageView cardItemImage, ImageView itemImage, ImageView leftIcon, ImageView rightIcon, MaterialCardView topView, RelativeLayout topLayout, TextView titleText, TextView subtitleText, TextView labelText, TextView valueText, TextView statusText, TextView dateText, TextView priceText) {
      super(0, root, (Object)null);
      this.divider = divider;
      this.cardItemImage = cardItemImage;
      this.itemImage = itemImage;
      this.leftIcon = leftIcon;
      this.rightIcon = rightIcon;
      this.topView = topView;
      this.topLayout = topLayout;
      this.titleText = titleText;
      this.subtitleText = subtitleText;
      this.labelText = labelText;
      this.valueText = valueText;
      this.statusText = statusText;
      this.dateText = dateText;
      this.priceText = priceText;
   }
}
