/*
 * Parcelable settings that build a state object for a given settings class, or return null.
 */
package ly.img.android.pesdk.backend.model.state.manager

import android.os.Parcelable
import kotlin.reflect.KClass

interface IDocumentSettings : Parcelable {
    fun createState(settingsClass: KClass<*>): StateObservable?
}
