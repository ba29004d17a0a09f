/*
 * Holds the views of three different layouts in one class. Each constructor fills the shared
 * fields from its own set of views and records which layout it came from in variant (0, 1 or 2).
 * Many fields are typed as View, ViewGroup or Object because the same field carries different
 * widget types, or binding objects, across layouts. Callers must check variant before casting a
 * field. getRoot uses variant to cast rootLayout to that layout's root type.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import io.vallazo.base.customview.CustomDrawableClickForEditText;
import io.vallazo.base.customview.CustomMaterialButton;

public final class MultiLayoutBinding implements ViewBinding {
    /**
     * Holds a NestedScrollView in variant 0, a FrameLayout in variant 1 and a ConstraintLayout in
     * variant 2.
     */
    public final ViewGroup rootLayout;
    /**
     * Typed as Object because variant 1 stores an IncludedLayoutBinding here, which is not a View.
     * Variants 0 and 2 store a NestedScrollView and a ConstraintLayout.
     */
    public final Object contentView;
    /**
     * Holds a CardView in variant 0, an IncludedLayoutBinding in variant 1 and a TextInputEditText
     * in variant 2.
     */
    public final Object headerView;
    public final ImageView iconImage;
    public final TextInputEditText inputField;
    public final TextInputLayout inputLayout;
    /**
     * Holds a TextInputLayout in variants 0 and 2 but an IncludedSectionBinding in variant 1.
     */
    public final Object sideView;
    public final CustomMaterialButton submitButton;
    /**
     * Holds a CustomDrawableClickForEditText in variant 0, a ShapeableImageView in variant 1 and a
     * TextView in variant 2.
     */
    public final View titleView;
    /**
     * Set first in each constructor and never changed, so it reliably identifies which field types
     * apply.
     */
    public final int variant;
    public final TextInputEditText secondInputField;
    public final TextInputLayout secondInputLayout;
    public final View footerView;
    public final View secondaryView;
    /**
     * Holds a Toolbar in variants 0 and 1 but a TextView in variant 2, so casting it to Toolbar is
     * valid only for the first two.
     */
    public final View toolbar;
    public final ViewGroup bodyView;
    public final View extraView;
    public final ViewGroup container;

    /**
     * Variant 0 has a scroll-view root. It has three edit texts, the third stored in footerView,
     * and four input layouts, the last two stored in bodyView and sideView. The count TextView
     * goes into extraView.
     */
    public MultiLayoutBinding(NestedScrollView nestedScrollView, CardView cardView, AppCompatImageView appCompatImageView, ImageView imageView, NestedScrollView nestedScrollView2, RelativeLayout relativeLayout, Toolbar toolbar, CustomDrawableClickForEditText customDrawableClickForEditText, TextInputEditText textInputEditText, TextInputEditText textInputEditText2, TextInputEditText textInputEditText3, TextInputLayout textInputLayout, TextInputLayout textInputLayout2, TextInputLayout textInputLayout3, TextInputLayout textInputLayout4, TextView textView, CustomMaterialButton customMaterialButton) {
        variant = 0;
        rootLayout = nestedScrollView;
        headerView = cardView;
        secondaryView = appCompatImageView;
        iconImage = imageView;
        contentView = nestedScrollView2;
        container = relativeLayout;
        this.toolbar = toolbar;
        titleView = customDrawableClickForEditText;
        inputField = textInputEditText;
        secondInputField = textInputEditText2;
        footerView = textInputEditText3;
        inputLayout = textInputLayout;
        secondInputLayout = textInputLayout2;
        bodyView = textInputLayout3;
        sideView = textInputLayout4;
        extraView = textView;
        submitButton = customMaterialButton;
    }

    /**
     * Variant 1 has a frame root. Its two included layout bindings go into contentView and
     * headerView, and its section binding goes into sideView. Its LinearLayout, inner FrameLayout
     * and second RelativeLayout fill footerView, bodyView and extraView.
     */
    public MultiLayoutBinding(FrameLayout frameLayout, IncludedLayoutBinding includedLayout, IncludedLayoutBinding includedLayout2, ShapeableImageView shapeableImageView, ImageView imageView, AppCompatImageView appCompatImageView, LinearLayout linearLayout, FrameLayout frameLayout2, IncludedSectionBinding includedSection, RelativeLayout relativeLayout, RelativeLayout relativeLayout2, Toolbar toolbar, TextInputEditText textInputEditText, TextInputEditText textInputEditText2, TextInputLayout textInputLayout, TextInputLayout textInputLayout2, CustomMaterialButton customMaterialButton) {
        variant = 1;
        rootLayout = frameLayout;
        contentView = includedLayout;
        headerView = includedLayout2;
        titleView = shapeableImageView;
        iconImage = imageView;
        secondaryView = appCompatImageView;
        footerView = linearLayout;
        bodyView = frameLayout2;
        sideView = includedSection;
        container = relativeLayout;
        extraView = relativeLayout2;
        this.toolbar = toolbar;
        inputField = textInputEditText;
        secondInputField = textInputEditText2;
        inputLayout = textInputLayout;
        secondInputLayout = textInputLayout2;
        submitButton = customMaterialButton;
    }

    /**
     * Variant 2 has a constraint-layout root. It has five edit texts and five input layouts,
     * several of them stored in fields such as headerView, secondaryView and container. Its three
     * TextViews go to extraView, toolbar and titleView, in that order.
     */
    public MultiLayoutBinding(ConstraintLayout constraintLayout, ImageView imageView, ConstraintLayout constraintLayout2, TextInputEditText textInputEditText, TextInputEditText textInputEditText2, TextInputEditText textInputEditText3, TextInputEditText textInputEditText4, TextInputEditText textInputEditText5, TextInputLayout textInputLayout, TextInputLayout textInputLayout2, TextInputLayout textInputLayout3, TextInputLayout textInputLayout4, TextInputLayout textInputLayout5, TextView textView, TextView textView2, CustomMaterialButton customMaterialButton, TextView textView3) {
        variant = 2;
        rootLayout = constraintLayout;
        iconImage = imageView;
        contentView = constraintLayout2;
        inputField = textInputEditText;
        secondInputField = textInputEditText2;
        footerView = textInputEditText3;
        headerView = textInputEditText4;
        secondaryView = textInputEditText5;
        inputLayout = textInputLayout;
        secondInputLayout = textInputLayout2;
        bodyView = textInputLayout3;
        sideView = textInputLayout4;
        container = textInputLayout5;
        extraView = textView;
        toolbar = textView2;
        submitButton = customMaterialButton;
        titleView = textView3;
    }

    // The root view type depends on which layout this binding was created for.
    @Override
    public final View getRoot() {
        // Each cast matches the type its constructor stored in rootLayout, and the default branch
        // covers variant 2.
        switch (variant) {
            case 0:
                return (NestedScrollView) rootLayout;
            case 1:
                return (FrameLayout) rootLayout;
            default:
                return (ConstraintLayout) rootLayout;
        }
    }
}
