// Stands in for part of img.ly's editor SDK, written from its callers.
package ly.img.android.pesdk.backend.model.state.manager

/**
 * The base of the editor's state and settings models. Callers construct it with an int that
 * carries no meaning of its own.
 */
abstract class StateObservable(kind: Int = 0)
