// Stands in for part of img.ly's editor SDK, written from its callers.
package ly.img.android.pesdk.backend.model.constant

enum class RevertStrategy { NONE, PRIMITIVE, CLONE_REVERT, REVERTIBLE_INTERFACE, SETTINGS_LIST_REVERT }
