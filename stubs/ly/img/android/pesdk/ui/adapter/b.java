// Stands in for the shrunk build's short name of BaseViewHolder's synthetic accessors (ToolViewHolder calls them): they set the click and selection listeners of a view holder.
package ly.img.android.pesdk.ui.adapter;

import android.view.View;

import com.walletconnect.HolderCallback;

public final class b {
    private b() {
    }

    /** The holder's click listener. */
    public static void _access$1000(BaseViewHolder holder, View.OnClickListener listener) {
        holder.clickListener = listener;
    }

    /** The holder's selection listener. */
    public static void _access$1100(BaseViewHolder holder, HolderCallback listener) {
        holder.selectionListener = listener;
    }
}
