package ly.img.android.pesdk.backend.model.state;

import android.graphics.Rect;
import android.os.Parcel;

import com.walletconnect.j6;
import com.walletconnect.LayerInterface;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.locks.ReentrantLock;

import ly.img.android.pesdk.backend.model.state.manager.ImglySettings;
import ly.img.android.pesdk.backend.model.state.manager.SettingsHolderInterface;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.backend.model.state.manager.StateObservable$StateUnboundedException;

public abstract class AbsLayerSettings extends ImglySettings {
  public static final j6 NULL_LAYER = new j6();
  /**
   * Fair lock that guards lazy creation of the renderer, so concurrent callers of getRenderer end
   * up sharing one instance.
   */
  public final ReentrantLock rendererLock = new ReentrantLock(true);
  public LayerListSettings layerList = null;
  public LayerInterface renderer = null;

  public boolean active = false;
  public boolean attached = false;

  public AbsLayerSettings() {
  }

  public AbsLayerSettings(int unused) {
  }

  /**
   * @param in The parcel in witch the parent Settings state is stored
   */
  public AbsLayerSettings(Parcel in) {
    super(in);
  }

  /**
   * A StateHandler holder attaches through the handler; any other non-null holder goes through
   * attachSettings; null is ignored.
   */
  public final void setHolder(SettingsHolderInterface holder) {
    if (holder instanceof StateHandler) {
      super.attachToHandler((StateHandler) holder);
      return;
    }

    if (holder != null) {
      attachSettings(holder);
    }
  }

  public abstract LayerInterface createRenderer()
      throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException;

  public boolean isUILayer() {
    return false;
  }

  /**
   * Returns NULL_LAYER instead of null when no renderer exists and none can be made: the holder is
   * not a StateHandler, EditorShowState is unbound, or createRenderer throws.
   */
  public final LayerInterface getRenderer() {
    LayerInterface renderer = this.renderer;
    if (renderer == null && getSettingsHolder() instanceof StateHandler) {
      final Rect imageRect;
      final Rect viewBounds;
      try {
        // The editor geometry is read before locking, so a failed lookup returns without touching
        // the lock.
        EditorShowState editorShowState = findSettings(EditorShowState.class);
        imageRect = editorShowState.getImageRect();
        viewBounds = editorShowState.viewBounds;
      } catch (StateObservable$StateUnboundedException e) {
        return NULL_LAYER;
      }
      ReentrantLock rendererLock = this.rendererLock;
      try {
        rendererLock.lock();
        // Re-checked under the lock, because another thread may have created the renderer while
        // this one waited.
        if (this.renderer == null) {
          // The renderer is created under the lock; it is sized after unlocking.
          try {
            renderer = this.renderer = createRenderer();
          } catch (StateObservable$StateUnboundedException e) {
            return NULL_LAYER;
          } catch (Exception e) {
            e.printStackTrace();
            return NULL_LAYER;
          } finally {
            rendererLock.unlock();
          }
          if (renderer == null) {
            return NULL_LAYER;
          }
          // Sizing is skipped while the image rect is 1 pixel wide or less.
          if (imageRect.width() > 1) {
            renderer.onSizeChanged(viewBounds.width(), viewBounds.height());
            renderer.setImageRect(imageRect);
          }
          return renderer;
        }
        // Another thread won the race; its renderer is returned.
        rendererLock.unlock();
        return this.renderer;
      } catch (StateObservable$StateUnboundedException e) {
        return NULL_LAYER;
      }
    }
    return renderer == null ? NULL_LAYER : renderer;
  }

  /**
   * Returns the instance of the shared {@link LayerListSettings} that holds all {@link AbsLayerSettings} which should be drawn on
   * the preview bitmap or in the export process.
   *
   * @return the {@link LayerListSettings} instance
   */
  public final LayerListSettings getLayerList() {
    // Cached after the first non-null lookup; a null result is looked up again on the next call.
    if (layerList == null) {
      layerList = findSettingsOrNull(LayerListSettings.class);
    }
    return layerList;
  }

  public abstract String getLayerName();

  public float getAspectRatio() {
    return 1F;
  }

  /** Q(active, autoAdd) reads as setActive (the panels' name for it). */
  public final void Q(boolean active, boolean autoAdd) {
    setActive(active, autoAdd);
  }

  public void setActive(boolean active, boolean autoAdd) {
    // No-op when the state is unchanged, so onActivated and onDeactivated fire once per
    // transition.
    if (this.active == active) {
      return;
    }

    this.active = active;

    if (active) {
      // The canvas mode is pushed to EditorShowState before the layer is added to the list.
      Integer canvasMode = getCanvasMode();
      if (canvasMode != null) {
        EditorShowState editorShowState = findSettings(EditorShowState.class);
        editorShowState.canvasMode = canvasMode;
        editorShowState.dispatchEvent("EditorShowState.CANVAS_MODE", false);
      }

      if (autoAdd) {
        getLayerList().addLayer(this);
      }
      getRenderer().onActivated();
    } else {
      if (autoAdd) {
        getLayerList().removeLayer(this);
      }
      getRenderer().onDeactivated();
    }
  }

  /**
   * This method returns true as soon as this layer is the active layer.
   * If no layer is active, the first layer of the layer list counts as the active one.
   *
   * @return true if this layer is the active layer
   * @see LayerListSettings#activeLayer
   */
  public final boolean isActiveLayer() {
    LayerListSettings layerList = getLayerList();
    AbsLayerSettings activeLayer = layerList.activeLayer;
    return (activeLayer == null ? layerList.getFirstLayer() : activeLayer) == this;
  }

  public abstract boolean isInteractive();

  public Integer getCanvasMode() {
    return null;
  }

  /** Whether the layer is a sprite (a sticker or a text) that can be moved on the canvas. */
  public boolean isSpriteLayer() {
    return false;
  }

  /**
   * Drops the renderer, so that the next getRenderer makes it again for the present holder (for
   * a layer that attaches to its state handler after a renderer was asked for).
   */
  public void refreshLayer() {
    ReentrantLock rendererLock = this.rendererLock;
    rendererLock.lock();
    try {
      renderer = null;
    } finally {
      rendererLock.unlock();
    }
  }

  public final void attach() {
    // Only StateHandler holders get a real renderer; any other holder would only reach NULL_LAYER.
    if (getSettingsHolder() instanceof StateHandler) {
      getRenderer().onAttached();
    }
  }


  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
  }

  /** The holder of this layer: the state handler or a settings list; null while it has none. */
  public final SettingsHolderInterface getSettingsHolder() {
    return parentRef.get();
  }

  /** Puts this layer into a holder that is not a state handler (a settings list or another holder). */
  public final void attachSettings(SettingsHolderInterface holder) {
    if (holder instanceof ly.img.android.pesdk.backend.model.state.manager.SettingsList) {
      attachToSettingsList((ly.img.android.pesdk.backend.model.state.manager.SettingsList) holder);
    } else {
      parentRef = new java.lang.ref.WeakReference<>(holder);
      hasSettingsRef = true;
    }
  }

  /** Whether the layer is only shown for a while and has no place in the history; layers that are say so. */
  public boolean isTransient() {
    return false;
  }

  /** Whether the layer has lost its holder. */
  public boolean isDetached() {
    return getSettingsHolder() == null;
  }

  /** Whether the layer list keeps this layer locked. */
  public boolean isLocked() {
    LayerListSettings layerList = getLayerList();
    return layerList != null && layerList.isLocked(this);
  }
}
