// Stands in for part of img.ly's editor SDK, written from its caller (ColorPipetteState.createRenderer): the colour pipette's layer over the preview; a touch moves the pipette to the touched image point, and it draws nothing (no GL under Robolectric).
package com.walletconnect;

import ly.img.android.pesdk.backend.model.state.ColorPipetteState;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;

public final class z61 extends OverlayLayerBase {
  public z61(StateHandler stateHandler) {
    super(stateHandler);
  }

  /** The pipette takes the touches on the canvas while it is shown. */
  @Override
  public boolean isSelectable() {
    return true;
  }

  @Override
  public void onMotionEvent(PooledTouchEvent event) {
    float[] point = event.getTransformedFirstPoint();
    getStateHandler().getStateModel(ColorPipetteState.class).setPosition(point[0], point[1]);
  }
}
