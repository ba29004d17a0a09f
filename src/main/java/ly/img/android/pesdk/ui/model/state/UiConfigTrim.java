/*
 * Trim tool settings with no state of their own. The Parcel constructor and writeToParcel only
 * delegate to Settings, so a round trip carries just the base state, and isRevertible reports
 * false.
 */
package ly.img.android.pesdk.ui.model.state;

import android.os.Parcel;
import android.os.Parcelable;

import com.walletconnect.ParcelCreator;

import ly.img.android.pesdk.backend.model.state.manager.Settings;

public class UiConfigTrim extends Settings<UiConfigTrim.Event> {
  public enum Event {
    CONFIG_DIRTY
  }

  public static final Parcelable.Creator<UiConfigTrim>
      CREATOR = new ParcelCreator<>(26);

  public UiConfigTrim() {
    super(0);
  }

  public UiConfigTrim(Parcel parcel) {
    super(parcel);
  }

  @Override
  public final int describeContents() {
    return 0;
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
  }

  @Override
  public final boolean isRevertible() {
    return false;
  }
}
