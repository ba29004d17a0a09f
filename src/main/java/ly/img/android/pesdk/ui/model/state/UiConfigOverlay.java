/*
 * Holds the overlay tool's two lists: overlay items, empty by default, and the blend modes
 * offered. The default constructor fills blendModes with nine entries, each pairing a label string
 * resource with a BlendMode constant. In a Parcel, overlayItems is written before blendModes, and
 * the Parcel constructor reads them in that order.
 */
package ly.img.android.pesdk.ui.model.state;

import android.os.Parcel;
import android.os.Parcelable;

import com.walletconnect.ParcelCreator;

import io.vallazo.R;

import ly.img.android.pesdk.backend.model.constant.BlendMode;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.ui.panels.item.AbstractIdItem;
import ly.img.android.pesdk.ui.panels.item.BlendModeItem;
import ly.img.android.pesdk.ui.panels.item.OverlayItem;
import ly.img.android.pesdk.ui.utils.DataSourceIdItemList;

public class UiConfigOverlay extends Settings<UiConfigOverlay.Event> {
  public enum Event {
    CONFIG_DIRTY
  }

  public static final Parcelable.Creator<UiConfigOverlay>
      CREATOR = new ParcelCreator<>(21);

  public DataSourceIdItemList<AbstractIdItem> overlayItems = new DataSourceIdItemList<>();
  public DataSourceIdItemList<AbstractIdItem> blendModes = new DataSourceIdItemList<>();

  public UiConfigOverlay() {
    super(0);
    // NORMAL is added first, so it sits at position 0 of the list.
    blendModes.add(new BlendModeItem(R.string.pesdk_overlay_button_blendModeNormal, BlendMode.NORMAL));
    blendModes.add(new BlendModeItem(R.string.pesdk_overlay_button_blendModeMultiply, BlendMode.MULTIPLY));
    blendModes.add(new BlendModeItem(R.string.pesdk_overlay_button_blendModeOverlay, BlendMode.OVERLAY));
    blendModes.add(new BlendModeItem(R.string.pesdk_overlay_button_blendModeScreen, BlendMode.SCREEN));
    blendModes.add(new BlendModeItem(R.string.pesdk_overlay_button_blendModeLighten, BlendMode.LIGHTEN));
    blendModes.add(new BlendModeItem(R.string.pesdk_overlay_button_blendModeSoftLight, BlendMode.SOFT_LIGHT));
    blendModes.add(new BlendModeItem(R.string.pesdk_overlay_button_blendModeHardLight, BlendMode.HARD_LIGHT));
    blendModes.add(new BlendModeItem(R.string.pesdk_overlay_button_blendModeDarken, BlendMode.DARKEN));
    blendModes.add(new BlendModeItem(R.string.pesdk_overlay_button_blendModeColorBurn, BlendMode.COLOR_BURN));
  }

  public UiConfigOverlay(Parcel parcel) {
    super(parcel);
    // The lists made by the field initializers are replaced here by the ones read from the Parcel,
    // so the nine default blend modes are kept only if they were written.
    overlayItems = DataSourceIdItemList.createTypedDataSourceIdItemList(parcel, OverlayItem.class.getClassLoader());
    blendModes =
        DataSourceIdItemList.createTypedDataSourceIdItemList(parcel, BlendModeItem.class.getClassLoader());
  }

  public final void setOverlayItems(DataSourceIdItemList<? extends AbstractIdItem> overlayItems) {
    // Passes the items to the existing list's set, keeping the same list object rather than
    // assigning a new one.
    this.overlayItems.set(overlayItems);
  }

  @Override
  public final int describeContents() {
    return 0;
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    dest.writeList(overlayItems);
    dest.writeList(blendModes);
  }

  @Override
  public final boolean isRevertible() {
    return false;
  }

}
