/*
 * Keeps one int index for the sticker UI, starting at 0.
 */
package ly.img.android.pesdk.ui.model.state;

import ly.img.android.pesdk.backend.model.state.manager.ImglyState;

public class UiStateSticker extends ImglyState {
  public int index = 0;
}
