/*
 * Pairs an asset id with a Class value and carries both through a Parcel. The base asset state
 * goes first, then the class as a serializable value, and the Parcel constructor reads them back
 * in that same order.
 */
package ly.img.android.pesdk.ui.model.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.walletconnect.ParcelCreator;

import ly.img.android.pesdk.backend.model.config.AbstractAsset;

public class PanelData extends AbstractAsset {
  public static final Parcelable.Creator<PanelData> CREATOR = new ParcelCreator<>(11);

  public final Class dataClass;

  public PanelData(Class dataClass, String id) {
    super(id);
    this.dataClass = dataClass;
  }

  public PanelData(Parcel in) {
    super(in);
    dataClass = (Class) in.readSerializable();
  }


  @Override
  public final int describeContents() {
    return 0;
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    dest.writeSerializable(dataClass);
  }

  @Override
  public final Class getConfigType() {
    return PanelData.class;
  }
}
