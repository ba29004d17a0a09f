/*
 * Each of the two constructors maps its layout's views into one common set of fields. The view a
 * field holds, and even that view's class, depends on which constructor ran, so code that reads a
 * field must check kind first and cast to match. getRoot ignores kind and returns the root frame
 * either way.
 */
package com.walletconnect;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;

import io.vallazo.base.customview.CustomMaterialButton;
import io.vallazo.base.customview.CustomSwipeRefreshLayout;

// Shared binding for two layouts; kind tells which constructor filled the fields.
public final class ViewHolderBinding implements ViewBinding {
    /**
     * Set to 0 by the first constructor and 1 by the second; no other value is ever stored.
     */
    public final int kind;
    public final FrameLayout rootView;
    public final View header;
    /**
     * Declared as FrameLayout; it receives a MaterialCardView in kind 0 and a TabLayout in kind 1,
     * both FrameLayout subclasses.
     */
    public final FrameLayout imageContainer;
    public final ImageView image;
    public final ImageView likeIcon;
    public final TextView description;
    public final ImageView imageOverlay;
    public final TextView subtitle;
    public final CustomMaterialButton actionButton;
    public final LinearLayout contestHubContent;
    public final TextView titleText;
    public final RecyclerView contestsList;
    /**
     * Kind 0 stores the button argument here and kind 1 stores the avatarTintView frame, so the
     * field is typed only as View.
     */
    public final View videoContainer;
    public final View frActionsNHashtags;
    /**
     * The only non-final field; the second constructor never assigns it, so it stays null in kind
     * 1.
     */
    public View extraView;
    /**
     * Typed as Object because it holds a TextView in kind 0 and a ShimmerLayoutBinding in kind 1.
     */
    public final Object emptyAi;
    public final ImageView imageViewTint;
    /**
     * Holds a LottieAnimationView in kind 0 and a ProgressBarBinding in kind 1.
     */
    public final Object pbAia;
    public final View nowItemList;
    public final View refreshLayout;
    public final View videoOverlay;
    /**
     * Holds a TextView in kind 0 and an EmptyViewHolder in kind 1.
     */
    public final Object aiTabContentView;
    public final View videoAvatar;

    /**
     * Kind 0 layout: every field is assigned, and several arguments go to fields with different
     * names; for example, actionsText goes to frActionsNHashtags and footerText goes to
     * videoAvatar.
     */
    public ViewHolderBinding(FrameLayout rootView, View header, MaterialCardView cardView, ImageView image,
                             ImageView likeIcon, TextView description, ImageView imageOverlay,
                             TextView subtitle, CustomMaterialButton actionButton,
                             LinearLayout contestHubContent, TextView titleText, RecyclerView contestsList,
                             CustomMaterialButton button, TextView actionsText, View extraView,
                             TextView emptyText, ImageView imageViewTint, LottieAnimationView animationView,
                             TextView listText, TextView refreshText, LinearLayout hashtagContainer,
                             TextView contentText, TextView footerText) {
        this.kind = 0;
        this.rootView = rootView;
        this.header = header;
        this.imageContainer = cardView;
        this.image = image;
        this.likeIcon = likeIcon;
        this.description = description;
        this.imageOverlay = imageOverlay;
        this.subtitle = subtitle;
        this.actionButton = actionButton;
        this.contestHubContent = contestHubContent;
        this.titleText = titleText;
        this.contestsList = contestsList;
        this.videoContainer = button;
        this.frActionsNHashtags = actionsText;
        this.extraView = extraView;
        this.emptyAi = emptyText;
        this.imageViewTint = imageViewTint;
        this.pbAia = animationView;
        this.nowItemList = listText;
        this.refreshLayout = refreshText;
        this.videoOverlay = hashtagContainer;
        this.aiTabContentView = contentText;
        this.videoAvatar = footerText;
    }

    /**
     * Kind 1 layout: arguments are stored under the shared field names; for example, toolbar goes
     * into contestsList and the VideoView imageOverlay goes into videoAvatar, while extraView is
     * left unset.
     */
    public ViewHolderBinding(FrameLayout rootView, AppBarLayout aiTitle, RecyclerView toolbar,
                             CustomMaterialButton layoutContent, LinearLayout btnBack,
                             TextView emptyContentContainer, ImageView descriptionContainer,
                             TextView aiImg, TabLayout it, FrameLayout createContentHeader,
                             TextView avatarImageContainer, ImageView loader,
                             ShimmerLayoutBinding emptyAi, RecyclerView pbAia,
                             CustomSwipeRefreshLayout videoContainer, EmptyViewHolder avatarImage,
                             VideoView imageOverlay, ImageView videoOverlay, ImageView imageViewTint,
                             FrameLayout avatarTintView, ImageView descriptionTips,
                             ProgressBarBinding videoAvatar) {
        this.kind = 1;
        this.rootView = rootView;
        this.header = aiTitle;
        this.contestsList = toolbar;
        this.actionButton = layoutContent;
        this.contestHubContent = btnBack;
        this.description = emptyContentContainer;
        this.image = descriptionContainer;
        this.subtitle = aiImg;
        this.imageContainer = it;
        this.frActionsNHashtags = createContentHeader;
        this.titleText = avatarImageContainer;
        this.likeIcon = loader;
        this.emptyAi = emptyAi;
        this.nowItemList = pbAia;
        this.refreshLayout = videoContainer;
        this.aiTabContentView = avatarImage;
        this.videoAvatar = imageOverlay;
        this.imageOverlay = videoOverlay;
        this.imageViewTint = imageViewTint;
        this.videoContainer = avatarTintView;
        this.videoOverlay = descriptionTips;
        this.pbAia = videoAvatar;
    }

    /**
     * The switch has only a default branch, so both kinds return the same rootView frame.
     */
    @Override
    public final View getRoot() {
        switch (this.kind) {
            default:
                return rootView;
        }
    }
}
