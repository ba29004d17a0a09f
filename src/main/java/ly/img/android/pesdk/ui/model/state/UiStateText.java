package ly.img.android.pesdk.ui.model.state;

import android.graphics.Paint;

import ly.img.android.pesdk.backend.model.state.manager.ImglyState;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;

public class UiStateText extends ImglyState {
  /**
   * Every field is null on a new instance.
   */
  /** k: the id of the font chosen for new text (the text panels set it; first named text). */
  public String k = null;
  /** q: the text tool's configuration (first named configText). */
  public UiConfigText q = null;
  /** s: the colour chosen for new text (first named color). */
  public Integer s = null;
  /** u: the background colour chosen for new text (first named backgroundColor). */
  public Integer u = null;
  /** v: the alignment chosen for new text (first named alignment). */
  public Paint.Align v = null;

  @Override
  public final void r(StateHandler stateHandler) {
    // configText stays null until this runs. It is then fetched from the handler by class.
    q = (UiConfigText) stateHandler.getStateModel(UiConfigText.class);
  }
}
