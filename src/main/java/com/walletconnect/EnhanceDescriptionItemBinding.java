/*
 * One binding class shared by eight layouts. Each constructor stores a bindingType from 0 to 7 and
 * places that layout's views into the same seven slots, so a slot's name matches its content only
 * for type 0, the enhance-description item that inflate builds. getRoot switches on bindingType to
 * find the layout root, which is rootView for most types but progressLayout for types 2 and 3.
 * Callers reading a slot must know which type they hold and cast to match.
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

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.tabs.TabLayout;

import io.vallazo.R;
import io.vallazo.base.customview.CustomDrawableClickForEditText;
import io.vallazo.base.customview.CustomMaterialButton;

public final class EnhanceDescriptionItemBinding implements ViewBinding {
    /**
     * Tag set by the constructor; getRoot, getLinearRoot and getConstraintRoot switch on it.
     */
    public final int bindingType;
    /**
     * Declared as ViewGroup because it holds a LinearLayout, ConstraintLayout or FrameLayout
     * depending on the type. For types 2 and 3 it holds an inner LinearLayout, not the root.
     */
    public final ViewGroup rootView;
    public final View progressLayout;
    public final View animationView;
    public final View copyButton;
    /**
     * Typed Object because type 6 stores a ProgressBarBinding here, while the other types store
     * views.
     */
    public final Object promptTextViewParent;
    public final View promptTextView;
    public final View replaceButton;

    /**
     * Type 6: FrameLayout root, with the second FrameLayout in animationView and the
     * ProgressBarBinding in promptTextViewParent. getRoot returns rootView as a FrameLayout.
     */
    public EnhanceDescriptionItemBinding(FrameLayout frameLayout, AppCompatImageView appCompatImageView, FrameLayout frameLayout2, AppCompatImageView appCompatImageView2, ProgressBarBinding progressBarBinding, TextView textView, TextView textView2) {
        this.bindingType = 6;
        this.rootView = frameLayout;
        this.progressLayout = appCompatImageView;
        this.animationView = frameLayout2;
        this.copyButton = appCompatImageView2;
        this.promptTextViewParent = progressBarBinding;
        this.promptTextView = textView;
        this.replaceButton = textView2;
    }

    /**
     * Type 7: LinearLayout root. The CustomMaterialButton goes into progressLayout and the third
     * TextView into promptTextViewParent; getRoot reaches this type through its default branch.
     */
    public EnhanceDescriptionItemBinding(LinearLayout linearLayout, ImageView imageView, TextView textView, CustomMaterialButton customMaterialButton, ImageView imageView2, TextView textView2, TextView textView3) {
        this.bindingType = 7;
        this.rootView = linearLayout;
        this.copyButton = imageView;
        this.promptTextView = textView;
        this.progressLayout = customMaterialButton;
        this.animationView = imageView2;
        this.replaceButton = textView2;
        this.promptTextViewParent = textView3;
    }

    /**
     * Type 1: LinearLayout root. The button goes into progressLayout, the AppCompatImageView into
     * animationView, the ImageView into copyButton and the third TextView into
     * promptTextViewParent.
     */
    public EnhanceDescriptionItemBinding(LinearLayout linearLayout, CustomMaterialButton customMaterialButton, AppCompatImageView appCompatImageView, TextView textView, ImageView imageView, TextView textView2, TextView textView3) {
        this.bindingType = 1;
        this.rootView = linearLayout;
        this.progressLayout = customMaterialButton;
        this.animationView = appCompatImageView;
        this.promptTextView = textView;
        this.copyButton = imageView;
        this.replaceButton = textView2;
        this.promptTextViewParent = textView3;
    }

    /**
     * Type 5: LinearLayout root. Here copyButton holds a ScrollView, promptTextViewParent a
     * RelativeLayout and progressLayout the inner LinearLayout.
     */
    public EnhanceDescriptionItemBinding(LinearLayout linearLayout, ShapeableImageView shapeableImageView, ScrollView scrollView, RelativeLayout relativeLayout, LinearLayout linearLayout2, TextView textView, TextView textView2) {
        this.bindingType = 5;
        this.rootView = linearLayout;
        this.animationView = shapeableImageView;
        this.copyButton = scrollView;
        this.promptTextViewParent = relativeLayout;
        this.progressLayout = linearLayout2;
        this.promptTextView = textView;
        this.replaceButton = textView2;
    }

    /**
     * Type 0, the layout inflate builds; here each slot holds the view its name describes.
     */
    public EnhanceDescriptionItemBinding(LinearLayout linearLayout, LottieAnimationView lottieAnimationView, ImageView imageView, LinearLayout linearLayout2, TextView textView, NestedScrollView nestedScrollView, TextView textView2) {
        this.bindingType = 0;
        this.rootView = linearLayout;
        this.animationView = lottieAnimationView;
        this.copyButton = imageView;
        this.progressLayout = linearLayout2;
        this.promptTextView = textView;
        this.promptTextViewParent = nestedScrollView;
        this.replaceButton = textView2;
    }

    /**
     * Type 3: the SwipeRefreshLayout passed first is the root and goes into progressLayout, while
     * rootView takes the LinearLayout and animationView the second SwipeRefreshLayout.
     */
    public EnhanceDescriptionItemBinding(SwipeRefreshLayout swipeRefreshLayout, LinearLayout linearLayout, SwipeRefreshLayout swipeRefreshLayout2, RecyclerView recyclerView, Toolbar toolbar, TextView textView, CustomMaterialButton customMaterialButton) {
        this.bindingType = 3;
        this.progressLayout = swipeRefreshLayout;
        this.rootView = linearLayout;
        this.animationView = swipeRefreshLayout2;
        this.copyButton = recyclerView;
        this.replaceButton = toolbar;
        this.promptTextView = textView;
        this.promptTextViewParent = customMaterialButton;
    }

    /**
     * Type 2: the first ConstraintLayout is the root and is stored in progressLayout, where
     * getConstraintRoot reads it back. The Toolbar goes into promptTextViewParent.
     */
    public EnhanceDescriptionItemBinding(ConstraintLayout constraintLayout, LinearLayout linearLayout, ConstraintLayout constraintLayout2, RecyclerView recyclerView, Toolbar toolbar, TextView textView, TextView textView2) {
        this.bindingType = 2;
        this.progressLayout = constraintLayout;
        this.rootView = linearLayout;
        this.animationView = constraintLayout2;
        this.copyButton = recyclerView;
        this.promptTextViewParent = toolbar;
        this.promptTextView = textView;
        this.replaceButton = textView2;
    }

    /**
     * Type 4: ConstraintLayout root in rootView. promptTextView holds a RecyclerView,
     * replaceButton a TabLayout and promptTextViewParent a ViewPager2.
     */
    public EnhanceDescriptionItemBinding(ConstraintLayout constraintLayout, CustomDrawableClickForEditText customDrawableClickForEditText, ConstraintLayout constraintLayout2, RelativeLayout relativeLayout, RecyclerView recyclerView, TabLayout tabLayout, ViewPager2 viewPager2) {
        this.bindingType = 4;
        this.rootView = constraintLayout;
        this.progressLayout = customDrawableClickForEditText;
        this.animationView = constraintLayout2;
        this.copyButton = relativeLayout;
        this.promptTextView = recyclerView;
        this.replaceButton = tabLayout;
        this.promptTextViewParent = viewPager2;
    }

    /**
     * Inflates the item layout without attaching it, using recyclerView only for layout
     * parameters, then looks up six children in a fixed order. i always holds the ID being looked
     * up, so when a child is absent the NullPointerException names the first one; for example, a
     * layout without copy_button reports that ID's resource name.
     */
    public static EnhanceDescriptionItemBinding inflate(LayoutInflater layoutInflater, RecyclerView recyclerView) {
        String resourceName;
        View inflate = layoutInflater.inflate(R.layout.base_module_layout_enhance_description_recycler_view_item, recyclerView, false);
        int i = R.id.animation_view;
        LottieAnimationView lottieAnimationView = (LottieAnimationView) ViewBindings.findChildViewById(inflate, R.id.animation_view);
        if (lottieAnimationView != null) {
            i = R.id.copy_button;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, R.id.copy_button);
            if (imageView != null) {
                i = R.id.progress_layout;
                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.progress_layout);
                if (linearLayout != null) {
                    i = R.id.prompt_text_view;
                    TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.prompt_text_view);
                    if (textView != null) {
                        i = R.id.prompt_text_view_parent;
                        NestedScrollView nestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(inflate, R.id.prompt_text_view_parent);
                        if (nestedScrollView != null) {
                            i = R.id.replace_button;
                            TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, R.id.replace_button);
                            if (textView2 != null) {
                                // The inflated root itself is cast to LinearLayout, so the
                                // layout's top element must be one.
                                return new EnhanceDescriptionItemBinding((LinearLayout) inflate, lottieAnimationView, imageView, linearLayout, textView, nestedScrollView, textView2);
                            }
                        }
                    }
                }
            }
        }
        resourceName = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Every branch casts rootView to LinearLayout, so this holds only where rootView is one: types
     * 0, 1, 5 and 7, and the inner LinearLayout of types 2 and 3. Types 4 and 6 store other
     * layouts there.
     */
    public final LinearLayout getLinearRoot() {
        int i = this.bindingType;
        ViewGroup viewGroup = this.rootView;
        switch (i) {
            case 0:
                return (LinearLayout) viewGroup;
            case 1:
                return (LinearLayout) viewGroup;
            case 5:
                return (LinearLayout) viewGroup;
            default:
                return (LinearLayout) viewGroup;

        }
    }

    /**
     * Type 2 keeps its ConstraintLayout root in progressLayout. Every other type reads rootView,
     * which holds a ConstraintLayout only for type 4.
     */
    public final ConstraintLayout getConstraintRoot() {
        switch (this.bindingType) {
            case 2:
                return (ConstraintLayout) this.progressLayout;
            default:
                return (ConstraintLayout) this.rootView;
        }
    }

    /**
     * Maps each type to its real root. Types 0, 1, 5 and the default (type 7) use getLinearRoot,
     * types 2 and 4 use getConstraintRoot, type 3 uses the SwipeRefreshLayout in progressLayout
     * and type 6 the FrameLayout in rootView.
     */
    @Override
    public final View getRoot() {
        switch (this.bindingType) {
            case 0:
                return getLinearRoot();
            case 1:
                return getLinearRoot();
            case 2:
                return getConstraintRoot();
            case 3:
                return (SwipeRefreshLayout) this.progressLayout;
            case 4:
                return getConstraintRoot();
            case 5:
                return getLinearRoot();
            case 6:
                return (FrameLayout) this.rootView;
            default:
                return getLinearRoot();
        }
    }
}
