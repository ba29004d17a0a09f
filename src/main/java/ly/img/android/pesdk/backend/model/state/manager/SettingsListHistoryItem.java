/*
 * Records one layer for the settings history: its concrete class, the layer object and, when the
 * layer qualifies, a SaveState snapshot. An item is built either from a live layer or from a
 * Parcel. equals and hashCode look only at the class and the snapshot, never at the layer
 * instance. So two items for different layer objects of the same class with equal snapshots
 * compare equal.
 */
package ly.img.android.pesdk.backend.model.state.manager;

import android.os.Parcel;

import ly.img.android.pesdk.backend.model.state.AbsLayerSettings;

/**
 * Mention: This stateClass SettingsListHistoryItem is not immutable!
 */
public final class SettingsListHistoryItem {
  public final Class settingsClass;
  public AbsLayerSettings layerSettings;
  public final Settings.SaveState saveState;

  public SettingsListHistoryItem(AbsLayerSettings layerSettings) {
    this.settingsClass = layerSettings.getClass();
    this.layerSettings = layerSettings;

    // A snapshot is taken only for saveable layers that are neither transient nor detached; every
    // other layer gets a null saveState.
    if (!(layerSettings.isTransient() || layerSettings.isDetached())
        && layerSettings.saveable) {
      this.saveState = new Settings.SaveState(layerSettings);
    } else {
      this.saveState = null;
    }
  }

  public SettingsListHistoryItem(Parcel when) {
    settingsClass = (Class) when.readSerializable();
    layerSettings = when.readParcelable(AbsLayerSettings.class.getClassLoader());

    // The parcel is read in a fixed order: class, layer, a flag byte, then the snapshot only when
    // the flag is 1.
    if (when.readByte() == 1) {
      saveState = new Settings.SaveState(when);
    } else {
      saveState = null;
    }
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    SettingsListHistoryItem that = (SettingsListHistoryItem) o;

    if (this.settingsClass != that.settingsClass) {
      return false;
    }
    // Null snapshots match only each other; otherwise equality is the negation of nonEquals.
    return this.saveState == null ? that.saveState == null : !this.saveState.nonEquals(that.saveState);
  }

  @Override
  public final int hashCode() {
    int result = settingsClass.hashCode();
    result = 31 * result + (saveState != null ? saveState.hashCode() : 0);
    return result;
  }

  @Override
  public final String toString() {
    return "SettingsListHistoryItem{" +
        "layerSettings=" + settingsClass +
        ", saveState=" + saveState +
        '}';
  }
}
