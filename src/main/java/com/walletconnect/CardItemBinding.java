/*
 * Keeps direct references to the views of one card layout so callers reach them without repeated
 * lookups. The card view doubles as the root that the view-binding framework receives. Every field
 * is final and set once by the constructor.
 */
package com.walletconnect;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import io.vallazo.base.customview.CustomMaterialButton;

public final class CardItemBinding implements ViewBinding {
    public final CardView cardRoot;
    public final TextView titleText;
    public final CustomMaterialButton primaryButton;
    public final TextView subtitleText;
    public final TextView descriptionText;
    public final CustomMaterialButton secondaryButton;
    public final TextView footerText;
    public final TextView captionText;

    /**
     * Arguments map to fields by position, so swapping the two TextView or two button arguments
     * still compiles but binds the wrong views.
     */
    public CardItemBinding(CardView cardView, TextView textView, CustomMaterialButton customMaterialButton, TextView subtitle, TextView description, CustomMaterialButton customMaterialButton2, TextView footer, TextView caption) {
        this.cardRoot = cardView;
        this.titleText = textView;
        this.primaryButton = customMaterialButton;
        this.subtitleText = subtitle;
        this.descriptionText = description;
        this.secondaryButton = customMaterialButton2;
        this.footerText = footer;
        this.captionText = caption;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.cardRoot;
    }
}
