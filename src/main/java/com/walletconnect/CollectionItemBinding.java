/*
 * Binds the views of the collection item layout shown in a RecyclerView. inflate builds the item
 * view, looks up each required child by ID, and passes them to the constructor. The constructor's
 * fields then give callers direct access to the outer card, image card, image, count text, name
 * text and divider. getRoot returns the inflated outer card.
 */
package com.walletconnect;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import io.vallazo.R;

public final class CollectionItemBinding implements ViewBinding {
    public final ImageView collectionImage;
    public final TextView itemCountView;
    public final TextView nameView;
    public final CardView rootCard;
    public final View divider;
    public final CardView collectionCard;

    /**
     * Argument order matters: the outer card comes first and the inner image card second, then the
     * image, the count text, the name text and the divider.
     */
    public CollectionItemBinding(CardView cardView, CardView cardView2, ImageView imageView, TextView textView, TextView textView2, View view) {
        this.rootCard = cardView;
        this.collectionCard = cardView2;
        this.collectionImage = imageView;
        this.itemCountView = textView;
        this.nameView = textView2;
        this.divider = view;
    }

    public static CollectionItemBinding inflate(LayoutInflater layoutInflater, RecyclerView recyclerView) {
        View dividerView;
        // Passing the RecyclerView with attachToRoot false gives the item parent layout params
        // without adding it, so the RecyclerView can attach it itself.
        View itemView = layoutInflater.inflate(R.layout.item_collection_adapter, recyclerView, false);
        int i = R.id.cvCollectionImage;
        CardView cardView = (CardView) ViewBindings.findChildViewById(itemView, i);
        if (cardView != null) {
            i = R.id.ivCollectionImage;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(itemView, i);
            if (imageView != null) {
                i = R.id.tvCollectionItemCount;
                TextView textView = (TextView) ViewBindings.findChildViewById(itemView, i);
                if (textView != null) {
                    i = R.id.tvCollectionName;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(itemView, i);
                    // The assignment to i inside the condition keeps i pointing at the view being
                    // looked up, so a missing divider is named correctly in the exception.
                    if (textView2 != null && (dividerView = ViewBindings.findChildViewById(itemView, (i = R.id.view))) != null) {
                        // The layout's root must be a CardView, or this cast throws
                        // ClassCastException.
                        return new CollectionItemBinding((CardView) itemView, cardView, imageView, textView, textView2, dividerView);
                    }
                }
            }
        }
        // This is reached only when a lookup returned null, and i still holds that lookup's ID.
        // For example, if tvCollectionName is absent, the message names tvCollectionName.
        throw new NullPointerException("Missing required view with ID: ".concat(itemView.getResources().getResourceName(i)));
    }

    @Override
    public final View getRoot() {
        return this.rootCard;
    }
}
