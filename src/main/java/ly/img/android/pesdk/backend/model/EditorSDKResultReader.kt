/*
 * Reads and writes result extras on an intent, and each delegated property goes through the Extra
 * constant of the same name. Construction throws NotAnImglyResultException unless IS_IMGLY_RESULT
 * is true, and EditorSDKResult puts that flag in before making its reader. When finalized, it
 * releases the settings list unless settingsListAutoRelease is false, which EditorSDKResult sets.
 */
package ly.img.android.pesdk.backend.model

import android.content.Intent
import android.net.Uri
import ly.img.android.IMGLYProduct
import ly.img.android.pesdk.backend.model.EditorSDKResult.Extra
import ly.img.android.pesdk.backend.model.state.manager.SettingsList

class EditorSDKResultReader(val intent: Intent) {
    var product: IMGLYProduct by Extra.PRODUCT
    var sourceUri: Uri? by Extra.SOURCE_URI
    var resultUri: Uri? by Extra.RESULT_URI
    var status: EditorSDKResult.Status by Extra.RESULT_STATUS

    var settingsListAutoRelease: Boolean = true
    var settingsList: SettingsList by Extra.SETTINGS_LIST
    /**
     * Read lazily, so finalize() fetches the list from the intent only when it releases it.
     */
    private val settingsListValue by lazy { settingsList }


    private val resultIsDifferentThanSource by lazy { resultUri != sourceUri }

    init {
        if (!intent.getBooleanExtra("IS_IMGLY_RESULT", false)) {
            throw EditorSDKResult.NotAnImglyResultException()
        }
    }


    /**
     * Runs at garbage collection, at no set time.
     */
    protected fun finalize() {
        if (settingsListAutoRelease) {
            settingsListValue.release()
        }
    }
}
