package com.walletconnect;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * The card bindings that share one generated class, told apart by [variant]: 3 is the explore card
 * (creation_module_layout_explore_card_recyclerview_item: the image over its prompt), 4 the
 * editor's layer row (a check box and the layer's image). imageView is the card's image in both.
 */
public final class CardViewBinding implements ViewBinding {
  @NonNull public final View root;
  @NonNull public final View imageView;
  /** The explore card's prompt; null in the layer row. */
  @Nullable public final View textView;
  /** The layer row's check box; null in the explore card. */
  @Nullable public final View checkbox;
  public final int variant;

  public CardViewBinding(@NonNull View root, @NonNull View first, @NonNull View second, int variant) {
    this.root = root;
    this.variant = variant;
    if (variant == 4) {
      this.checkbox = first;
      this.imageView = second;
      this.textView = null;
    } else {
      this.imageView = first;
      this.textView = second;
      this.checkbox = null;
    }
  }

  @NonNull
  public View rootView() {
    return root;
  }

  @NonNull
  @Override
  public View getRoot() {
    return root;
  }
}
