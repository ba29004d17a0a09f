// Stands in for part of img.ly's editor SDK, written from its caller (ModelConstants, which names the result extras' enum by its class file name EditorSDKResult$Extra): that name as a static field, which ModelConstants imports statically to reach the enum's constants.
package ly.img.android.pesdk.backend.model;

public final class EditorSDKResultExtra {
  /** The result status key, the enum's first constant; its constants are read through it. */
  public static final EditorSDKResult.Extra EditorSDKResult$Extra = EditorSDKResult.Extra.RESULT_STATUS;

  private EditorSDKResultExtra() {
  }
}
