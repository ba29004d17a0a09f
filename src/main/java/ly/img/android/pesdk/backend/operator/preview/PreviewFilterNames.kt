// The short names the camera preview filter step uses for the editor's state and filter assets.
package ly.img.android.pesdk.backend.operator.preview

import ly.img.android.pesdk.backend.filter.DuotoneFilterAsset
import ly.img.android.pesdk.backend.filter.FilterAsset
import ly.img.android.pesdk.backend.model.state.FilterSettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.model.state.manager.StateObservable

/** D(c) reads as getStateModel(c). */
fun <T : StateObservable> StateHandler.D(c: Class<T>): T = getStateModel(c)

/** H() reads as the selected filter (NONE when none is). */
fun FilterSettings.H(): FilterAsset = filterValue ?: FilterAsset.NONE

/** K() reads as the filter's intensity. */
fun FilterSettings.K(): Float = filterIntensityValue

/** c and d read as the duotone's dark and light colors (in the order the asset declares them; the export's filter operation reads them so too). */
val DuotoneFilterAsset.c: Int
    get() = darkColor
val DuotoneFilterAsset.d: Int
    get() = lightColor
