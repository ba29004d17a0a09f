/*
 * Bare view holder whose item view is the RecyclerView itself; the int argument is not stored, and
 * toString yields the literal text null.
 */
package com.walletconnect;

import androidx.recyclerview.widget.RecyclerView;

public final class EmptyViewHolder2 extends RecyclerView.ViewHolder {
    public EmptyViewHolder2(RecyclerView recyclerView, int i) {
        super(recyclerView);
    }

    @Override
    public final String toString() {
        return "null";
    }
}
