/*
 * Holds the filter items shown by the filter tool. The list starts empty and is filled through
 * setFilterItems or rebuilt from a Parcel, which carries only this list after the base state.
 */
package ly.img.android.pesdk.ui.model.state;

import android.os.Parcel;
import android.os.Parcelable;

import com.walletconnect.ParcelCreator;

import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.ui.panels.item.AbstractIdItem;
import ly.img.android.pesdk.ui.utils.DataSourceIdItemList;

public class UiConfigFilter extends Settings<UiConfigFilter.Event> {
  public enum Event {
    CONFIG_DIRTY
  }

  public static final Parcelable.Creator<UiConfigFilter> CREATOR =
      new ParcelCreator<>(17);

  public DataSourceIdItemList<AbstractIdItem> filterItems = new DataSourceIdItemList<>();

  public UiConfigFilter() {
    super(0);
  }

  public UiConfigFilter(Parcel parcel) {
    super(parcel);
    filterItems = DataSourceIdItemList
        .createTypedDataSourceIdItemList(parcel, AbstractIdItem.class.getClassLoader());
  }


  public final void setFilterItems(DataSourceIdItemList<? extends AbstractIdItem> filterItems) {
    // Hands the new items to the existing list's set instead of replacing the field, so code
    // already holding this list object keeps working with it.
    this.filterItems.set(filterItems);
  }

  @Override
  public final int describeContents() {
    return 0;
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    dest.writeList(filterItems);
  }

  @Override
  public final boolean isRevertible() {
    return false;
  }

}
