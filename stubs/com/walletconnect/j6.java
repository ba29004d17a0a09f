// Stands in for part of img.ly's editor SDK, written from its caller (AbsLayerSettings.NULL_LAYER): the renderer a layer gets while it has none, which draws and answers nothing.
package com.walletconnect;

import android.graphics.Rect;

import ly.img.android.pesdk.backend.model.state.manager.StateHandler;

public final class j6 implements LayerInterface {
  private StateHandler stateHandler;

  @Override
  public StateHandler getStateHandler() {
    return stateHandler;
  }

  @Override
  public void setStateHandler(StateHandler stateHandler) {
    this.stateHandler = stateHandler;
  }

  @Override
  public void onActivated() {
  }

  @Override
  public void onDeactivated() {
  }

  /** The null layer never joins the canvas. */
  @Override
  public boolean onAttached() {
    return false;
  }

  @Override
  public boolean onDetached() {
    return false;
  }

  @Override
  public void onSizeChanged(int width, int height) {
  }

  @Override
  public boolean isSelectable() {
    return false;
  }

  @Override
  public boolean doRespondOnClick(PooledTouchEvent event) {
    return false;
  }

  @Override
  public boolean isRelativeToCrop() {
    return false;
  }

  @Override
  public void onMotionEvent(PooledTouchEvent event) {
  }

  @Override
  public void setImageRect(Rect rect) {
  }
}
