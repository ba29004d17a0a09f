/*
 * A filter entry identified by its filter identifier, always selectable and bound through
 * ImageFilterViewHolder. Its layout depends on the key the list passes: the folder-subitem key
 * gives the subitem layout, and every other key gives the plain filter layout.
 */
package ly.img.android.pesdk.ui.panels.item;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.StringRes;

import com.walletconnect.ItemCreator;

import io.vallazo.R;

import ly.img.android.pesdk.ui.viewholder.ImageFilterViewHolder;

public class FilterItem extends AbstractIdItem {
    public static final Parcelable.Creator<FilterItem> CREATOR = new ItemCreator<>(8);

    public FilterItem(String identifier, @StringRes int titleId) {
        super(identifier, titleId);
    }

    public FilterItem(Parcel source) {
        super(source);
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.imgly_list_item_filter;
    }

    @Override
    public final Class getItemClass() {
        return ImageFilterViewHolder.class;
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
    public final int getIndexByKey(String key) {
        // Only this exact key picks the folder-subitem layout; any other key falls back to the
        // plain layout. A null key throws, since equals is called on it.
        if (key.equals("FLAVOR_OPTION_LIST_FOLDER_SUBITEM")) {
            return R.layout.imgly_list_item_filter_folder_subitem;
        }
        return R.layout.imgly_list_item_filter;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }
}
