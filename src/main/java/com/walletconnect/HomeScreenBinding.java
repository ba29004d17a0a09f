/*
 * Holds one final reference to each of 72 views in a screen layout, from the root ConstraintLayout
 * through cards, pager, tabs, list, toolbar, text rows and buttons. The constructor takes every
 * view positionally and stores it in the field of the same name. getRoot returns the root
 * ConstraintLayout, as the ViewBinding contract requires. Nothing here inflates, finds or updates
 * views, so callers read and change the widgets directly through the fields.
 */
package com.walletconnect;

import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;

import io.vallazo.base.customview.CustomMaterialButton;

public final class HomeScreenBinding implements ViewBinding {
    /**
     * Returned by getRoot and taken as the first constructor argument, so argument order matters
     * from the very first position.
     */
    public final ConstraintLayout rootLayout;
    /**
     * The two MaterialCardView fields, mainCard and secondaryCard, share a type, so swapping their
     * arguments compiles without complaint and silently exchanges the cards.
     */
    public final MaterialCardView mainCard;
    /**
     * These three dividers and the three footer dividers at the end are six plain View arguments;
     * the compiler cannot catch a mix-up among them.
     */
    public final View firstDivider;
    public final View secondDivider;
    public final View thirdDivider;
    /**
     * profileImageView and badgeImageView are AppCompatImageView, while the four icons are plain
     * ImageView; the constructor's parameter types keep these two groups apart.
     */
    public final AppCompatImageView profileImageView;
    /**
     * The only ViewPager2 in the binding; this class sets no adapter or page callback on it.
     */
    public final ViewPager2 contentPager;
    public final ImageView leftIcon;
    public final ImageView rightIcon;
    public final AppCompatImageView badgeImageView;
    public final ImageView topIcon;
    public final ImageView bottomIcon;
    /**
     * There are seven LinearLayout row containers numbered first to seventh, but the constructor
     * takes them split: five rows, then the two LinearLayoutCompat bars, then the sixth and
     * seventh rows.
     */
    public final LinearLayout firstRowContainer;
    public final LinearLayout secondRowContainer;
    public final LinearLayout thirdRowContainer;
    public final LinearLayout fourthRowContainer;
    public final LinearLayout fifthRowContainer;
    /**
     * LinearLayoutCompat rather than LinearLayout, so these two bars cannot be passed where a row
     * container is expected, or the reverse.
     */
    public final LinearLayoutCompat firstToolbarBar;
    public final LinearLayoutCompat secondToolbarBar;
    public final LinearLayout sixthRowContainer;
    public final LinearLayout seventhRowContainer;
    /**
     * First of six CustomMaterialButton fields; the others are retryButton, cancelButton,
     * confirmButton, skipButton and linkButton, each taken at its own position in the constructor.
     */
    public final CustomMaterialButton primaryButton;
    public final MaterialCardView secondaryCard;
    public final ConstraintLayout summaryLayout;
    /**
     * Four RelativeLayout fields of the same type; keep the header first, then first, second and
     * third, in the constructor call.
     */
    public final RelativeLayout headerRelativeLayout;
    public final RelativeLayout firstRelativeLayout;
    public final RelativeLayout secondRelativeLayout;
    public final RelativeLayout thirdRelativeLayout;
    /**
     * No adapter or layout manager is attached to the list in this class.
     */
    public final RecyclerView itemList;
    /**
     * tabs is not connected to contentPager anywhere in this class.
     */
    public final Toolbar appToolbar;
    public final TabLayout tabs;
    /**
     * There are thirteen title TextViews but only twelve value TextViews, so titleThirteen has no
     * valueThirteen partner; code that pairs titles and values by index must stop at twelve.
     */
    public final TextView titleOne;
    public final TextView titleTwo;
    public final TextView titleThree;
    public final TextView titleFour;
    public final TextView titleFive;
    public final TextView titleSix;
    public final TextView titleSeven;
    public final TextView titleEight;
    public final TextView titleNine;
    public final TextView titleTen;
    public final TextView titleEleven;
    public final TextView titleTwelve;
    public final TextView titleThirteen;
    public final TextView valueOne;
    public final TextView valueTwo;
    public final TextView valueThree;
    public final TextView valueFour;
    public final TextView valueFive;
    public final TextView valueSix;
    public final TextView valueSeven;
    public final TextView valueEight;
    public final TextView valueNine;
    public final TextView valueTen;
    public final TextView valueEleven;
    public final TextView valueTwelve;
    public final CustomMaterialButton retryButton;
    /**
     * captionOne to captionFour sit between retryButton and cancelButton in the constructor order.
     */
    public final TextView captionOne;
    public final TextView captionTwo;
    public final TextView captionThree;
    public final TextView captionFour;
    public final CustomMaterialButton cancelButton;
    public final CustomMaterialButton confirmButton;
    public final CustomMaterialButton skipButton;
    /**
     * The two hints follow skipButton and come before linkButton in the argument list.
     */
    public final TextView hintOne;
    public final TextView hintTwo;
    public final CustomMaterialButton linkButton;
    /**
     * The two footer texts come just before the three footer dividers, which close the argument
     * list.
     */
    public final TextView footerTextOne;
    public final TextView footerTextTwo;
    public final View firstFooterDivider;
    public final View secondFooterDivider;
    public final View thirdFooterDivider;

    /**
     * Takes all 72 views in field declaration order and assigns each to its same-named field
     * without any checks, so a null argument stays null and fails only when a caller dereferences
     * that field.
     */
    public HomeScreenBinding(
        final ConstraintLayout rootLayout,
        final MaterialCardView mainCard,
        final View firstDivider,
        final View secondDivider,
        final View thirdDivider,
        final AppCompatImageView profileImageView,
        final ViewPager2 contentPager,
        final ImageView leftIcon,
        final ImageView rightIcon,
        final AppCompatImageView badgeImageView,
        final ImageView topIcon,
        final ImageView bottomIcon,
        final LinearLayout firstRowContainer,
        final LinearLayout secondRowContainer,
        final LinearLayout thirdRowContainer,
        final LinearLayout fourthRowContainer,
        final LinearLayout fifthRowContainer,
        final LinearLayoutCompat firstToolbarBar,
        final LinearLayoutCompat secondToolbarBar,
        final LinearLayout sixthRowContainer,
        final LinearLayout seventhRowContainer,
        final CustomMaterialButton primaryButton,
        final MaterialCardView secondaryCard,
        final ConstraintLayout summaryLayout,
        final RelativeLayout headerRelativeLayout,
        final RelativeLayout firstRelativeLayout,
        final RelativeLayout secondRelativeLayout,
        final RelativeLayout thirdRelativeLayout,
        final RecyclerView itemList,
        final Toolbar appToolbar,
        final TabLayout tabs,
        final TextView titleOne,
        final TextView titleTwo,
        final TextView titleThree,
        final TextView titleFour,
        final TextView titleFive,
        final TextView titleSix,
        final TextView titleSeven,
        final TextView titleEight,
        final TextView titleNine,
        final TextView titleTen,
        final TextView titleEleven,
        final TextView titleTwelve,
        final TextView titleThirteen,
        final TextView valueOne,
        final TextView valueTwo,
        final TextView valueThree,
        final TextView valueFour,
        final TextView valueFive,
        final TextView valueSix,
        final TextView valueSeven,
        final TextView valueEight,
        final TextView valueNine,
        final TextView valueTen,
        final TextView valueEleven,
        final TextView valueTwelve,
        final CustomMaterialButton retryButton,
        final TextView captionOne,
        final TextView captionTwo,
        final TextView captionThree,
        final TextView captionFour,
        final CustomMaterialButton cancelButton,
        final CustomMaterialButton confirmButton,
        final CustomMaterialButton skipButton,
        final TextView hintOne,
        final TextView hintTwo,
        final CustomMaterialButton linkButton,
        final TextView footerTextOne,
        final TextView footerTextTwo,
        final View firstFooterDivider,
        final View secondFooterDivider,
        final View thirdFooterDivider
    ) {
        this.rootLayout = rootLayout;
        this.mainCard = mainCard;
        this.firstDivider = firstDivider;
        this.secondDivider = secondDivider;
        this.thirdDivider = thirdDivider;
        this.profileImageView = profileImageView;
        this.contentPager = contentPager;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.badgeImageView = badgeImageView;
        this.topIcon = topIcon;
        this.bottomIcon = bottomIcon;
        this.firstRowContainer = firstRowContainer;
        this.secondRowContainer = secondRowContainer;
        this.thirdRowContainer = thirdRowContainer;
        this.fourthRowContainer = fourthRowContainer;
        this.fifthRowContainer = fifthRowContainer;
        this.firstToolbarBar = firstToolbarBar;
        this.secondToolbarBar = secondToolbarBar;
        this.sixthRowContainer = sixthRowContainer;
        this.seventhRowContainer = seventhRowContainer;
        this.primaryButton = primaryButton;
        this.secondaryCard = secondaryCard;
        this.summaryLayout = summaryLayout;
        this.headerRelativeLayout = headerRelativeLayout;
        this.firstRelativeLayout = firstRelativeLayout;
        this.secondRelativeLayout = secondRelativeLayout;
        this.thirdRelativeLayout = thirdRelativeLayout;
        this.itemList = itemList;
        this.appToolbar = appToolbar;
        this.tabs = tabs;
        this.titleOne = titleOne;
        this.titleTwo = titleTwo;
        this.titleThree = titleThree;
        this.titleFour = titleFour;
        this.titleFive = titleFive;
        this.titleSix = titleSix;
        this.titleSeven = titleSeven;
        this.titleEight = titleEight;
        this.titleNine = titleNine;
        this.titleTen = titleTen;
        this.titleEleven = titleEleven;
        this.titleTwelve = titleTwelve;
        this.titleThirteen = titleThirteen;
        this.valueOne = valueOne;
        this.valueTwo = valueTwo;
        this.valueThree = valueThree;
        this.valueFour = valueFour;
        this.valueFive = valueFive;
        this.valueSix = valueSix;
        this.valueSeven = valueSeven;
        this.valueEight = valueEight;
        this.valueNine = valueNine;
        this.valueTen = valueTen;
        this.valueEleven = valueEleven;
        this.valueTwelve = valueTwelve;
        this.retryButton = retryButton;
        this.captionOne = captionOne;
        this.captionTwo = captionTwo;
        this.captionThree = captionThree;
        this.captionFour = captionFour;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.skipButton = skipButton;
        this.hintOne = hintOne;
        this.hintTwo = hintTwo;
        this.linkButton = linkButton;
        this.footerTextOne = footerTextOne;
        this.footerTextTwo = footerTextTwo;
        this.firstFooterDivider = firstFooterDivider;
        this.secondFooterDivider = secondFooterDivider;
        this.thirdFooterDivider = thirdFooterDivider;
    }

    @Override
    public final View getRoot() {
        // Returns the same rootLayout instance on every call.
        return rootLayout;
    }
}
