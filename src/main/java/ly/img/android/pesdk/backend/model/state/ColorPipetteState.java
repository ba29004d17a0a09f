/*
 * Holds the state of a pipette UI layer: a position, a color, the picked color, and bitmaps and
 * locks kept for sampling. Activating it through AbsUILayerState.setActive sets the editor's
 * canvas mode to the value from getCanvasMode. Its renderer is built from the state handler. The
 * callback a copies color into pickedColor and announces it, but only while this layer counts as
 * the active one.
 */
package ly.img.android.pesdk.backend.model.state;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.walletconnect.xw8;
import com.walletconnect.yw8;
import com.walletconnect.LayerInterface;
import com.walletconnect.z61;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

public class ColorPipetteState extends AbsUILayerState implements xw8 {
  public static final Parcelable.Creator<ColorPipetteState> CREATOR = new SettingsCreator(10);
  public final yw8 pipette;
  public final AtomicBoolean sampleRequested = new AtomicBoolean(true);
  public float x = -1;
  public float y = -1;
  public int color = 0;

  public int pickedColor = 0;

  public int pendingColor = 0;
  public final ReentrantLock bitmapLock = new ReentrantLock();
  public final ReentrantLock pipetteLock = new ReentrantLock();
  public Bitmap fullSize = null;
  public Bitmap pipetteSize = null;

  public ColorPipetteState() {
    // Both constructors build the pipette the same way and pass this state to it, so a copy read
    // from a parcel gets its own pipette.
    yw8 pipette = new yw8(null);
    pipette.c.c(this);
    this.pipette = pipette;
  }

  public ColorPipetteState(Parcel parcel) {
    super(parcel);
    yw8 pipette = new yw8(null);
    pipette.c.c(this);
    this.pipette = pipette;
  }

  @Override
  public final LayerInterface createRenderer() {
    return new z61(getStateHandler());
  }

  @Override
  public final String getLayerName() {
    return null;
  }

  @Override
  public final boolean isInteractive() {
    return true;
  }

  @Override
  public final Integer getCanvasMode() {
    return 2;
  }

  public final void setPosition(float x, float y) {
    // Negative coordinates are clamped to 0, so setPosition(-3, 5) stores 0 and 5. The -1 defaults
    // are only seen before the first call.
    this.x = Math.max(x, 0.0F);
    this.y = Math.max(y, 0.0F);
    dispatchEvent("ColorPipetteState.POSITION", false);
  }

  @Override
  public final void a(Enum key) {
    // isActiveLayer also holds when no layer is active and this layer is first in the layer list.
    if (isActiveLayer()) {
      pickedColor = color;
      dispatchEvent("ColorPipetteState.COLOR", false);
    }
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
  }

  @Override
  public final boolean isLocked() {
    return false;
  }
}
