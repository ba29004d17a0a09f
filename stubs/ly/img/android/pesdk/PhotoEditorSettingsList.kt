// Stands in for part of img.ly's editor SDK, written from its callers (ImageEditingScreenPESDK,
// EditorSettingsFactory, ImgLyEditorLauncher): the settings list of the photo editor.
package ly.img.android.pesdk

import ly.img.android.IMGLYProduct
import ly.img.android.pesdk.backend.model.state.manager.SettingsList

/**
 * A settings list made for the photo editor; it configures the editor's assets. [withDefaultAssets]
 * is not kept.
 */
class PhotoEditorSettingsList(withDefaultAssets: Boolean) : SettingsList(IMGLYProduct.PESDK)
