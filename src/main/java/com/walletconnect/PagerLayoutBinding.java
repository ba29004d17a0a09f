/*
 * Holds the views of three different pager-related layouts in one class. Each constructor stores
 * one layout's views into shared, broadly typed fields and sets variant to 0, 1 or 2. Because a
 * field can hold a TextView in one variant and a layout or binding in another, callers must
 * consult variant before casting. getRoot uses variant to choose both which field to return and
 * its root type.
 */
package com.walletconnect;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import io.vallazo.base.customview.CustomMaterialButton;

public final class PagerLayoutBinding implements ViewBinding {
    /**
     * Holds a ConstraintLayout in variants 0 and 2 and a FrameLayout in variant 1.
     */
    public final ViewGroup rootView;
    /**
     * Fixed by the constructor: 0 for the tab-and-pager layout, 1 for the form layout, 2 for the
     * scroll layout.
     */
    public final int variant;
    public final View avatarView;
    public final View backgroundView;
    public final ViewGroup contentLayout;
    public final View footerLayout;
    /**
     * Typed as Object because variant 1 stores an IncludedLayoutBinding here. Variant 0 stores a
     * ConstraintLayout, and variant 2 stores the outer NestedScrollView.
     */
    public final Object headerLayout;
    /**
     * Holds a ViewPager2 in variants 0 and 2 but a CustomMaterialButton in variant 1.
     */
    public final View pagerView;
    public final TextView subtitleView;
    /**
     * Holds a TabLayout in variants 0 and 2 and an IncludedLayoutBinding in variant 1.
     */
    public final Object tabsView;
    /**
     * Holds a Toolbar in variant 0, an IncludedSectionBinding in variant 1 and an ImageView in
     * variant 2.
     */
    public final Object toolbarView;
    public final View bottomView;
    public final View buttonPanel;
    public final View overlayView;
    public final View thumbView;
    public final TextView titleView;

    /**
     * Variant 0 has seven TextViews, spread from titleView through buttonPanel. Its two plain
     * Views go into bottomView and overlayView.
     */
    public PagerLayoutBinding(ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, RelativeLayout relativeLayout, TabLayout tabLayout, Toolbar toolbar, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6, TextView textView7, View view, View view2, ViewPager2 viewPager2) {
        variant = 0;
        rootView = constraintLayout;
        headerLayout = constraintLayout2;
        contentLayout = relativeLayout;
        tabsView = tabLayout;
        toolbarView = toolbar;
        titleView = textView;
        subtitleView = textView2;
        backgroundView = textView3;
        thumbView = textView4;
        avatarView = textView5;
        footerLayout = textView6;
        buttonPanel = textView7;
        bottomView = view;
        overlayView = view2;
        pagerView = viewPager2;
    }

    /**
     * Variant 1 puts its four edit texts into titleView, subtitleView, backgroundView and
     * thumbView, and its four input layouts into avatarView, footerLayout, buttonPanel and
     * overlayView. The button goes into pagerView.
     */
    public PagerLayoutBinding(FrameLayout frameLayout, IncludedLayoutBinding includedLayout, IncludedLayoutBinding includedLayout2, RelativeLayout relativeLayout, IncludedSectionBinding includedSection, TextInputEditText textInputEditText, TextInputEditText textInputEditText2, TextInputEditText textInputEditText3, TextInputEditText textInputEditText4, TextInputLayout textInputLayout, TextInputLayout textInputLayout2, TextInputLayout textInputLayout3, TextInputLayout textInputLayout4, CustomMaterialButton customMaterialButton, View view) {
        variant = 1;
        rootView = frameLayout;
        headerLayout = includedLayout;
        tabsView = includedLayout2;
        contentLayout = relativeLayout;
        toolbarView = includedSection;
        titleView = textInputEditText;
        subtitleView = textInputEditText2;
        backgroundView = textInputEditText3;
        thumbView = textInputEditText4;
        avatarView = textInputLayout;
        footerLayout = textInputLayout2;
        buttonPanel = textInputLayout3;
        overlayView = textInputLayout4;
        pagerView = customMaterialButton;
        bottomView = view;
    }

    /**
     * Variant 2 stores its first NestedScrollView argument in headerLayout and its
     * ConstraintLayout in rootView. Its RecyclerView goes into bottomView and its button into
     * overlayView.
     */
    public PagerLayoutBinding(NestedScrollView nestedScrollView, FrameLayout frameLayout, ImageView imageView, ImageView imageView2, AppCompatImageView appCompatImageView, ShapeableImageView shapeableImageView, LinearLayout linearLayout, NestedScrollView nestedScrollView2, ConstraintLayout constraintLayout, RecyclerView recyclerView, TabLayout tabLayout, TextView textView, TextView textView2, CustomMaterialButton customMaterialButton, ViewPager2 viewPager2) {
        variant = 2;
        headerLayout = nestedScrollView;
        contentLayout = frameLayout;
        toolbarView = imageView;
        backgroundView = imageView2;
        thumbView = appCompatImageView;
        avatarView = shapeableImageView;
        footerLayout = linearLayout;
        buttonPanel = nestedScrollView2;
        rootView = constraintLayout;
        bottomView = recyclerView;
        tabsView = tabLayout;
        titleView = textView;
        subtitleView = textView2;
        overlayView = customMaterialButton;
        pagerView = viewPager2;
    }

    // In the scroll-view layout the outer NestedScrollView, not rootView, is the root.
    @Override
    public final View getRoot() {
        // Each cast matches the type its constructor stored, and the default branch covers variant
        // 2.
        switch (this.variant) {
            case 0:
                return (ConstraintLayout) this.rootView;
            case 1:
                return (FrameLayout) this.rootView;
            default:
                return (NestedScrollView) this.headerLayout;
        }
    }
}
