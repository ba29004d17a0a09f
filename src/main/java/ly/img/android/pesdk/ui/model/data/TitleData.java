/*
 * Holds an asset id, a string resource id and the text that id resolves to, and parcels all three.
 * The base state is written first, then the resource id, then the text, and the Parcel constructor
 * reads them in that order.
 */
package ly.img.android.pesdk.ui.model.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.walletconnect.ParcelCreator;
import com.walletconnect.AppContext2;

import ly.img.android.pesdk.backend.model.config.AbstractAsset;

public class TitleData extends AbstractAsset {
  public static final Parcelable.Creator<TitleData> CREATOR = new ParcelCreator<>(12);

  public final int titleResId;
  public final String title;

  public TitleData(String id, int titleResId) {
    super(id);
    this.titleResId = titleResId;
    // The text is looked up once here, so a copy rebuilt from a Parcel carries the stored string
    // and needs no resource lookup.
    title = AppContext2.getResources().getString(titleResId);
  }

  public TitleData(Parcel in) {
    super(in);
    this.titleResId = in.readInt();
    title = in.readString();
  }


  @Override
  public final int describeContents() {
    return 0;
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    dest.writeInt(titleResId);
    dest.writeString(title);
  }

  @Override
  public final Class getConfigType() {
    return TitleData.class;
  }
}
