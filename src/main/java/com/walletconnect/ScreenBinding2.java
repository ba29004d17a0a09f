/*
 * View binding that serves two different screen layouts through one set of fields. Each
 * constructor captures the views of one layout and records which one in layoutVariant, and getRoot
 * uses that value to return the root with its concrete type. Fields are declared with broad types
 * such as View, ViewGroup or Object so that both layouts fit, which means the same field can hold
 * quite different widgets, and code reading a field must know the variant before casting it. The
 * two constructors also take their arguments in different orders, so positional calls must follow
 * the constructor being used.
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
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import io.vallazo.base.customview.CustomMaterialButton;
import io.vallazo.base.customview.RoundedImageView;

public final class ScreenBinding2 implements ViewBinding {
    // 0 for the LinearLayout-rooted layout, 1 for the ConstraintLayout-rooted one
    public final int layoutVariant;
    /**
     * A ConstraintLayout in variant 1 and a LinearLayout in variant 0; final, so it never changes
     * after construction.
     */
    public final ViewGroup rootView;
    /**
     * A CardView in variant 1 and a LinearLayout in variant 0.
     */
    public final ViewGroup container;
    /**
     * Typed Object because variant 1 stores a RelativeLayout here while variant 0 stores a
     * CardViewBinding, which is a binding rather than a view.
     */
    public final Object leftContainer;
    /**
     * A RecyclerView in variant 1 and a FragmentBinding in variant 0.
     */
    public final Object rightContainer;
    public final CustomMaterialButton actionButton;
    /**
     * A RelativeLayout in variant 1 and a CardViewBinding in variant 0.
     */
    public final Object centerContainer;
    /**
     * A plain View in variant 1 and a FragmentBinding in variant 0.
     */
    public final Object bottomSheet;
    public final View upperPanel;
    /**
     * A Toolbar in variant 1 and a CustomMaterialButton in variant 0.
     */
    public final View headerView;
    /**
     * A NestedScrollView in variant 1 and a LinearLayout in variant 0, so the field alone does not
     * tell whether it scrolls.
     */
    public final ViewGroup scrollContainer;
    public final AppCompatImageView closeImage;
    /**
     * A ConstraintLayout in variant 1 and a LinearLayout in variant 0.
     */
    public final ViewGroup contentContainer;
    public final TextView titleText;
    public final ImageView imageView;
    public final RecyclerView recyclerView;
    /**
     * Typed Object because it holds a TextInputLayout in variant 1 but a ProgressBarBinding in
     * variant 0; secondIncluded splits the same way.
     */
    public final Object firstIncluded;
    /**
     * A text input in variant 1 but an ImageView in variant 0; secondImage splits the same way.
     */
    public final View firstImage;
    public final View secondImage;
    public final TextView subtitleText;
    /**
     * Editable text input in variant 1 and a CustomMaterialButton in variant 0; secondaryAction
     * splits the same way.
     */
    public final TextView primaryAction;
    public final Object secondIncluded;
    /**
     * A RelativeLayout in variant 1 and a LinearLayout in variant 0.
     */
    public final ViewGroup bottomContainer;
    public final TextView descriptionText;
    /**
     * A text input in variant 1 and an AppCompatImageView in variant 0.
     */
    public final View thirdView;
    public final TextView valueText;
    public final TextView captionText;
    public final TextView secondaryAction;
    /**
     * A TextInputLayout in variant 1 but a RoundedImageView in variant 0; secondRounded splits the
     * same way.
     */
    public final View firstRounded;
    /**
     * A TextInputLayout in variant 1 but an ImageView in variant 0; secondIcon splits the same
     * way.
     */
    public final View firstIcon;
    /**
     * A TextInputLayout in variant 1 and a FrameLayout in variant 0.
     */
    public final ViewGroup frameContainer;
    public final View footerView;
    public final View secondRounded;
    public final View secondIcon;
    /**
     * A text input in variant 1 and a plain TextView in variant 0; labelTwo is the same.
     */
    public final TextView labelOne;
    public final TextView labelTwo;

    public ScreenBinding2(
            ConstraintLayout rootView,
            CardView container,
            View footerView,
            View upperPanel,
            AppCompatImageView closeImage,
            ImageView imageView,
            NestedScrollView scrollContainer,
            ConstraintLayout contentContainer,
            RelativeLayout bottomContainer,
            RelativeLayout leftContainer,
            RelativeLayout centerContainer,
            RecyclerView recyclerView,
            RecyclerView rightContainer,
            View bottomSheet,
            Toolbar headerView,
            TextInputEditText primaryAction,
            TextInputEditText secondaryAction,
            TextInputEditText thirdView,
            TextInputEditText labelOne,
            TextInputEditText labelTwo,
            TextInputEditText firstImage,
            TextInputEditText secondImage,
            TextInputLayout firstIcon,
            TextInputLayout secondIcon,
            TextInputLayout firstIncluded,
            TextInputLayout secondIncluded,
            TextInputLayout firstRounded,
            TextInputLayout secondRounded,
            TextInputLayout frameContainer,
            CustomMaterialButton actionButton,
            TextView titleText,
            TextView subtitleText,
            TextView descriptionText,
            TextView valueText,
            TextView captionText
    ) {
        // Set alongside the ConstraintLayout root so that the cast in getRoot agrees with it.
        this.layoutVariant = 1;
        this.rootView = rootView;
        this.container = container;
        this.footerView = footerView;
        this.upperPanel = upperPanel;
        this.closeImage = closeImage;
        this.imageView = imageView;
        this.scrollContainer = scrollContainer;
        this.contentContainer = contentContainer;
        this.bottomContainer = bottomContainer;
        this.leftContainer = leftContainer;
        this.centerContainer = centerContainer;
        this.recyclerView = recyclerView;
        this.rightContainer = rightContainer;
        this.bottomSheet = bottomSheet;
        this.headerView = headerView;
        this.primaryAction = primaryAction;
        this.secondaryAction = secondaryAction;
        this.thirdView = thirdView;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.firstIncluded = firstIncluded;
        this.secondIncluded = secondIncluded;
        this.firstRounded = firstRounded;
        this.secondRounded = secondRounded;
        this.frameContainer = frameContainer;
        this.actionButton = actionButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.descriptionText = descriptionText;
        this.valueText = valueText;
        this.captionText = captionText;
    }

    public ScreenBinding2(
            LinearLayout rootView,
            LinearLayout container,
            CardViewBinding leftContainer,
            FragmentBinding rightContainer,
            CustomMaterialButton actionButton,
            CardViewBinding centerContainer,
            FragmentBinding bottomSheet,
            LinearLayout upperPanel,
            CustomMaterialButton headerView,
            LinearLayout scrollContainer,
            AppCompatImageView closeImage,
            LinearLayout contentContainer,
            TextView titleText,
            ImageView imageView,
            RecyclerView recyclerView,
            ProgressBarBinding firstIncluded,
            ImageView firstImage,
            ImageView secondImage,
            TextView subtitleText,
            CustomMaterialButton primaryAction,
            ProgressBarBinding secondIncluded,
            LinearLayout bottomContainer,
            TextView descriptionText,
            AppCompatImageView thirdView,
            TextView valueText,
            TextView captionText,
            CustomMaterialButton secondaryAction,
            RoundedImageView firstRounded,
            ImageView firstIcon,
            FrameLayout frameContainer,
            View footerView,
            RoundedImageView secondRounded,
            ImageView secondIcon,
            TextView labelOne,
            TextView labelTwo
    ) {
        this.layoutVariant = 0;
        this.rootView = rootView;
        this.container = container;
        this.leftContainer = leftContainer;
        this.rightContainer = rightContainer;
        this.actionButton = actionButton;
        this.centerContainer = centerContainer;
        this.bottomSheet = bottomSheet;
        this.upperPanel = upperPanel;
        this.headerView = headerView;
        this.scrollContainer = scrollContainer;
        this.closeImage = closeImage;
        this.contentContainer = contentContainer;
        this.titleText = titleText;
        this.imageView = imageView;
        this.recyclerView = recyclerView;
        this.firstIncluded = firstIncluded;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.subtitleText = subtitleText;
        this.primaryAction = primaryAction;
        this.secondIncluded = secondIncluded;
        this.bottomContainer = bottomContainer;
        this.descriptionText = descriptionText;
        this.thirdView = thirdView;
        this.valueText = valueText;
        this.captionText = captionText;
        this.secondaryAction = secondaryAction;
        this.firstRounded = firstRounded;
        this.firstIcon = firstIcon;
        this.frameContainer = frameContainer;
        this.footerView = footerView;
        this.secondRounded = secondRounded;
        this.secondIcon = secondIcon;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
    }

    @Override
    public final View getRoot() {
        // Each constructor pairs its variant with its own root type, and rootView is final, so the
        // cast chosen here always matches the stored object.
        switch (this.layoutVariant) {
            case 0: {
                return (LinearLayout) rootView;
            }
            default: {
                return (ConstraintLayout) rootView;
            }
        }
    }
}
