/*
 * Binds a recipient search row. The constructor hands the action button, picture, layout, name and
 * email views to ItemRecipientSearchBinding. setVariable takes a CreatorSearchListModel under id
 * 24, and executeBindings shows its display name and masked email.
 */
package com.walletconnect;

import android.view.View;

import io.vallazo.R;
import io.vallazo.data.model.CreatorSearchListModel;

/** Generated implementation of ItemRecipientSearchBinding (layout/item_recipient_search): the recipient's name and masked email (variable 24). */
public class ItemRecipientSearchBindingImpl extends ItemRecipientSearchBinding {
    private long dirtyFlags = -1L;

    public ItemRecipientSearchBindingImpl(View root) {
        super(root, root.findViewById(R.id.btnAction), root.findViewById(R.id.ivCreatorProfileImage),
                root.findViewById(R.id.recipientLayout), root.findViewById(R.id.tvName), root.findViewById(R.id.tvEmail));
        root.setTag(R.id.dataBinding, this);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Other ids return false, so variables meant for other layouts are ignored.
        if (variableId != 24) {
            return false;
        }
        creatorModel = (CreatorSearchListModel) value;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        requestRebind();
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flag is cleared before creatorModel is read. A setVariable that lands after this
            // point sets the bit again and gets its own rebind.
            dirtyFlags = 0L;
        }
        // With no model, both the name and the email are cleared.
        tvName.setText(creatorModel != null ? creatorModel.getDisplay_name() : null);
        tvEmail.setText(creatorModel != null ? creatorModel.getMasked_email() : null);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }
}
