package ly.img.android.pesdk.backend.model

import android.content.Intent
import android.net.Uri
import com.walletconnect.IntentExtras
import kotlin.reflect.KProperty
import ly.img.android.IMGLYProduct
import ly.img.android.pesdk.backend.model.state.manager.SettingsList

/**
 * Builds up an [intent] that carries an editor result.
 * The values are written through an [EditorSDKResultReader] on the same intent.
 */
class EditorSDKResult(status: Status) {
  val intent: Intent = Intent()
  val status: Status
  val reader: EditorSDKResultReader

  /**
   * Ordinals count: 0 is a cancel, 2 and 4 are the results an editor activity accepts.
   */
  enum class Status {
    CANCELED,
    CHANGED,
    DONE_WITHOUT_EXPORT,
    EXPORT_STARTED,
    EXPORT_DONE
  }

  init {
    // The marker must be set before the reader is built, because the reader's init throws
    // NotAnImglyResultException without it.
    intent.putExtra("IS_IMGLY_RESULT", true)
    reader = EditorSDKResultReader(intent)
    // Keeps this writer's reader from releasing the settings list on finalization, since the list
    // is handed out with the intent.
    reader.settingsListAutoRelease = false
    this.status = status
    reader.status = status
  }

  fun setProduct(value: IMGLYProduct) {
    reader.product = value
  }

  fun setResultUri(resultUri: Uri?) {
    // A null URI leaves the extra unset rather than writing null.
    if (resultUri != null) {
      reader.resultUri = resultUri
    }
  }

  fun setSettingsList(value: SettingsList) {
    reader.settingsList = value
  }

  fun setSourceUri(sourceUri: Uri?) {
    if (sourceUri != null) {
      reader.sourceUri = sourceUri
    }
  }

  /**
   * Keys of the result extras inside the intent.
   * Each key defaults to the name of its constant.
   */
  enum class Extra(id: String? = null) {
    RESULT_STATUS,
    SETTINGS_LIST,
    SOURCE_URI,
    RESULT_URI,
    PRODUCT;

    /**
     * With no id given the key is the constant's name, e.g. RESULT_URI is stored under
     * "RESULT_URI".
     */
    var id: String = id ?: name

    /**
     * T comes from the delegated property's declared type; the cast to T is unchecked.
     */
    inline operator fun <reified T> getValue(reader: EditorSDKResultReader, property: KProperty<*>): T {
      @Suppress("UNCHECKED_CAST")
      return IntentExtras.getExtra(reader.intent, id, T::class) as T
    }

    inline operator fun <reified T> setValue(reader: EditorSDKResultReader, property: KProperty<*>, value: T) {
      IntentExtras.putExtra(reader.intent, id, T::class, value)
    }
  }


  class NotAnImglyResultException : Exception()
}
