/*
 * Maps an integer type code to one of the state and settings classes, so one Parcelable.Creator
 * class can serve them all. Both methods branch on the same code table, so a code must name the
 * same class in newArray and createFromParcel. Any code outside 0 to 24 falls through to
 * WatermarkSettings. Each companion picks its code: VideoEditorSaveSettings passes 24 and
 * WatermarkSettings passes 25. The casts to T are unchecked, so T must match the class the code
 * selects.
 */
package ly.img.android.pesdk.backend.model.state

import android.os.Parcel
import android.os.Parcelable
import ly.img.android.pesdk.backend.model.VideoPart

/**
 * A [Parcelable.Creator] shared by the state and settings classes; [type] selects the class to create.
 */
class SettingsCreator<T>(val type: Int) : Parcelable.Creator<T> {

    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<T?> {
        // The code sets the array's element type, not T; for example, type 13 with size 3 yields
        // three null slots typed as FilterSettings.
        val array: Array<out Any?> = when (type) {
            0 -> arrayOfNulls<VideoCompositionSettings.CompositionPartImpl>(size)
            1 -> arrayOfNulls<AbsStaticLayerReferance>(size)
            2 -> arrayOfNulls<AssetConfig>(size)
            3 -> arrayOfNulls<AudioOverlaySettings>(size)
            4 -> arrayOfNulls<BackgroundRemovalSettings>(size)
            5 -> arrayOfNulls<BrushSettings>(size)
            6 -> arrayOfNulls<CameraSettings>(size)
            7 -> arrayOfNulls<CameraState>(size)
            8 -> arrayOfNulls<CanvasSettings>(size)
            9 -> arrayOfNulls<ColorAdjustmentSettings>(size)
            10 -> arrayOfNulls<ColorPipetteState>(size)
            11 -> arrayOfNulls<CropMaskSettings>(size)
            12 -> arrayOfNulls<EditorLoadSettings>(size)
            13 -> arrayOfNulls<FilterSettings>(size)
            14 -> arrayOfNulls<FocusSettings>(size)
            15 -> arrayOfNulls<FrameSettings>(size)
            16 -> arrayOfNulls<LayerListSettings>(size)
            17 -> arrayOfNulls<LoadSettings>(size)
            18 -> arrayOfNulls<OverlaySettings>(size)
            19 -> arrayOfNulls<PhotoEditorSaveSettings>(size)
            20 -> arrayOfNulls<SmartStickerConfig>(size)
            21 -> arrayOfNulls<TransformSettings>(size)
            22 -> arrayOfNulls<TrimSettings>(size)
            23 -> arrayOfNulls<VideoCompositionSettings>(size)
            24 -> arrayOfNulls<VideoEditorSaveSettings>(size)
            else -> arrayOfNulls<WatermarkSettings>(size)
        }
        // This cast is not checked here, so a mismatched T shows up later at the caller.
        return array as Array<T?>
    }

    override fun createFromParcel(source: Parcel): T {
        val created: Any = when (type) {
            // Reads the VideoPart first and the string second, so the writing side must write them
            // in that order; a null for either one throws at the !! operator.
            0 -> VideoCompositionSettings.CompositionPartImpl(
                    source.readParcelable<VideoPart>(VideoPart::class.java.classLoader)!!,
                    source.readString()!!
            )
            // Every other code rebuilds its object through that class's Parcel constructor.
            1 -> AbsStaticLayerReferance(source)
            2 -> AssetConfig(source)
            3 -> AudioOverlaySettings(source)
            4 -> BackgroundRemovalSettings(source)
            5 -> BrushSettings(source)
            6 -> CameraSettings(source)
            7 -> CameraState(source)
            8 -> CanvasSettings(source)
            9 -> ColorAdjustmentSettings(source)
            10 -> ColorPipetteState(source)
            11 -> CropMaskSettings(source)
            12 -> EditorLoadSettings(source)
            13 -> FilterSettings(source)
            14 -> FocusSettings(source)
            15 -> FrameSettings(source)
            16 -> LayerListSettings(source)
            17 -> LoadSettings(source)
            18 -> OverlaySettings(source)
            19 -> PhotoEditorSaveSettings(source)
            20 -> SmartStickerConfig(source)
            21 -> TransformSettings(source)
            22 -> TrimSettings(source)
            23 -> VideoCompositionSettings(source)
            24 -> VideoEditorSaveSettings(source)
            else -> WatermarkSettings(source)
        }
        @Suppress("UNCHECKED_CAST")
        return created as T
    }
}
