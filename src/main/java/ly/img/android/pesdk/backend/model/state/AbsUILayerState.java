/*
 * Base for UI layers whose activation with autoAdd makes them the layer list's active layer
 * instead of adding them to the list. Their deactivation still removes them from the list.
 */
package ly.img.android.pesdk.backend.model.state;

import android.os.Parcel;

public abstract class AbsUILayerState extends AbsLayerSettings {

  @Override
  public final boolean isUILayer() {
    return true;
  }

  @Override
  public final void setActive(boolean active, boolean autoAdd) {
    if (this.active == active) {
      return;
    }

    this.active = active;
    if (active) {
      Integer canvasMode = getCanvasMode();
      if (canvasMode != null) {
        EditorShowState editorShowState = findSettings(EditorShowState.class);
        editorShowState.canvasMode = canvasMode;
        editorShowState.dispatchEvent("EditorShowState.CANVAS_MODE", false);
      }

      if (autoAdd) {
        LayerListSettings layerList = getLayerList();
        // The previous active layer is switched off with autoAdd false, so it stays in the list.
        // Only then does this layer take its place, and ACTIVE_LAYER is sent.
        if (layerList.activeLayer != this) {
          if (layerList.activeLayer != null) {
            layerList.activeLayer.setActive(false, false);
          }

          layerList.activeLayer = this;
          setActive(true, false);

          layerList.dispatchEvent("LayerListSettings.ACTIVE_LAYER", false);
        }
      }
      getRenderer().onActivated();
    } else {
      // As in the base class, deactivating with autoAdd removes the layer from the list.
      if (autoAdd) {
        getLayerList().removeLayer(this);
      }
      getRenderer().onDeactivated();
    }
  }

  public AbsUILayerState() {
    // Chooses the base constructor that takes an int and ignores it.
    super(0);
  }

  public AbsUILayerState(Parcel parcel) {
    super(parcel);
  }
}
