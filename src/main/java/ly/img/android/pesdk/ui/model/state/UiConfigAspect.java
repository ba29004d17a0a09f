/*
 * Holds the crop tool's aspect choices and a ForceCrop mode. The default constructor lists a reset
 * item, a free crop item, a CropAspectItem built with no arguments and three toggles, each pairing
 * one ratio id with its swapped ratio. A Parcel round trip writes the list, then the mode's
 * ordinal, and reads them back in that order.
 */
package ly.img.android.pesdk.ui.model.state;

import android.os.Parcel;
import android.os.Parcelable;

import com.walletconnect.ParcelCreator;

import io.vallazo.R;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.ui.panels.item.CropAspectItem;
import ly.img.android.pesdk.ui.panels.item.CropResetItem;
import ly.img.android.pesdk.ui.panels.item.ToggleAspectItem;
import ly.img.android.pesdk.ui.utils.DataSourceIdItemList;

public class UiConfigAspect extends Settings<UiConfigAspect.Event> {
  public enum Event {
    CONFIG_DIRTY
  }

  public enum ForceCrop {
    SHOW_TOOL_NEVER,
    SHOW_TOOL_WHEN_CROP_UNMATCHED,
    SHOW_TOOL_ALWAYS,
  }

  public static final Parcelable.Creator<UiConfigAspect> CREATOR =
      new ParcelCreator<>(15);

  public ForceCrop forceCrop = ForceCrop.SHOW_TOOL_WHEN_CROP_UNMATCHED;
  public DataSourceIdItemList aspectItems = new DataSourceIdItemList<>();

  public UiConfigAspect() {
    super(0);
    aspectItems.add(new CropResetItem());
    aspectItems.add(new CropAspectItem(R.string.pesdk_transform_button_freeCrop, "imgly_crop_free",
        ImageSource.create(R.drawable.imgly_icon_custom_crop)));
    aspectItems.add(new CropAspectItem());
    aspectItems.add(new ToggleAspectItem(new CropAspectItem("imgly_crop_16_9"), new CropAspectItem("imgly_crop_9_16")));
    aspectItems.add(new ToggleAspectItem(new CropAspectItem("imgly_crop_4_3"), new CropAspectItem("imgly_crop_3_4")));
    aspectItems.add(new ToggleAspectItem(new CropAspectItem("imgly_crop_3_2"), new CropAspectItem("imgly_crop_2_3")));
  }

  public UiConfigAspect(Parcel parcel) {
    super(parcel);
    aspectItems = DataSourceIdItemList.createTypedDataSourceIdItemList(parcel, CropAspectItem.class.getClassLoader());
    int aInt = parcel.readInt();
    // The mode travels as its ordinal, so reordering the enum constants changes what stored values
    // mean, and a number outside 0 to 2 throws ArrayIndexOutOfBoundsException here.
    forceCrop = ForceCrop.values()[aInt];
  }


  @Override
  public final int describeContents() {
    return 0;
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    dest.writeList(aspectItems);
    dest.writeInt(forceCrop.ordinal());
  }

  @Override
  public final boolean isRevertible() {
    return false;
  }


}
