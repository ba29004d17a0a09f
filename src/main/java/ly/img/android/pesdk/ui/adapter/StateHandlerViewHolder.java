/*
 * Row holder that ties itself to the StateHandler found in its view's context. onAttached
 * registers it and onDetached unregisters it, each guarded by isAttached so repeated calls do
 * nothing, then the subclass hook runs. Both methods are final. Construction throws a
 * RuntimeException when no StateHandler is found.
 */
package ly.img.android.pesdk.ui.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import ly.img.android.pesdk.backend.model.state.manager.StateHandler;

import org.jetbrains.annotations.NotNull;

public abstract class StateHandlerViewHolder extends BaseViewHolder {
  @NonNull
  protected final StateHandler stateHandler;

  public StateHandlerViewHolder(View itemView) {
    super(itemView);
    try {
      stateHandler = StateHandler.findInViewContext(itemView.getContext());
    } catch (StateHandler.StateHandlerNotFoundException e) {
      e.printStackTrace();
      throw new RuntimeException("No StateHandler found, this list is only usable with ImgLyActivity or similar");
    }
  }

  @NotNull
  public StateHandler getStateHandler() {
    return stateHandler;
  }

  @Override
  public final void onAttached() {
    if (!isAttached) {
      isAttached = true;
      stateHandler.register(this);
      onAttachedToList();
    }
  }

  @Override
  public final void onDetached() {
    if (isAttached) {
      isAttached = false;
      stateHandler.unregister(this);
      onDetachedFromList();
    }
  }

}
