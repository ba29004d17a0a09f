/*
 * Holds the views of one screen, filled by one of three constructors that each take a different
 * set of widget types and record which set in layoutVariant as 0, 1 or 2. Fields are typed loosely
 * as View, ViewGroup or Object so every variant can store its own classes in them, and code that
 * reads a field must know the variant before casting it. getRoot picks rootView or container by
 * variant. Only variant 0 is built here, by inflate, which looks up every required child by ID and
 * throws, naming the first one it cannot find.
 */
package com.walletconnect;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.login.widget.LoginButton;
import com.google.android.gms.common.SignInButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import io.vallazo.R;
import io.vallazo.base.customview.CustomDrawableClickForEditText;
import io.vallazo.base.customview.CustomMaterialButton;

/**
 * Implements ViewBinding, whose contract is getRoot; the class adds getContainer and the static
 * inflate factory.
 */
public final class EarningTransactionDetailBinding implements ViewBinding {
  // One binding class serves three layouts; this selects which one was bound and decides getRoot().
  public final int layoutVariant;

  /**
   * Returned by getRoot only for variant 0, where it is the inflated FrameLayout; variant 1 stores
   * a plain View here and variant 2 a LoginButton.
   */
  @NonNull
  public final View rootView;

  /**
   * Variant 0 fills it from advance_collapse_button; every variant stores an ImageView.
   */
  @NonNull
  public final ImageView collapseButton;

  /**
   * Variant 0 fills it from advance_header; every variant stores a TextView.
   */
  @NonNull
  public final TextView headerText;

  /**
   * A LinearLayout in variants 0 and 2 and a RelativeLayout in variant 1, hence the ViewGroup
   * type.
   */
  @NonNull
  public final ViewGroup advanceLayout;

  @NonNull
  public final ViewGroup advancedCollapsableLayout;

  /**
   * Object because variant 0 stores a CollapsibleDescBinding built with bind, variant 1 a TextView
   * and variant 2 a RelativeLayout.
   */
  @NonNull
  public final Object descEditBox;

  /**
   * Same split as descEditBox, except that variant 0 builds its binding with bindAlternate.
   */
  @NonNull
  public final Object descUi;

  /**
   * A MaterialCardView in variants 0 and 1 and a RelativeLayout in variant 2.
   */
  @NonNull
  public final ViewGroup cvAddImage;

  @NonNull
  public final ImageView editIcon;

  /**
   * An ImageView from external_linkinfo_icon in variant 0, a plain View in variant 1 and an
   * ImageView in variant 2.
   */
  @NonNull
  public final View externalLinkIcon;

  /**
   * An AppCompatImageView in variant 0, a TextView in variant 1 and a RelativeLayout in variant 2.
   */
  @NonNull
  public final View ivImage;

  /**
   * An ImageView in variant 0, any View in variant 1 and a SignInButton in variant 2.
   */
  @NonNull
  public final View ivPlayVideo;

  /**
   * An ImageView in variant 0, a ScrollView in variant 1 and a ShapeableImageView in variant 2.
   */
  @NonNull
  public final View ivPropertyOpen;

  /**
   * Variant 0 stores the NestedScrollView found under the parentRelative ID; variants 1 and 2
   * store a TextView.
   */
  @NonNull
  public final View parentScroll;

  /**
   * Object because variant 0 stores a ProgressBarBinding wrapping the progress_bar view, while
   * variants 1 and 2 store a TextView.
   */
  @NonNull
  public final Object progressBar;

  /**
   * Returned by getRoot for variants 1 and 2 and by getContainer for every variant. In variant 0
   * it is the rlImage layout inside the root, not the root itself.
   */
  @NonNull
  public final RelativeLayout container;

  /**
   * A LinearLayout in variant 0, a TextView in variant 1 and a RelativeLayout in variant 2.
   */
  @NonNull
  public final View rlProperty;

  /**
   * A RecyclerView only in variant 0; variants 1 and 2 store a TextView.
   */
  @NonNull
  public final View rvProperties;

  /**
   * Variant 0 stores the Toolbar found under tbItemDetailFill, variant 1 also stores a Toolbar,
   * and variant 2 stores a TextView.
   */
  @NonNull
  public final View toolbar;

  /**
   * Variant 0 stores a CustomDrawableClickForEditText here; the other variants store a plain
   * TextView.
   */
  @NonNull
  public final TextView tietCollection;

  @NonNull
  public final TextView tietExternalLink;

  /**
   * A TextInputEditText in variant 0 and a plain TextView in variants 1 and 2; tietExternalLink
   * and tietQuantity follow the same split.
   */
  @NonNull
  public final TextView tietName;

  @NonNull
  public final TextView tietQuantity;

  /**
   * A TextInputLayout in variant 0 and a TextView in variants 1 and 2; tilExternalLink and tilName
   * follow the same split.
   */
  @NonNull
  public final View tilCollection;

  @NonNull
  public final View tilExternalLink;

  @NonNull
  public final View tilName;

  /**
   * A TextInputLayout in variant 0, a TextView in variant 1 and any View in variant 2.
   */
  @NonNull
  public final View tilQuantity;

  @NonNull
  public final TextView tvAddProperty;

  /**
   * A CustomMaterialButton in variant 0, a TextView in variant 1 and any View in variant 2;
   * tvCreate follows the same split.
   */
  @NonNull
  public final View tvCancel;

  @NonNull
  public final TextView tvCollectionTitle;

  @NonNull
  public final View tvCreate;

  @NonNull
  public final TextView tvPropertiesText;

  @NonNull
  public final TextView tvQuantitySubTitle;

  // Only set by the second layout variant.
  public View extraView;

  /**
   * Variant 0 is the only constructor inflate calls, and it leaves extraView null. Its parameter
   * order matches inflate's argument list, which maps layout IDs to fields, for example
   * advance_header to headerText and edit to editIcon.
   */
  public EarningTransactionDetailBinding(@NonNull FrameLayout rootView, @NonNull ImageView collapseButton, @NonNull TextView headerText, @NonNull LinearLayout advanceLayout, @NonNull LinearLayout advancedCollapsableLayout, @NonNull CollapsibleDescBinding descEditBox, @NonNull CollapsibleDescBinding descUi, @NonNull MaterialCardView cvAddImage, @NonNull ImageView editIcon, @NonNull ImageView externalLinkIcon, @NonNull AppCompatImageView ivImage, @NonNull ImageView ivPlayVideo, @NonNull ImageView ivPropertyOpen, @NonNull NestedScrollView parentScroll, @NonNull ProgressBarBinding progressBar, @NonNull RelativeLayout container, @NonNull LinearLayout rlProperty, @NonNull RecyclerView rvProperties, @NonNull Toolbar toolbar, @NonNull CustomDrawableClickForEditText tietCollection, @NonNull TextInputEditText tietExternalLink, @NonNull TextInputEditText tietName, @NonNull TextInputEditText tietQuantity, @NonNull TextInputLayout tilCollection, @NonNull TextInputLayout tilExternalLink, @NonNull TextInputLayout tilName, @NonNull TextInputLayout tilQuantity, @NonNull TextView tvAddProperty, @NonNull CustomMaterialButton tvCancel, @NonNull TextView tvCollectionTitle, @NonNull CustomMaterialButton tvCreate, @NonNull TextView tvPropertiesText, @NonNull TextView tvQuantitySubTitle) {
    this.layoutVariant = 0;
    this.rootView = rootView;
    this.collapseButton = collapseButton;
    this.headerText = headerText;
    this.advanceLayout = advanceLayout;
    this.advancedCollapsableLayout = advancedCollapsableLayout;
    this.descEditBox = descEditBox;
    this.descUi = descUi;
    this.cvAddImage = cvAddImage;
    this.editIcon = editIcon;
    this.externalLinkIcon = externalLinkIcon;
    this.ivImage = ivImage;
    this.ivPlayVideo = ivPlayVideo;
    this.ivPropertyOpen = ivPropertyOpen;
    this.parentScroll = parentScroll;
    this.progressBar = progressBar;
    this.container = container;
    this.rlProperty = rlProperty;
    this.rvProperties = rvProperties;
    this.toolbar = toolbar;
    this.tietCollection = tietCollection;
    this.tietExternalLink = tietExternalLink;
    this.tietName = tietName;
    this.tietQuantity = tietQuantity;
    this.tilCollection = tilCollection;
    this.tilExternalLink = tilExternalLink;
    this.tilName = tilName;
    this.tilQuantity = tilQuantity;
    this.tvAddProperty = tvAddProperty;
    this.tvCancel = tvCancel;
    this.tvCollectionTitle = tvCollectionTitle;
    this.tvCreate = tvCreate;
    this.tvPropertiesText = tvPropertiesText;
    this.tvQuantitySubTitle = tvQuantitySubTitle;
  }

  /**
   * Variant 1 is the only constructor that sets extraView. Its parameters follow a different order
   * from the fields, and most are TextView, so two swapped TextView arguments still compile and
   * land in the wrong fields.
   */
  public EarningTransactionDetailBinding(@NonNull RelativeLayout container, @NonNull MaterialCardView cvAddImage, @NonNull View rootView, @NonNull View externalLinkIcon, @NonNull View extraView, @NonNull View ivPlayVideo, @NonNull ImageView collapseButton, @NonNull ImageView editIcon, @NonNull ScrollView ivPropertyOpen, @NonNull RelativeLayout advanceLayout, @NonNull RelativeLayout advancedCollapsableLayout, @NonNull Toolbar toolbar, @NonNull TextView headerText, @NonNull TextView tvAddProperty, @NonNull TextView tvCollectionTitle, @NonNull TextView tvPropertiesText, @NonNull TextView tvQuantitySubTitle, @NonNull TextView rlProperty, @NonNull TextView descEditBox, @NonNull TextView descUi, @NonNull TextView ivImage, @NonNull TextView parentScroll, @NonNull TextView progressBar, @NonNull TextView rvProperties, @NonNull TextView tietCollection, @NonNull TextView tietExternalLink, @NonNull TextView tietName, @NonNull TextView tietQuantity, @NonNull TextView tilCollection, @NonNull TextView tilExternalLink, @NonNull TextView tilName, @NonNull TextView tilQuantity, @NonNull TextView tvCancel, @NonNull TextView tvCreate) {
    this.layoutVariant = 1;
    this.container = container;
    this.cvAddImage = cvAddImage;
    this.rootView = rootView;
    this.externalLinkIcon = externalLinkIcon;
    this.extraView = extraView;
    this.ivPlayVideo = ivPlayVideo;
    this.collapseButton = collapseButton;
    this.editIcon = editIcon;
    this.ivPropertyOpen = ivPropertyOpen;
    this.advanceLayout = advanceLayout;
    this.advancedCollapsableLayout = advancedCollapsableLayout;
    this.toolbar = toolbar;
    this.headerText = headerText;
    this.tvAddProperty = tvAddProperty;
    this.tvCollectionTitle = tvCollectionTitle;
    this.tvPropertiesText = tvPropertiesText;
    this.tvQuantitySubTitle = tvQuantitySubTitle;
    this.rlProperty = rlProperty;
    this.descEditBox = descEditBox;
    this.descUi = descUi;
    this.ivImage = ivImage;
    this.parentScroll = parentScroll;
    this.progressBar = progressBar;
    this.rvProperties = rvProperties;
    this.tietCollection = tietCollection;
    this.tietExternalLink = tietExternalLink;
    this.tietName = tietName;
    this.tietQuantity = tietQuantity;
    this.tilCollection = tilCollection;
    this.tilExternalLink = tilExternalLink;
    this.tilName = tilName;
    this.tilQuantity = tilQuantity;
    this.tvCancel = tvCancel;
    this.tvCreate = tvCreate;
  }

  /**
   * Variant 2 takes a LoginButton as rootView and a SignInButton as ivPlayVideo. Like the other
   * constructors it assigns every final field exactly once, as Java requires for each constructor.
   */
  public EarningTransactionDetailBinding(@NonNull RelativeLayout container, @NonNull LoginButton rootView, @NonNull SignInButton ivPlayVideo, @NonNull ImageView collapseButton, @NonNull ImageView editIcon, @NonNull ImageView externalLinkIcon, @NonNull ShapeableImageView ivPropertyOpen, @NonNull LinearLayout advanceLayout, @NonNull RelativeLayout advancedCollapsableLayout, @NonNull RelativeLayout rlProperty, @NonNull RelativeLayout descEditBox, @NonNull RelativeLayout descUi, @NonNull RelativeLayout cvAddImage, @NonNull RelativeLayout ivImage, @NonNull TextView headerText, @NonNull TextView tvAddProperty, @NonNull TextView tvCollectionTitle, @NonNull TextView tvPropertiesText, @NonNull TextView tvQuantitySubTitle, @NonNull TextView parentScroll, @NonNull TextView progressBar, @NonNull TextView rvProperties, @NonNull TextView toolbar, @NonNull TextView tietCollection, @NonNull TextView tietExternalLink, @NonNull TextView tietName, @NonNull TextView tietQuantity, @NonNull TextView tilCollection, @NonNull TextView tilExternalLink, @NonNull TextView tilName, @NonNull View tilQuantity, @NonNull View tvCancel, @NonNull View tvCreate) {
    this.layoutVariant = 2;
    this.container = container;
    this.rootView = rootView;
    this.ivPlayVideo = ivPlayVideo;
    this.collapseButton = collapseButton;
    this.editIcon = editIcon;
    this.externalLinkIcon = externalLinkIcon;
    this.ivPropertyOpen = ivPropertyOpen;
    this.advanceLayout = advanceLayout;
    this.advancedCollapsableLayout = advancedCollapsableLayout;
    this.rlProperty = rlProperty;
    this.descEditBox = descEditBox;
    this.descUi = descUi;
    this.cvAddImage = cvAddImage;
    this.ivImage = ivImage;
    this.headerText = headerText;
    this.tvAddProperty = tvAddProperty;
    this.tvCollectionTitle = tvCollectionTitle;
    this.tvPropertiesText = tvPropertiesText;
    this.tvQuantitySubTitle = tvQuantitySubTitle;
    this.parentScroll = parentScroll;
    this.progressBar = progressBar;
    this.rvProperties = rvProperties;
    this.toolbar = toolbar;
    this.tietCollection = tietCollection;
    this.tietExternalLink = tietExternalLink;
    this.tietName = tietName;
    this.tietQuantity = tietQuantity;
    this.tilCollection = tilCollection;
    this.tilExternalLink = tilExternalLink;
    this.tilName = tilName;
    this.tilQuantity = tilQuantity;
    this.tvCancel = tvCancel;
    this.tvCreate = tvCreate;
  }

  @NonNull
  @Override
  public View getRoot() {
    // Cases 1 and 2 return container, and any other value falls to default and returns rootView.
    // The constructors only set 0, 1 or 2, so the default branch serves variant 0.
    switch (this.layoutVariant) {
      case 1: return this.container;
      case 2: return this.container;
      default: return this.rootView;
    }
  }

  /**
   * Inflates with no parent and attachToRoot false, so the returned root is detached and the
   * caller must attach it. Layout parameters on the layout's top element are not applied by this
   * call.
   */
  @NonNull
  public static EarningTransactionDetailBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.activity_create_item, null, false);
    // Set before each lookup, so when a lookup returns null and the chain falls through, it still
    // holds that view's ID. For example, if tvCancel is absent, id equals R.id.tvCancel when the
    // throw runs.
    int id;
    id = R.id.advance_collapse_button;
    // Lookups run in a fixed order and the first null stops the search, so when several views are
    // missing only the earliest in this order is reported.
    ImageView advanceCollapseButton = (ImageView) ViewBindings.findChildViewById(root, R.id.advance_collapse_button);
    if (advanceCollapseButton != null) {
      id = R.id.advance_header;
      TextView advanceHeader = (TextView) ViewBindings.findChildViewById(root, R.id.advance_header);
      if (advanceHeader != null) {
        id = R.id.advance_layout;
        // Each cast assumes the widget class the layout declares under that ID; a different class
        // throws ClassCastException here instead of the missing-view error.
        LinearLayout advanceLayout = (LinearLayout) ViewBindings.findChildViewById(root, R.id.advance_layout);
        if (advanceLayout != null) {
          id = R.id.advanced_collapsable_layout;
          LinearLayout advancedCollapsableLayout = (LinearLayout) ViewBindings.findChildViewById(root, R.id.advanced_collapsable_layout);
          if (advancedCollapsableLayout != null) {
            id = R.id.collapsible_desc_edit_box;
            View collapsibleDescEditBox = ViewBindings.findChildViewById(root, R.id.collapsible_desc_edit_box);
            if (collapsibleDescEditBox != null) {
              // Nested bindings are built as soon as their view is found, before later lookups
              // run; if a later view is missing, the exception discards them.
              CollapsibleDescBinding descEditBox = CollapsibleDescBinding.bind(collapsibleDescEditBox);
              id = R.id.collapsible_desc_ui;
              View collapsibleDescUi = ViewBindings.findChildViewById(root, R.id.collapsible_desc_ui);
              if (collapsibleDescUi != null) {
                // Uses bindAlternate where the edit box used bind; both yield a
                // CollapsibleDescBinding.
                CollapsibleDescBinding descUi = CollapsibleDescBinding.bindAlternate(collapsibleDescUi);
                id = R.id.cvAddImage;
                MaterialCardView cvAddImage = (MaterialCardView) ViewBindings.findChildViewById(root, R.id.cvAddImage);
                if (cvAddImage != null) {
                  id = R.id.edit;
                  ImageView edit = (ImageView) ViewBindings.findChildViewById(root, R.id.edit);
                  if (edit != null) {
                    id = R.id.external_linkinfo_icon;
                    ImageView externalLinkinfoIcon = (ImageView) ViewBindings.findChildViewById(root, R.id.external_linkinfo_icon);
                    if (externalLinkinfoIcon != null) {
                      // info_icon is required like every other ID here, so a layout without it
                      // makes inflate throw.
                      id = R.id.info_icon;
                      ImageView infoIcon = (ImageView) ViewBindings.findChildViewById(root, R.id.info_icon);
                      if (infoIcon != null) {
                        id = R.id.ivImage;
                        AppCompatImageView ivImage = (AppCompatImageView) ViewBindings.findChildViewById(root, R.id.ivImage);
                        if (ivImage != null) {
                          id = R.id.ivPlayVideo;
                          ImageView ivPlayVideo = (ImageView) ViewBindings.findChildViewById(root, R.id.ivPlayVideo);
                          if (ivPlayVideo != null) {
                            id = R.id.ivPropertyOpen;
                            ImageView ivPropertyOpen = (ImageView) ViewBindings.findChildViewById(root, R.id.ivPropertyOpen);
                            if (ivPropertyOpen != null) {
                              id = R.id.parentRelative;
                              // Found under the parentRelative ID but cast to NestedScrollView; it
                              // ends up in the parentScroll field.
                              NestedScrollView parentRelative = (NestedScrollView) ViewBindings.findChildViewById(root, R.id.parentRelative);
                              if (parentRelative != null) {
                                id = R.id.progress_bar;
                                View progressBar = ViewBindings.findChildViewById(root, R.id.progress_bar);
                                if (progressBar != null) {
                                  // The progress bar view is wrapped in its own
                                  // ProgressBarBinding, and the progressBar field receives that
                                  // binding object, not the view.
                                  ProgressBarBinding progressBar1 = ProgressBarBinding.bind(progressBar);
                                  id = R.id.rlImage;
                                  // rlImage becomes the container field, so for variant 0
                                  // getContainer returns this inner layout while getRoot returns
                                  // the FrameLayout root.
                                  RelativeLayout rlImage = (RelativeLayout) ViewBindings.findChildViewById(root, R.id.rlImage);
                                  if (rlImage != null) {
                                    id = R.id.rlProperty;
                                    LinearLayout rlProperty = (LinearLayout) ViewBindings.findChildViewById(root, R.id.rlProperty);
                                    if (rlProperty != null) {
                                      id = R.id.rvProperties;
                                      RecyclerView rvProperties = (RecyclerView) ViewBindings.findChildViewById(root, R.id.rvProperties);
                                      if (rvProperties != null) {
                                        id = R.id.tbItemDetailFill;
                                        // The Toolbar under tbItemDetailFill is passed as the
                                        // toolbar argument.
                                        Toolbar tbItemDetailFill = (Toolbar) ViewBindings.findChildViewById(root, R.id.tbItemDetailFill);
                                        if (tbItemDetailFill != null) {
                                          id = R.id.tietCollection;
                                          CustomDrawableClickForEditText tietCollection = (CustomDrawableClickForEditText) ViewBindings.findChildViewById(root, R.id.tietCollection);
                                          if (tietCollection != null) {
                                            id = R.id.tietExternalLink;
                                            TextInputEditText tietExternalLink = (TextInputEditText) ViewBindings.findChildViewById(root, R.id.tietExternalLink);
                                            if (tietExternalLink != null) {
                                              id = R.id.tietName;
                                              TextInputEditText tietName = (TextInputEditText) ViewBindings.findChildViewById(root, R.id.tietName);
                                              if (tietName != null) {
                                                id = R.id.tietQuantity;
                                                TextInputEditText tietQuantity = (TextInputEditText) ViewBindings.findChildViewById(root, R.id.tietQuantity);
                                                if (tietQuantity != null) {
                                                  id = R.id.tilCollection;
                                                  TextInputLayout tilCollection = (TextInputLayout) ViewBindings.findChildViewById(root, R.id.tilCollection);
                                                  if (tilCollection != null) {
                                                    id = R.id.tilExternalLink;
                                                    TextInputLayout tilExternalLink = (TextInputLayout) ViewBindings.findChildViewById(root, R.id.tilExternalLink);
                                                    if (tilExternalLink != null) {
                                                      id = R.id.tilName;
                                                      TextInputLayout tilName = (TextInputLayout) ViewBindings.findChildViewById(root, R.id.tilName);
                                                      if (tilName != null) {
                                                        id = R.id.tilQuantity;
                                                        TextInputLayout tilQuantity = (TextInputLayout) ViewBindings.findChildViewById(root, R.id.tilQuantity);
                                                        if (tilQuantity != null) {
                                                          id = R.id.tvAddProperty;
                                                          TextView tvAddProperty = (TextView) ViewBindings.findChildViewById(root, R.id.tvAddProperty);
                                                          if (tvAddProperty != null) {
                                                            id = R.id.tvCancel;
                                                            CustomMaterialButton tvCancel = (CustomMaterialButton) ViewBindings.findChildViewById(root, R.id.tvCancel);
                                                            if (tvCancel != null) {
                                                              id = R.id.tvCollectionTitle;
                                                              TextView tvCollectionTitle = (TextView) ViewBindings.findChildViewById(root, R.id.tvCollectionTitle);
                                                              if (tvCollectionTitle != null) {
                                                                id = R.id.tvCreate;
                                                                CustomMaterialButton tvCreate = (CustomMaterialButton) ViewBindings.findChildViewById(root, R.id.tvCreate);
                                                                if (tvCreate != null) {
                                                                  id = R.id.tvPropertiesText;
                                                                  TextView tvPropertiesText = (TextView) ViewBindings.findChildViewById(root, R.id.tvPropertiesText);
                                                                  if (tvPropertiesText != null) {
                                                                    id = R.id.tvQuantitySubTitle;
                                                                    TextView tvQuantitySubTitle = (TextView) ViewBindings.findChildViewById(root, R.id.tvQuantitySubTitle);
                                                                    if (tvQuantitySubTitle != null) {
                                                                      // Reached only when every lookup succeeds. Root is
                                                                      // cast to FrameLayout, so a layout whose top element
                                                                      // is another class throws ClassCastException here.
                                                                      // Arguments are positional and several share a type,
                                                                      // so their order must follow the first constructor's
                                                                      // parameters.
                                                                      return new EarningTransactionDetailBinding((FrameLayout) root, advanceCollapseButton, advanceHeader, advanceLayout, advancedCollapsableLayout, descEditBox, descUi, cvAddImage, edit, externalLinkinfoIcon, ivImage, ivPlayVideo, ivPropertyOpen, parentRelative, progressBar1, rlImage, rlProperty, rvProperties, tbItemDetailFill, tietCollection, tietExternalLink, tietName, tietQuantity, tilCollection, tilExternalLink, tilName, tilQuantity, tvAddProperty, tvCancel, tvCollectionTitle, tvCreate, tvPropertiesText, tvQuantitySubTitle);
                                                                    }
                                                                  }
                                                                }
                                                              }
                                                            }
                                                          }
                                                        }
                                                      }
                                                    }
                                                  }
                                                }
                                              }
                                            }
                                          }
                                        }
                                      }
                                    }
                                  }
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Turns the int ID left in id into its full resource name, in package:type/entry form, so the
    // message identifies the missing view.
    String missingId = root.getResources().getResourceName(id);
    // The failure is a NullPointerException carrying that name; inflate never returns a partial
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Returns container whatever the variant: the same view as getRoot for variants 1 and 2, but the
   * inner rlImage layout for variant 0.
   */
  @NonNull
  public RelativeLayout getContainer() {
    return container;
  }
}
