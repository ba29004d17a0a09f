/*
 * A frame entry keyed by its frame identifier, always selectable and bound through
 * FrameViewHolder. Parcelling adds nothing beyond the identifier, title and image, and the layout
 * depends on the identifier.
 */
package ly.img.android.pesdk.ui.panels.item;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.walletconnect.ItemCreator;

import io.vallazo.R;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.ui.viewholder.FrameViewHolder;

public class FrameItem extends AbstractIdItem {
    public static final Parcelable.Creator<FrameItem> CREATOR = new ItemCreator<>(13);

    public FrameItem(@StringRes int titleId, @NonNull String identifier, @Nullable ImageSource imageSource) {
        super(titleId, identifier, imageSource);
    }

    public FrameItem(Parcel in) {
        super(in);
    }

    @Override
    public final Class getItemClass() {
        return FrameViewHolder.class;
    }

    @Override
    public final int getLayoutResId() {
        // The "imgly_frame_none" identifier gets the no-frame layout, and any other identifier
        // gets the normal frame layout. The literal is the receiver of equals, so a null
        // identifier gets the normal layout instead of throwing.
        return "imgly_frame_none".equals(identifier)
                ? R.layout.imgly_list_item_none_frame
                : R.layout.imgly_list_item_frame;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean isSelectable() {
        return true;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }
}
