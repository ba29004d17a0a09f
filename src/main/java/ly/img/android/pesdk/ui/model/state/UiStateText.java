package ly.img.android.pesdk.ui.model.state;

import android.graphics.Paint;

import ly.img.android.pesdk.backend.model.state.manager.ImglyState;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;

public class UiStateText extends ImglyState {
  /**
   * Every field is null on a new instance.
   */
  public String text = null;
  public UiConfigText configText = null;
  public Integer color = null;
  public Integer backgroundColor = null;
  public Paint.Align alignment = null;

  @Override
  public final void r(StateHandler stateHandler) {
    // configText stays null until this runs. It is then fetched from the handler by class.
    configText = (UiConfigText) stateHandler.getStateModel(UiConfigText.class);
  }

  /** The chosen text alignment (reads as alignment). */
  public Paint.Align getV() {
    return alignment;
  }

  /** Sets the chosen text alignment (reads as alignment). */
  public void setV(Paint.Align alignment) {
    this.alignment = alignment;
  }
}
