// Stands in for part of img.ly's editor SDK, written from its callers (ImageEditingScreenPESDK,
// ImglyCustomView): saving an editor settings list to a file. The stand-in's file is a JSON object
// holding the list's settings models parcelled (Base64), which IMGLYFileReader reads back; it is
// not img.ly's format. (The list's own parcel holds only a temporary file of the process.)
package ly.img.android.serializer._3

import android.os.Parcel
import android.util.Base64
import ly.img.android.pesdk.backend.model.state.manager.Settings
import ly.img.android.pesdk.backend.model.state.manager.SettingsList
import org.json.JSONObject
import java.io.File
import java.io.IOException

class IMGLYFileWriter(private val settingsList: SettingsList) {

    /** Replaces the content of [file] with the settings list. */
    @Throws(IOException::class)
    fun writeJson(file: File) {
        val parcel = Parcel.obtain()
        try {
            val models = settingsList.settingsMap.filterValues { it is Settings<*> }
            parcel.writeInt(models.size)
            models.forEach { (key, model) ->
                parcel.writeSerializable(key)
                parcel.writeParcelable(model as Settings<*>, 0)
            }
            val json = JSONObject()
                .put("version", VERSION)
                .put("settings", Base64.encodeToString(parcel.marshall(), Base64.NO_WRAP))
            file.writeText(json.toString())
        } finally {
            parcel.recycle()
        }
    }

    companion object {
        const val VERSION = 1
    }
}
