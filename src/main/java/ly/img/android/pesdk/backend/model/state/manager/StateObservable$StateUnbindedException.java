package ly.img.android.pesdk.backend.model.state.manager;

/**
 * Thrown when an action needs a state model that is not attached to a StateHandler.
 */
@Deprecated
public class StateObservable$StateUnbindedException extends RuntimeException {

  /**
   * Creates a new StateUnbindedException
   */
  public StateObservable$StateUnbindedException() {
    // The message is fixed; callers cannot add detail.
    super("This stateClass model must be attached to a StateHandler before you can call this action");
  }
}
