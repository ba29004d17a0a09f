/*
 * Holds references to the views of one of two scroll-based layouts, so callers reach them through
 * fields. Two constructors fill the same fields from differently typed views and record in mode
 * which one ran: 0 for the TextInputEditText form, 1 for the ExpandableLayout form. Most fields
 * are typed View or TextView so that both shapes fit. getRoot and getScrollView both return
 * scrollRoot.
 */
package com.walletconnect;

import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.skydoves.expandablelayout.ExpandableLayout;

import io.vallazo.base.customview.CustomMaterialButton;

public final class ScrollFormBinding implements ViewBinding {
    /**
     * Set to 0 by the constructor that takes TextInputEditText views and to 1 by the constructor
     * that takes an ExpandableLayout. getRoot returns scrollRoot for either value.
     */
    public final int mode;
    public final ScrollView scrollRoot;
    /**
     * Typed View because mode 0 stores a TextInputEditText here and mode 1 stores an
     * ExpandableLayout; check mode before casting.
     */
    public final View expandableContent;
    /**
     * iconView, imageView, headerLayout and footerLayout hold TextInputEditText views in mode 0,
     * and an AppCompatImageView, an ImageView and two RelativeLayouts in mode 1.
     */
    public final View iconView;
    public final View imageView;
    public final View headerLayout;
    public final View footerLayout;
    /**
     * These three hold TextInputEditText, a TextView subclass, in mode 0 and plain TextViews in
     * mode 1.
     */
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView captionText;
    /**
     * In mode 0 the input containers hold TextInputLayout views. In mode 1 the first two hold
     * TextViews and the rest hold plain Views.
     */
    public final View firstInputContainer;
    public final View secondInputContainer;
    public final View bottomDivider;
    public final View thirdInputContainer;
    public final View fourthInputContainer;
    public final View fifthInputContainer;
    public final View sixthInputContainer;
    public final View seventhInputContainer;
    public final View eighthInputContainer;
    /**
     * Both constructors fill labelOne to labelTen from TextView parameters with the same names, so
     * these fields do not depend on mode.
     */
    public final TextView labelOne;
    public final TextView labelTwo;
    public final TextView labelThree;
    public final TextView labelFour;
    public final TextView labelFive;
    public final TextView labelSix;
    public final TextView labelSeven;
    public final TextView labelEight;
    public final TextView labelNine;
    public final TextView labelTen;
    public final CustomMaterialButton actionButton;
    /**
     * The second ScrollView, set by either constructor; getScrollView returns scrollRoot, not this
     * view.
     */
    public final ScrollView secondScrollView;

    // Constructor for mode 0
    public ScrollFormBinding(
        final ScrollView scrollRoot,
        final ScrollView secondScrollView,
        final TextInputEditText expandableContent,
        final TextInputEditText iconView,
        final TextInputEditText imageView,
        final TextInputEditText headerLayout,
        final TextInputEditText footerLayout,
        final TextInputEditText titleText,
        final TextInputEditText subtitleText,
        final TextInputEditText captionText,
        final TextInputLayout firstInputContainer,
        final TextInputLayout secondInputContainer,
        final TextInputLayout bottomDivider,
        final TextInputLayout thirdInputContainer,
        final TextInputLayout fourthInputContainer,
        final TextInputLayout fifthInputContainer,
        final TextInputLayout sixthInputContainer,
        final TextInputLayout seventhInputContainer,
        final TextView labelOne,
        final TextView labelTwo,
        final TextView labelThree,
        final TextView labelFour,
        final TextView labelFive,
        final TextView labelSix,
        final TextView labelSeven,
        final TextView labelEight,
        final TextView labelNine,
        final TextView labelTen,
        final CustomMaterialButton actionButton,
        final View eighthInputContainer
    ) {
        // Mode-0 constructor body: up to secondInputContainer, each argument goes to the field of
        // the same name.
        this.mode = 0;
        this.scrollRoot = scrollRoot;
        this.secondScrollView = secondScrollView;
        this.expandableContent = expandableContent;
        this.iconView = iconView;
        this.imageView = imageView;
        this.headerLayout = headerLayout;
        this.footerLayout = footerLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.captionText = captionText;
        this.firstInputContainer = firstInputContainer;
        this.secondInputContainer = secondInputContainer;
        // From here the assignments shift by one field. The argument named bottomDivider fills
        // thirdInputContainer, thirdInputContainer fills fourthInputContainer, and so on, until
        // seventhInputContainer fills eighthInputContainer.
        this.thirdInputContainer = bottomDivider;
        this.fourthInputContainer = thirdInputContainer;
        this.fifthInputContainer = fourthInputContainer;
        this.sixthInputContainer = fifthInputContainer;
        this.seventhInputContainer = sixthInputContainer;
        this.eighthInputContainer = seventhInputContainer;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
        this.labelSix = labelSix;
        this.labelSeven = labelSeven;
        this.labelEight = labelEight;
        this.labelNine = labelNine;
        this.labelTen = labelTen;
        this.actionButton = actionButton;
        // The trailing argument, typed View rather than TextInputLayout, becomes bottomDivider;
        // callers must pass arguments by this positional mapping, not by parameter name.
        this.bottomDivider = eighthInputContainer;
    }

    /**
     * Mode-1 constructor: each argument is stored in the field of the same name with no
     * reordering, and mode becomes 1.
     */
    public ScrollFormBinding(
        final ScrollView scrollRoot,
        final ExpandableLayout expandableContent,
        final AppCompatImageView iconView,
        final ImageView imageView,
        final ScrollView secondScrollView,
        final RelativeLayout headerLayout,
        final RelativeLayout footerLayout,
        final TextView labelOne,
        final TextView labelTwo,
        final TextView labelThree,
        final TextView labelFour,
        final TextView labelFive,
        final TextView labelSix,
        final TextView labelSeven,
        final TextView labelEight,
        final TextView labelNine,
        final TextView labelTen,
        final TextView titleText,
        final CustomMaterialButton actionButton,
        final TextView subtitleText,
        final TextView captionText,
        final TextView firstInputContainer,
        final TextView secondInputContainer,
        final View bottomDivider,
        final View thirdInputContainer,
        final View fourthInputContainer,
        final View fifthInputContainer,
        final View sixthInputContainer,
        final View seventhInputContainer,
        final View eighthInputContainer
    ) {
        this.mode = 1;
        this.scrollRoot = scrollRoot;
        this.expandableContent = expandableContent;
        this.iconView = iconView;
        this.imageView = imageView;
        this.secondScrollView = secondScrollView;
        this.headerLayout = headerLayout;
        this.footerLayout = footerLayout;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
        this.labelSix = labelSix;
        this.labelSeven = labelSeven;
        this.labelEight = labelEight;
        this.labelNine = labelNine;
        this.labelTen = labelTen;
        this.titleText = titleText;
        this.actionButton = actionButton;
        this.subtitleText = subtitleText;
        this.captionText = captionText;
        this.firstInputContainer = firstInputContainer;
        this.secondInputContainer = secondInputContainer;
        this.bottomDivider = bottomDivider;
        this.thirdInputContainer = thirdInputContainer;
        this.fourthInputContainer = fourthInputContainer;
        this.fifthInputContainer = fifthInputContainer;
        this.sixthInputContainer = sixthInputContainer;
        this.seventhInputContainer = seventhInputContainer;
        this.eighthInputContainer = eighthInputContainer;
    }

    /**
     * Returns scrollRoot in both modes, the same view that getRoot returns.
     */
    public final ScrollView getScrollView() {
        return scrollRoot;
    }

    @Override
    public final View getRoot() {
        // Both case 0 and default return scrollRoot, so mode 1 and any other value also get
        // scrollRoot.
        switch (mode) {
            case 0:
            default:
                return scrollRoot;
        }
    }
}
