/*
 * Subtype of the deprecated StateUnbindedException with no members of its own, so it carries the
 * same message.
 */
package ly.img.android.pesdk.backend.model.state.manager;

public class StateObservable$StateUnboundedException extends StateObservable$StateUnbindedException {
}
