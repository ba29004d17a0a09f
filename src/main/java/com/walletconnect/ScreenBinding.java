/*
 * One ViewBinding class serves four layouts. Each constructor stores its root and thirteen child
 * views in shared generic fields and records layoutKind, which getRoot uses to cast the root back
 * to its real type. The same field holds different views depending on the constructor. For
 * example, iconView is an ImageView in kinds 1 and 3, an ExpandableLayout in kind 2, and a
 * CustomDrawableClickForEditText in kind 0. Callers must therefore know the kind before casting
 * any field.
 */
package com.walletconnect;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.skydoves.expandablelayout.ExpandableLayout;

import io.vallazo.base.customview.CustomDrawableClickForEditText;
import io.vallazo.base.customview.CustomMaterialButton;
import io.vallazo.base.customview.CustomSwipeRefreshLayout;

public final class ScreenBinding implements ViewBinding {
   // Which of the four layouts this binding was created for; selects the root type.
   public final int layoutKind;
   /**
    * Typed as ViewGroup so it can hold any of the four root types.
    */
   public final ViewGroup rootView;
   public final ViewGroup groupView;
   public final View contentView;
   public final LinearLayout linearLayout;
   public final View primaryView;
   public final View iconView;
   public final View labelView;
   public final View secondaryView;
   /**
    * The Object-typed slots also hold non-View items. Examples are ShimmerLayoutBinding,
    * EmptyViewHolder and ProgressBarBinding in kind 3, and ShimmerLayoutBinding in kind 0.
    */
   public final Object firstItem;
   public final Object secondItem;
   public final View actionView;
   public final View detailView;
   public final Object thirdItem;
   public final Object extraItem;

   /**
    * Kind 1 has a ConstraintLayout root for a search form with three text inputs, their three
    * input layouts, two custom buttons and a text view. Arguments map to fields by position, not
    * by name.
    */
   public ScreenBinding(ConstraintLayout rootView, ImageView idImgsBcResidence, LinearLayout idLytBcHeader, ConstraintLayout idLytSearch, TextInputEditText idEdtSearchName, TextInputEditText idEdtCodeBc, TextInputEditText edtSearchResidence, TextInputLayout edtSearchResidenceLayout, TextInputLayout edtBcName, TextInputLayout edtBcCode, TextView tvResidence, CustomMaterialButton btnBcSearch, CustomMaterialButton btnYesPress, TextView tvNoPress) {
      this.layoutKind = 1;
      this.rootView = rootView;
      this.iconView = idImgsBcResidence;
      this.linearLayout = idLytBcHeader;
      this.groupView = idLytSearch;
      this.secondaryView = idEdtSearchName;
      this.contentView = idEdtCodeBc;
      this.firstItem = edtSearchResidence;
      this.secondItem = edtSearchResidenceLayout;
      this.detailView = edtBcName;
      this.thirdItem = edtBcCode;
      this.primaryView = tvResidence;
      this.actionView = btnBcSearch;
      this.extraItem = btnYesPress;
      this.labelView = tvNoPress;
   }

   /**
    * Kind 3 has a FrameLayout root with an app bar, tabs, two RecyclerViews and a swipe-refresh
    * layout. errorLayout and pgBar are bindings, not Views, so they go into Object fields.
    */
   public ScreenBinding(FrameLayout rootView, AppBarLayout appBarLayout, RecyclerView rvTravelerHistoryWrapper, LinearLayout resultScreenLayout, TextView toolbarTitle, ImageView ivBack, TextView tvDays, CoordinatorLayout homeContainer, TabLayout tabLayout, ShimmerLayoutBinding vpTheming, RecyclerView rvHome, CustomSwipeRefreshLayout swipeHome, EmptyViewHolder errorLayout, ProgressBarBinding pgBar) {
      this.layoutKind = 3;
      this.rootView = rootView;
      this.groupView = appBarLayout;
      this.contentView = rvTravelerHistoryWrapper;
      this.linearLayout = resultScreenLayout;
      this.primaryView = toolbarTitle;
      this.iconView = ivBack;
      this.labelView = tvDays;
      this.secondaryView = homeContainer;
      this.firstItem = tabLayout;
      this.secondItem = vpTheming;
      this.actionView = rvHome;
      this.detailView = swipeHome;
      this.thirdItem = errorLayout;
      this.extraItem = pgBar;
   }

   /**
    * Kind 2 has a ScrollView root with four ExpandableLayouts, four LinearLayouts, a nested
    * ScrollView stored in primaryView, and four plain Views.
    */
   public ScreenBinding(ScrollView rootView, ExpandableLayout addWalletView, ExpandableLayout bundleDetailView, ExpandableLayout buttonChangeKindView, ExpandableLayout purgeButton, LinearLayout menuActionsView, LinearLayout adjustablePanelButton, LinearLayout walletSelector, LinearLayout loadBundleButton, ScrollView loadBundleView, View generateBundleView, View buttonCreateView, View chainSelector, View walletListView) {
      this.layoutKind = 2;
      this.rootView = rootView;
      this.groupView = addWalletView;
      this.iconView = bundleDetailView;
      this.contentView = buttonChangeKindView;
      this.firstItem = purgeButton;
      this.linearLayout = menuActionsView;
      this.secondaryView = adjustablePanelButton;
      this.secondItem = walletSelector;
      this.actionView = loadBundleButton;
      this.primaryView = loadBundleView;
      this.extraItem = generateBundleView;
      this.labelView = buttonCreateView;
      this.detailView = chainSelector;
      this.thirdItem = walletListView;
   }

   /**
    * Kind 0 has a ConstraintLayout root. The nested activityLoadingLayout, also a
    * ConstraintLayout, goes to groupView, not rootView.
    */
   public ScreenBinding(ConstraintLayout rootView, CustomDrawableClickForEditText equCode, LinearLayout lytInternetWrapper, LinearLayout layoutSyncError, ConstraintLayout activityLoadingLayout, RecyclerView rvMenu, ShimmerLayoutBinding vpMenu, Toolbar homeToolbar, CustomMaterialButton btnSyncError, TextView dateTextView, TextView tvSslName, TextView tvNamePhone, TextView tvStatusRemote, View viewTab) {
      this.layoutKind = 0;
      this.rootView = rootView;
      this.iconView = equCode;
      this.linearLayout = lytInternetWrapper;
      this.secondaryView = layoutSyncError;
      this.groupView = activityLoadingLayout;
      this.contentView = rvMenu;
      this.firstItem = vpMenu;
      this.secondItem = homeToolbar;
      this.actionView = btnSyncError;
      this.primaryView = dateTextView;
      this.labelView = tvSslName;
      this.detailView = tvNamePhone;
      this.thirdItem = tvStatusRemote;
      this.extraItem = viewTab;
   }

   /**
    * Both switch branches apply the same cast, so the result is valid only for kinds 0 and 1,
    * whose roots are ConstraintLayouts. getRoot calls it only for those two kinds.
    */
   public final ConstraintLayout getContentLayout() {
      int kind = this.layoutKind;
      ViewGroup root = this.rootView;
      switch (kind) {
         case 0:
            return (ConstraintLayout) root;
         default:
            return (ConstraintLayout) root;
      }
   }

   @Override
   public final View getRoot() {
      int kind = this.layoutKind;
      ViewGroup root = this.rootView;
      // Kinds 0 and 1 go through getContentLayout, kind 2 is cast to ScrollView, and kind 3 or any
      // other value is cast to FrameLayout. For example, a binding made by the AppBarLayout
      // constructor has kind 3 and returns its FrameLayout.
      switch (kind) {
         case 0:
            return this.getContentLayout();
         case 1:
            return this.getContentLayout();
         case 2:
            return (ScrollView) root;
         default:
            return (FrameLayout) root;
      }
   }
}
