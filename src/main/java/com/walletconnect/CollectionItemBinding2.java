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
   public final ImageView ivItemImage;
   public final ImageView ivItemTheme;
   public final ImageView ivLike;
   public final ImageView ivPlayVideo;
   public final MaterialCardView itemImageContainer;
   public final RelativeLayout topLayout;
   public final TextView tvItemAmount;
   public final TextView tvItemAmountDiscount;
   public final TextView tvItemCreator;
   public final TextView tvItemDiscountPercentage;
   public final TextView tvItemName;
   public final TextView tvItemRewards;
   public final TextView tvItemTag;

   public CollectionItemBinding2(View root, View divider, ImageView cardItemImage, ImageView itemImage, ImageView leftIcon, ImageView rightIcon, MaterialCardView topView, RelativeLayout topLayout, TextView titleText, TextView subtitleText, TextView labelText, TextView valueText, TextView statusText, TextView dateText, TextView priceText) {
      super(0, root, (Object)null);
      this.divider = divider;
      this.ivItemImage = cardItemImage;
      this.ivItemTheme = itemImage;
      this.ivLike = leftIcon;
      this.ivPlayVideo = rightIcon;
      this.itemImageContainer = topView;
      this.topLayout = topLayout;
      this.tvItemAmount = titleText;
      this.tvItemAmountDiscount = subtitleText;
      this.tvItemCreator = labelText;
      this.tvItemDiscountPercentage = valueText;
      this.tvItemName = statusText;
      this.tvItemRewards = dateText;
      this.tvItemTag = priceText;
   }
}
