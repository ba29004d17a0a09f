/*
 * Holds a stored notification row's views and the NotificationItem bound to it. The views are the
 * initial and status cards, the picture, the unread marker and the read time.
 * ItemNotificationDbBindingImpl finds the views and accepts the item.
 */
package com.walletconnect;

import androidx.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

/** Data binding of item_notification_db: a stored notification's status cards, unread dot, picture and time. */
public abstract class ItemNotificationDbBinding extends ViewDataBinding {
    /**
     * Null until the subclass's setVariable stores an item under id 19.
     */
    public NotificationItem item;
    public final MaterialCardView cvInitial;
    public final MaterialCardView cvStatus;
    public final ImageView ivImage;
    public final ImageView ivUnread;
    public final TextView tvReadTime;

    public ItemNotificationDbBinding(View root, MaterialCardView cvInitial, MaterialCardView cvStatus, ImageView ivImage, ImageView ivUnread, TextView tvReadTime) {
        super(0, root, null);
        this.cvInitial = cvInitial;
        this.cvStatus = cvStatus;
        this.ivImage = ivImage;
        this.ivUnread = ivUnread;
        this.tvReadTime = tvReadTime;
    }
}
