/*
 * A layer that keeps only the class of the layer it was built from. It parcels that class after
 * the parent state and has no renderer, no name and no lock.
 */
package ly.img.android.pesdk.backend.model.state;

import android.os.Parcel;
import android.os.Parcelable;

import com.walletconnect.LayerInterface;

/**
 * Stands in for a layer by keeping only its class.
 */
public class AbsStaticLayerReferance extends AbsLayerSettings {

  public static final Parcelable.Creator<AbsStaticLayerReferance> CREATOR = new SettingsCreator(1);
  public final Class settingsClass;

  public AbsStaticLayerReferance(AbsLayerSettings from) {
    this.settingsClass = from.getClass();
  }

  public AbsStaticLayerReferance(Parcel parcel) {
    super(parcel);
    // The class is read after the parent state, in the same order that writeToParcel writes it.
    this.settingsClass = (Class) parcel.readSerializable();
  }

  @Override
  public final int describeContents() {
    return 0;
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    dest.writeSerializable(settingsClass);
  }

  @Override
  public final LayerInterface createRenderer() {
    // With a null renderer, getRenderer in AbsLayerSettings returns NULL_LAYER for this layer.
    return null;
  }

  @Override
  public final String getLayerName() {
    return null;
  }

  @Override
  public final boolean isInteractive() {
    return false;
  }

  @Override
  public final boolean isLocked() {
    return false;
  }

  @Override
  public final float getAspectRatio() {
    return 1;
  }
}
