package ly.img.android.pesdk.backend.model.state.manager


/**
 * Adds nothing beyond passing 0 to the base constructor.
 */
open class ImglyState : StateObservable(0)
