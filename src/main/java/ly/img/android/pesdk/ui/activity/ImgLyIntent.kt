package ly.img.android.pesdk.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.walletconnect.PermissionHost
import com.walletconnect.PermissionRequestTask
import com.walletconnect.EditorStartPermissionCallback
import com.walletconnect.PermissionUtils
import ly.img.android.pesdk.backend.model.ModelConstants
import ly.img.android.pesdk.backend.model.state.manager.SettingsList
import ly.img.android.pesdk.utils.ThreadUtils

/**
 * This is the main class of imglylibrary that should be used to generate and direct the settings of the editor activity.
 */
abstract class ImgLyIntent : Parcelable {

  /**
   * The instance of the intent. We can write access it. Mutation of this objects will affect the editor start intent.
   */
  @JvmField
  val intent: Intent

  /**
   * For internal use only!
   */
  @SuppressLint("ParcelClassLoader")
  constructor(parcel: Parcel) {
    // Reads back the single intent that writeToParcel writes; a missing entry throws because of
    // the non-null assertion.
    intent = parcel.readParcelable<Parcelable>(Intent::class.java.classLoader)!! as Intent
  }

  /**
   * Base constructor
   */
  constructor(intent: Intent) {
    this.intent = intent
  }

  /**
   * The constructor for the final [Intent] that should start the editor.
   *
   * @param activity      The start [Activity]
   * @param activityClass The editor class to start
   */
  constructor(activity: Activity, activityClass: Class<*>) {
    this.intent = Intent(activity, activityClass)
  }

  /**
   * Starts the configured editor instance.
   *
   * @param context     [Activity] for the call
   * @param requestCode the requestCode for the activity
   */
  abstract fun startEditor(context: Activity, requestCode: Int)

  /**
   * Set the [SettingsList] for the editor. These states will be used instead of loading
   * all states from the bundle. This mechanism does not allow any inheritance, so a [SettingsList] has
   * to be complete!
   **
   * This [SettingsList] has to dismiss when the editor/preview was destroyed!
   * DO NOT RESTORE the activity with a [PhotoEditor] which used a [SettingsList],
   * since this [SettingsList] may will be unloaded before restore.
   *
   * @param settingsList The [SettingsList] to set as editor.
   */
  fun putSettingsList(settingsList: SettingsList) {
    intent.removeExtra(Extra.SETTINGS_LIST.name)
    // The settings list is wrapped in a Bundle under the "BUNDLE" key, not stored as a direct
    // extra.
    intent.putExtra(Extra.SETTINGS_LIST.name, Bundle().apply {
      putParcelable("BUNDLE", settingsList)
    })
  }


  /**
   * For internal use only! Should never be used as editor
   */
  class AbstractBreak : ImgLyIntent {
    @SuppressLint("ParcelClassLoader")
    constructor(parcel: Parcel) : super(parcel)

    constructor(intent: Intent) : super(intent)

    override fun startEditor(context: Activity, requestCode: Int) {
      // No way to define which editor you would like
    }
  }

  /**
   * Internal request permissions method.
   */
  fun checkPermissionsAndStart(delegator: PermissionHost, requestCode: Int,
                               permissions: Array<out String>) {
    val context: Context = delegator.getContext()
    // Permissions the manifest does not declare are dropped and never requested. If the package
    // lookup fails, every permission is dropped.
    val saveAccessRequested = permissions.filter { permission ->
      // keep only the permissions that the manifest declares
      val packageName = context.packageName
      val requestedPermissions = try {
        context.packageManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS).requestedPermissions
      } catch (e: PackageManager.NameNotFoundException) {
        null
      }
      requestedPermissions != null && requestedPermissions.any { it == permission }
    }.toTypedArray()

    // The editor starts at once only when every remaining permission is granted. Otherwise the
    // request runs on the main thread, and the callback gets this intent and the request code to
    // carry on.
    val saveAccessGranted = PermissionUtils.isAllGranted(delegator.getContext(), saveAccessRequested)
    if (saveAccessGranted) {
      delegator.startActivityForResult(intent, requestCode)
    } else {
      ThreadUtils.runOnMainThread(PermissionRequestTask(delegator, saveAccessRequested,
          EditorStartPermissionCallback(delegator, this, requestCode)))
    }
  }

  final override fun describeContents(): Int = 0

  final override fun writeToParcel(dest: Parcel, flags: Int) {
    // Only the intent is written, matching the parcel constructor.
    dest.writeParcelable(intent, flags)
  }

  enum class Extra {
    SETTINGS_LIST
  }

  companion object {
    init {
      // touches ModelConstants so that it is initialized before the creator
      ModelConstants.initMarker
    }

    @JvmField
    val CREATOR: Parcelable.Creator<ImgLyIntent> = ImgLyIntentCreator()
  }
}
