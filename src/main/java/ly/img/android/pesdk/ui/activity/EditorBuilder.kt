package ly.img.android.pesdk.ui.activity

import android.app.Activity

/**
 * Editor builder is a base class for a `EditorIntentBuilder` that builder a intent for the real editor Activities.
 */
public abstract class EditorBuilder
/**
 * The constructor to create a editor builder.
 *
 * @param activity      the context
 * @param activityClass the real editor class
 */
constructor(activity: Activity, activityClass: Class<*>) : ImgLyIntent(activity, activityClass)
