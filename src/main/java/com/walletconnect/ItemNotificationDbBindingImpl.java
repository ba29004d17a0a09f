/*
 * Finds the views of a notification row and takes its NotificationItem under id 19. setVariable
 * marks the binding dirty and requests a rebind. executeBindings clears the dirty flag and writes
 * nothing to the views.
 */
package com.walletconnect;

import android.view.View;

import io.vallazo.R;

/** Generated implementation of ItemNotificationDbBinding (layout/item_notification_db): the notification row (variable 19). */
public class ItemNotificationDbBindingImpl extends ItemNotificationDbBinding {
    /**
     * -1 sets every bit, so hasPendingBindings is true from construction until the first
     * executeBindings.
     */
    private long dirtyFlags = -1L;

    public ItemNotificationDbBindingImpl(View root) {
        super(root, root.findViewById(R.id.cvInitial), root.findViewById(R.id.cvStatus), root.findViewById(R.id.ivImage),
                root.findViewById(R.id.ivUnread), root.findViewById(R.id.tvReadTime));
        root.setTag(R.id.dataBinding, this);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Ids other than 19 return false and leave item as it was.
        if (variableId != 19) {
            return false;
        }
        item = (NotificationItem) value;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        requestRebind();
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }
}
