/*
 * A folder entry in a list that holds a list of child items and an expanded flag; it is always
 * selectable and bound through FolderViewHolder. The constructor wraps the passed items in a new
 * DataSourceIdItemList. The child list is parcelled after the identifier; expanded is not
 * parcelled, so a restored folder starts collapsed.
 */
package ly.img.android.pesdk.ui.panels.item;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.StringRes;

import com.walletconnect.ItemCreator;

import io.vallazo.R;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.ui.utils.DataSourceIdItemList;
import ly.img.android.pesdk.ui.viewholder.FolderViewHolder;

public class FolderItem<T extends AbstractIdItem> extends AbstractIdItem {
    public static final Parcelable.Creator<FolderItem> CREATOR = new ItemCreator<>(10);
    public final DataSourceIdItemList<T> items;
    /**
     * Not parcelled, so it is false on every item rebuilt from a parcel.
     */
    public boolean expanded = false;

    public FolderItem(String identifier, @StringRes int titleId, ImageSource imageSource, DataSourceIdItemList<T> items) {
        super(titleId, identifier, imageSource);
        this.items = new DataSourceIdItemList<>(items);
    }

    public FolderItem(Parcel source) {
        super(source);

        // Read after the base fields with AbstractIdItem's class loader, so the child item classes
        // can be found.
        this.items = DataSourceIdItemList.createTypedDataSourceIdItemList(source, AbstractIdItem.class.getClassLoader());

    }

    @Override
    public final int getLayoutResId() {
        return R.layout.imgly_list_item_folder;
    }

    @Override
    public final Class getItemClass() {
        return FolderViewHolder.class;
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
        // Written last, matching the read order in the Parcel constructor.
        dest.writeList(items);
    }

    /** The folder's items (reads as items). */
    public final DataSourceIdItemList<T> getE() {
        return items;
    }
}
