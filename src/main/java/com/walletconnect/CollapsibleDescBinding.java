package com.walletconnect;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.vallazo.R;

/**
 * Binding of the item screens' description blocks: bind() wraps the description edit box
 * (layout_collapsible_desc_edit_box: header, AI button, text field, counter), bindAlternate() the
 * suggestions block (layout_collapsible_desc_ui: header, toggle, suggestion list).
 */
public final class CollapsibleDescBinding implements ViewBinding {
  @NonNull public final View root;
  @NonNull public final TextView headerText;
  /** The AI button in the edit box, the expand toggle in the suggestions block. */
  @NonNull public final View actionButton;
  /** The description EditText in the edit box, the suggestions RecyclerView in the other block. */
  @NonNull public final View content;
  /** The character counter; only the edit box has one. */
  @Nullable public final TextView counterText;
  /** The same views under the short names the screens of app/ui read (ne0 is this class): c counter, d header, e action, k content. */
  @Nullable public final TextView c;
  @NonNull public final TextView d;
  @NonNull public final View e;
  @NonNull public final View k;

  private CollapsibleDescBinding(@NonNull View root, @NonNull TextView headerText, @NonNull View actionButton,
      @NonNull View content, @Nullable TextView counterText) {
    this.root = root;
    this.headerText = headerText;
    this.actionButton = actionButton;
    this.content = content;
    this.counterText = counterText;
    this.c = counterText;
    this.d = headerText;
    this.e = actionButton;
    this.k = content;
  }

  @NonNull
  @Override
  public View getRoot() {
    return root;
  }

  @NonNull
  public static CollapsibleDescBinding bind(@NonNull View root) {
    return new CollapsibleDescBinding(root, require(root, R.id.desc_header), require(root, R.id.desc_action),
        require(root, R.id.desc_content), require(root, R.id.desc_counter));
  }

  @NonNull
  public static CollapsibleDescBinding bindAlternate(@NonNull View root) {
    return new CollapsibleDescBinding(root, require(root, R.id.desc_header), require(root, R.id.desc_toggle),
        require(root, R.id.desc_suggestions), null);
  }

  private static <T extends View> T require(View root, int id) {
    T view = ViewBindings.findChildViewById(root, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
    return view;
  }

  /** getRoot under the short name the screens of app/ui call. */
  @NonNull
  public View c() {
    return root;
  }

  /** bind under the short name the screens of app/ui call. */
  @NonNull
  public static CollapsibleDescBinding a(@NonNull View root) {
    return bind(root);
  }

  /** bindAlternate under the short name the screens of app/ui call. */
  @NonNull
  public static CollapsibleDescBinding b(@NonNull View root) {
    return bindAlternate(root);
  }
}
