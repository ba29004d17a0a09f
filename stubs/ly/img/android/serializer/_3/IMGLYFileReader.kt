// Stands in for part of img.ly's editor SDK, written from its callers (ImageEditingScreenPESDK,
// AssetCopier): restoring an editor settings list from a file written by IMGLYFileWriter.
package ly.img.android.serializer._3

import android.os.Parcel
import android.util.Base64
import ly.img.android.pesdk.backend.model.state.manager.Settings
import ly.img.android.pesdk.backend.model.state.manager.SettingsList
import org.json.JSONObject
import java.io.File
import java.io.IOException

class IMGLYFileReader(private val settingsList: SettingsList) {

    /**
     * Puts the settings saved in [file] into the list, over the ones it holds; a missing or
     * unreadable file throws.
     */
    @Throws(IOException::class)
    fun readJson(file: File) {
        val json = JSONObject(file.readText())
        val bytes = Base64.decode(json.getString("settings"), Base64.NO_WRAP)
        val parcel = Parcel.obtain()
        try {
            parcel.unmarshall(bytes, 0, bytes.size)
            parcel.setDataPosition(0)
            repeat(parcel.readInt()) {
                val key = parcel.readSerializable() as Class<*>
                val model = parcel.readParcelable<Settings<*>>(key.classLoader)!!
                model.attachToSettingsList(settingsList)
                settingsList.settingsMap[key] = model
            }
        } finally {
            parcel.recycle()
        }
    }
}
