/*
 * A list entry for one blend mode, whose identifier is the enum constant's name and which shows in
 * BlendModeViewHolder. Equality and hashing use the blend mode itself, not the identifier.
 * Parcelling stores the mode's ordinal after the base fields, with -1 standing for null.
 */
package ly.img.android.pesdk.ui.panels.item;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.StringRes;

import com.walletconnect.ParcelCreator;

import io.vallazo.R;

import ly.img.android.pesdk.backend.model.constant.BlendMode;
import ly.img.android.pesdk.ui.viewholder.BlendModeViewHolder;

public class BlendModeItem extends AbstractIdItem {
    public static final Parcelable.Creator<BlendModeItem> CREATOR = new ParcelCreator<>(29);
    public final BlendMode blendMode;

    public BlendModeItem(@StringRes int titleId, BlendMode mode) {
        // mode.name() is evaluated before the super call, so a null mode throws here; only the
        // parcel path can leave blendMode null.
        super(mode.name(), titleId);
        blendMode = mode;
    }

    public BlendModeItem(Parcel source) {
        super(source);
        int i = source.readInt();
        // The ordinal indexes BlendMode.values(), so writer and reader must share the same enum
        // order.
        blendMode = i == -1 ? null : BlendMode.values()[i];
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.imgly_list_item_blend_mode;
    }

    @Override
    public final Class getItemClass() {
        return BlendModeViewHolder.class;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BlendModeItem that = (BlendModeItem) o;

        // Enum constants are singletons, so == compares modes; two items with null modes are
        // equal.
        return blendMode == that.blendMode;

    }

    @Override
    public final int hashCode() {
        return blendMode != null ? blendMode.hashCode() : 0;
    }

    @Override
    public final boolean isSelectable() {
        return true;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The ordinal, not the name, is written; -1 marks null and matches the check in the Parcel
        // constructor.
        dest.writeInt(blendMode == null ? -1 : blendMode.ordinal());
    }
}
