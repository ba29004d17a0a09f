package ly.img.android.pesdk.ui.activity

import android.app.Activity
import com.walletconnect.PermissionHost

/**
 * The photo editor builder can be used to start configured editor instance.
 *
 * @see EditorBuilder
 *
 * @param activity      the context
 * @param activityClazz the real editor class
 */
open class PhotoEditorBuilder
constructor(activity: Activity, activityClazz: Class<*>) : EditorBuilder(activity, activityClazz) {

  final override fun startEditor(context: Activity, requestCode: Int) {
    val delegator = PermissionHost(context)
    // No permissions are passed, so the permission filter has nothing to keep.
    checkPermissionsAndStart(delegator, requestCode, emptyArray())
  }
}
