package ly.img.android.pesdk.backend.model.state

import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import android.os.Parcel
import android.os.Parcelable
import com.walletconnect.LayerInterface
import com.walletconnect.MathUtils
import com.walletconnect.PooledTransformMatrix
import ly.img.android.Feature
import ly.img.android.pesdk.backend.layer.TransformUILayer
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.model.chunk.RelativeRectFast
import ly.img.android.pesdk.backend.model.config.CropAspectAsset
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.SettingProperty
import ly.img.android.pesdk.backend.model.state.manager.Settings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.write
import kotlin.math.abs
import kotlin.math.min

open class TransformSettings : AbsLayerSettings {

    companion object {
        @JvmField
        val DEFAULT_SCALE = 1.25f

        @JvmField
        val CREATOR: Parcelable.Creator<TransformSettings> = SettingsCreator(21)
    }

    // The layer values are Kotlin properties here, read by the Java base through the getter overrides below.
    @get:JvmName("canvasModeValue")
    final val canvasMode: Int?
        get() = 48
    @get:JvmName("layerNameValue")
    final val layerName: String
        get() = "imgly_tool_transform"
    @get:JvmName("aspectRatioValue")
    final val aspectRatio: Float
        get() = DEFAULT_SCALE
    final override val hasUI: Boolean
        get() = true

    final override fun getCanvasMode(): Int? = canvasMode
    final override fun getLayerName(): String = layerName
    final override fun getAspectRatio(): Float = aspectRatio
    /** The crop handles take touches. */
    final override fun isInteractive(): Boolean = true

    final override fun isAvailable(): Boolean
        = hasFeature(Feature.TRANSFORM)

    final override fun createRenderer(): LayerInterface = TransformUILayer(stateHandler)

    /**
     * The minimal crop range. It is set to `min(64 / min(source.width, source.height), 1)` when the image size changes.
     */
    var minCropFraction = 0.0

    var orientationRotationValue: Int by SettingProperty(
            this, 0, Int::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf<String>(),
            null, null, null, null, null
    )

    var aspect: CropAspectAsset? by SettingProperty(
            this, null, CropAspectAsset::class.java, RevertStrategy.PRIMITIVE, true, arrayOf<String>(),
            null, null, null, null, null
    )

    var aspectRationValue: Double by SettingProperty(
            this, -1.0, Double::class.javaObjectType, RevertStrategy.PRIMITIVE, false, arrayOf<String>(),
            null, null, null, null, null
    )

    var horizontalFlippedValue: Boolean by SettingProperty(
            this, false, Boolean::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf<String>(),
            null, null, null, null, null
    )

    /** Whether the crop is bound to the aspect ratio of the selected [CropAspectAsset]. */
    var hasFixedAspect: Boolean by SettingProperty(
            this, false, Boolean::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf<String>(),
            null, null, null, null, null
    )

    var orientationOffset: Float by SettingProperty(
            this, 0f, Float::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf<String>(),
            null, null, null, null, null
    )

    /**
     * The current crop rect relative to the image size.
     * orientation rotation and offset and the horizontal flipped will not change the this rect.
     */
    var currentRelativeCropRect: RelativeRectFast by SettingProperty(
            this, RelativeRectFast(
            0.0, 0.0, 1.0, 1.0,
            1.0
    ), RelativeRectFast::class.java, RevertStrategy.CLONE_REVERT, true, arrayOf<String>(),
            null, null, null, null, null
    )

    // Will be fill each time getCropRect will be call to save allocations.
    private val cropRect = MultiRect.createPersistentSize(0f, 0f)

    /**
     * True means the cached cropRect matches the current settings. Every setter that affects the
     * crop stores false, so the next fillCropRect recomputes it.
     */
    private val needsUpdate = AtomicBoolean(false)

    private val imageRectCache = Rect()
    private val tempRectF = RectF()

    var forcePortraitCrop: CropAspectAsset? by SettingProperty(
            this, null, CropAspectAsset::class.java, RevertStrategy.PRIMITIVE, true, arrayOf<String>(),
            null, null, null, null, null
    )
    var forceLandscapeCrop: CropAspectAsset? by SettingProperty(
            this, null, CropAspectAsset::class.java, RevertStrategy.PRIMITIVE, true, arrayOf<String>(),
            null, null, null, null, null
    )

    // Matrix reused while computing the crop rect
    val transformation = PooledTransformMatrix.obtainAcquired()

    /**
     * cropRectLock guards imageRect, rotationLock guards orientation and offset as a pair, and
     * multiRectLock guards the cached cropRect. All three are fair locks.
     */
    private val cropRectLock = ReentrantReadWriteLock(true)

    /** The lock that guards the crop rect's writes (reads as cropRectLock: U1). */
    val U1: ReentrantReadWriteLock
        get() = cropRectLock

    /** A scratch rect for the crop's screen rect (reads as tempRectF: Q1). */
    val Q1: RectF
        get() = tempRectF
    private val rotationLock = ReentrantReadWriteLock(true)
    private val multiRectLock = ReentrantReadWriteLock(true)

    var isCropMaskEnabled: Boolean by SettingProperty(
            this, false, Boolean::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf<String>(),
            null, null, null, null, null
    )

    var shouldExportWithCropMask: Boolean by SettingProperty(
            this, false, Boolean::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf<String>(),
            null, null, null, null, null
    )

    var cropMaskColor: Int by SettingProperty(
            this, 0, Int::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf<String>(),
            null, null, null, null, null
    )

    var cropMaskCornerRadius: Float by SettingProperty(
            this, 0.5f, Float::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf<String>(),
            null, null, null, null, null
    )

    init {
        dispatchEvent("TransformSettings.CROP_RECT", false)
    }

    /**
     * The rect of the source image, filled from the [LoadState] when it is still empty.
     */
    val imageRect: Rect
        get() {
            val rect = imageRectCache
            // An empty rect is read again from LoadState on every access until the source has a
            // non-zero size.
            if (rect.isEmpty) {
                cropRectLock.write {
                    val size = getStateModel(LoadState::class.java).sourceSize
                    rect.set(0, 0, size.width, size.height)
                }
            }
            return rect
        }

    /** The crop aspect in use: the chosen one, or the one that fits the image. */
    val currentAspect: CropAspectAsset
        get() = resolveAspect()

    /** [resolveAspect] under the short name the frame panel (Java) calls. */
    fun V(): CropAspectAsset = resolveAspect()

    fun resolveAspect(): CropAspectAsset {
        return aspect ?: run {
            val assetConfig = getStateModel(AssetConfig::class.java)

            val loadState = getStateModel(LoadState::class.java)
            val relativeRectFast = currentRelativeCropRect
            val multiRect = MultiRect.obtainEmpty()

            relativeRectFast.toAbsoluteRect(multiRect, imageRect)

            // A crop of 1 px or less falls back to the source size. A zero size there gives
            // FREE_CROP.
            val width = if (multiRect.width() > 1) multiRect.width() else loadState.sourceSize.width.toFloat()
            val height = if (multiRect.height() > 1) multiRect.height() else loadState.sourceSize.height.toFloat()

            multiRect.recycle()

            if (width == 0f || height == 0f) {
                CropAspectAsset.FREE_CROP
            } else if (forcePortraitCrop == null) {
                val fullRatio = width.div(height)
                var diffRatio = Float.MAX_VALUE
                var best: CropAspectAsset? = null

                // The closest ratio wins. However, the first free-crop asset met ends the search
                // and is returned, whatever the ratios of later assets.
                for (cropAspect in assetConfig.getOrCreateConfigMap(CropAspectAsset::class.java)) {
                    val thisDiff = abs(cropAspect.aspectRatio.toFloat() - fullRatio)
                    if (cropAspect.isFreeCrop) {
                        best = cropAspect
                        break
                    } else if (diffRatio > thisDiff) {
                        best = cropAspect
                        diffRatio = thisDiff
                    }
                }

                best ?: throw IllegalArgumentException("No CropAspectAsset found, please define one.")
            } else {
                // A width/height ratio above 1 returns forceLandscapeCrop, otherwise
                // forcePortraitCrop. A null result throws.
                if (width.div(height) > 1) forceLandscapeCrop else forcePortraitCrop
            } ?: throw IllegalArgumentException("No CropAspectAsset found, please define one.")
        }
    }

    constructor() : super()
    constructor(parcel: Parcel) : super(parcel)

    /** o0(loadState) reads as onImageSizeChanged. */
    fun o0(loadState: LoadState) = onImageSizeChanged(loadState)

    /**
     * Updates the image rect, the aspect and the minimal crop range from the size of the loaded image.
     *
     * @param loadState state of the loaded image
     */
    fun onImageSizeChanged(loadState: LoadState) {
        val size = loadState.sourceSize

        // imageRect must be set before resolveAspect, which converts the relative crop through it.
        cropRectLock.write {
            imageRect.set(0, 0, size.width, size.height)
            needsUpdate.set(false)
        }

        setAspectAsset(resolveAspect())
        // 64.0 makes this a Double division, so a zero-sized image yields infinity instead of an
        // integer error.
        minCropFraction = min(64.0 / min(size.width, size.height), 1.0)

        notifyChanged()
    }

    final override fun onSaveState(saveState: Settings.SaveState) {
        super.onSaveState(saveState)
        needsUpdate.set(false)
    }

    final override fun attachToHandler(stateHandler: StateHandler) {
        super.attachToHandler(stateHandler)
    }

    /**
     * Reset crop to default values
     */
    fun resetCrop() {
        isCropMaskEnabled = false
        shouldExportWithCropMask = false
        setRotation(0f)
        setHorizontalFlipped(false)
        setOrientation(0)
        aspect = null
        setAspectRatio(-1.0)
        hasFixedAspect = false
        // A fresh rect is assigned here instead of mutating the current one, which has a
        // CLONE_REVERT strategy.
        currentRelativeCropRect = RelativeRectFast(
                0.0,
                0.0,
                1.0,
                1.0,
                1.0
        )
        needsUpdate.set(false)

        dispatchEvent("TransformSettings.ASPECT", false)
        dispatchEvent("TransformSettings.CROP_RECT", false)
    }

    /**
     * Set the target aspect ration.
     *
     * @param aspect an asset of type [CropAspectAsset]
     */
    @Synchronized
    fun setAspectAsset(aspect: CropAspectAsset) {
        this.aspect = aspect

        if (aspect.isFreeCrop) {
            hasFixedAspect = false
        } else  {
            hasFixedAspect = true
            // An asset without a ratio stores -1, meaning the image ratio. Free crop leaves the
            // stored ratio untouched.
            aspect.aspectRatio?.let {
                setAspectRatio(it.toDouble())
            } ?: run {
                setAspectRatio(-1.0)
            }
        }

        needsUpdate.set(false)

        // The crop-mask settings always follow the chosen asset and replace any values set before.
        cropMaskColor = aspect.cropMaskColor
        cropMaskCornerRadius = aspect.cropMaskCornerRadius
        shouldExportWithCropMask = aspect.exportWithCropMask
        isCropMaskEnabled = aspect.cropMaskEnabled

        dispatchEvent("TransformSettings.ASPECT", false)
    }

    /**
     * Set the target aspect ration.
     *
     * @param aspectRatio A value for (width / height).
     */
    fun setAspectRatio(aspectRatio: Double) {
        aspectRationValue = aspectRatio
    }

    /**
     * Returns the aspect ratio or the image aspect ratio.
     */
    fun getEffectiveAspectRatio(): Double {
        // -1 is the sentinel for "follow the source image's ratio".
        return if (aspectRationValue == -1.0) {
            getStateModel(LoadState::class.java).sourceSize.aspectRatio.toDouble()
        } else {
            aspectRationValue
        }
    }

    /**
     * Set the target crop rect.
     *
     * @param cropRect Set the rect of the crop window in image cords.
     */
    fun setCropRect(cropRect: MultiRect) {
        // The stored relative rect is overwritten in place and then stored again through
        // applyRelativeCropRect.
        val relativeRectFast = currentRelativeCropRect
        cropRectLock.read {
            relativeRectFast.setFromAbsoluteRect(imageRect, cropRect)
        }
        applyRelativeCropRect(relativeRectFast)
    }

    /**
     * Mutates the given rect in place before storing it.
     */
    fun applyRelativeCropRect(cropRect: RelativeRectFast) {
        val width = cropRect.right - cropRect.left
        if (width < minCropFraction
                || cropRect.bottom - cropRect.top < minCropFraction) {
            // Grow the rect around its center to the minimal crop range, keeping its aspect ratio
            val widthFactor = width / (cropRect.bottom - cropRect.top)
            val halfWidth: Double
            val halfHeight: Double
            if (widthFactor > 1) {
                halfWidth = widthFactor * minCropFraction / 2.0
                halfHeight = minCropFraction / 2.0
            } else {
                halfWidth = minCropFraction / 2.0
                halfHeight = minCropFraction / widthFactor / 2.0
            }
            val centerX = (cropRect.left + cropRect.right) / 2.0
            val centerY = (cropRect.top + cropRect.bottom) / 2.0
            cropRect.left = centerX - halfWidth
            cropRect.top = centerY - halfHeight
            cropRect.right = centerX + halfWidth
            cropRect.bottom = centerY + halfHeight
        }

        currentRelativeCropRect = cropRect
        needsUpdate.set(false)
        dispatchEvent("TransformSettings.CROP_RECT_TRANSLATE", false)
    }

    /**
     * Set the horizontal flipped state of the transformation.
     *
     * @param isFlipped is horizontal flipped?
     */
    fun setHorizontalFlipped(isFlipped: Boolean) {
        horizontalFlippedValue = isFlipped
        needsUpdate.set(false)

        dispatchEvent("TransformSettings.HORIZONTAL_FLIP", false)
    }

    /**
     * Set the rotation offset of the crop.
     *
     * @param rotation a offset in degrees.
     */
    fun updateOrientationOffset(rotation: Float) {
        rotationLock.write {
            this.orientationOffset = rotation
            needsUpdate.set(false)
        }

        dispatchEvent("TransformSettings.ROTATION", false)
        dispatchEvent("TransformSettings.ORIENTATION_OFFSET", false)
    }

    /**
     * Set the rotation of the crop.
     *
     * @param rotation a rotation in degrees.
     */
    fun setRotation(rotation: Float) {
        rotationLock.write {
            // Splits the angle into a multiple of 90 and a remainder. For example, 100 gives an
            // orientation of 90 and an offset of 10. The offset is always taken relative to the
            // stored orientation.
            setOrientationRotation(MathUtils.roundToInt((rotation % 360) / 90.0) * 90)
            this.orientationOffset = rotation - orientationRotationValue
            needsUpdate.set(false)
        }

        dispatchEvent("TransformSettings.ROTATION", false)
    }

    /**
     * Set the orientation rotation of the crop.
     *
     * @param rotation a rotation in degrees.
     */
    fun setOrientationRotation(rotation: Int) {
        orientationRotationValue = rotation
    }

    /**
     * Set the orientation rotation of the crop and swap the crop rect when the orientation changes.
     *
     * @param rotation a rotation in degrees.
     */
    fun setOrientation(rotation: Int) {
        // Only a change between even and odd quarter turns swaps the crop's width and height. For
        // example, a 400x300 crop becomes 300x400 around the same centre. Moves within the same
        // parity, such as 0 to 180, keep the rect.
        if (orientationRotationValue % 180 != rotation % 180) {
            val rect = getCropRect()

            val left = rect.centerX() - rect.height() / 2
            val top = rect.centerY() - rect.width() / 2
            val right = rect.centerX() + rect.height() / 2
            val bottom = rect.centerY() + rect.width() / 2
            rect.set(left, top, right, bottom)

            if (!hasFixedAspect) {
                setCropRect(rect)
                // Inverts the free ratio. The sentinel -1 stays -1, because 1 / -1 = -1, so "use
                // the image ratio" survives the rotation.
                setAspectRatio(1.0 / aspectRationValue)
                setOrientationRotation(rotation)

                needsUpdate.set(false)

                dispatchEvent("TransformSettings.ROTATION", false)
                dispatchEvent("TransformSettings.ORIENTATION", false)
                dispatchEvent("TransformSettings.CROP_RECT_TRANSLATE", false)
            } else {
                // fix the aspect ratio of the current crop rect
                val aspectRatio = 1.0 / this.aspectRationValue
                val assetConfig = getSettingsModel(AssetConfig::class.java)
                val cropAspectAssets = assetConfig.getOrCreateConfigMap(CropAspectAsset::class.java)

                var ratioChanged = false
                // Every asset within 0.01 of the inverted ratio is applied in turn, so the last
                // match in config order is kept. Without a match, the aspect and the crop rect are
                // left as they were.
                cropAspectAssets.forEach {
                    if (abs(it.aspectRatio.toDouble() - aspectRatio) < 0.01) {
                        aspect = it
                        setAspectRatio(it.aspectRatio.toDouble())
                        ratioChanged = true
                    }
                }
                setOrientationRotation(rotation)
                needsUpdate.set(false)

                dispatchEvent("TransformSettings.ROTATION", false)
                dispatchEvent("TransformSettings.ORIENTATION", false)

                if (ratioChanged) {
                    setCropRect(rect)
                    needsUpdate.set(false)

                    dispatchEvent("TransformSettings.CROP_RECT_TRANSLATE", false)
                    dispatchEvent("TransformSettings.ASPECT", false)
                }
            }
            // The rect came from getCropRect and must go back to the pool on every path.
            rect.recycle()
        } else {
            setOrientationRotation(rotation)
            needsUpdate.set(false)
            dispatchEvent("TransformSettings.ROTATION", false)
            dispatchEvent("TransformSettings.ORIENTATION", false)
        }

    }

    /**
     * Helper method that runs the [transformCropRectUnlocked]
     * with a lock.
     *
     * @see cropRectLock
     * @see transformCropRect
     * @see updateCropRect
     */
    fun transformCropRect(cropRect: MultiRect, transformation: PooledTransformMatrix) {
        cropRectLock.read {
            transformCropRectUnlocked(cropRect, transformation, imageRect)
        }
    }

    /**
     * Helper method that runs the [updateCropRect] in addition
     * it also transforms the [cropRect] by [transformation].
     *
     * This is not thread-safe, were is the caller responsible for the locking
     * @see updateCropRect
     */
    fun transformCropRectUnlocked(cropRect: MultiRect, transformation: PooledTransformMatrix, imageRect: Rect) {
        updateCropRect(cropRect, imageRect, true)
        transformation.mapRectAroundCenter(cropRect)
    }

    /**
     * Correct and fill multiRect with the crop extract rect.
     *
     * @param multiRect that will be filled with the cropRect
     * @param imageRect is the original size of the image
     * @param considerRotation true if the rotation should considered
     * @see cropRectLock
     * @see transformCropRect
     */
    fun updateCropRect(multiRect: MultiRect, imageRect: Rect, considerRotation: Boolean) {
        // Rebuilds the absolute crop in three steps. First it forces the asset's aspect ratio.
        // Then it shrinks the rect so its rotated bounds fit inside imageRect. Finally it moves it
        // so the rotated rect stays inside the image.
        val relativeCropRectF = currentRelativeCropRect

        relativeCropRectF.toAbsoluteRect(multiRect, imageRect)

        if (considerRotation) {
            var correctedWidth = multiRect.width().toDouble()
            var correctedHeight = multiRect.height().toDouble()
            var aspect = correctedWidth / correctedHeight

            var sizeChange = false

            val aspectAsset = resolveAspect()
            // Only one side is shortened to reach the target ratio. For example, 400x300 (1.333)
            // with target 1.0 becomes 300x300. With target 1.777 it becomes 400x225.
            if (!aspectAsset.isFreeCrop) {
                val targetAspect = aspectAsset.aspectRatio.toDouble()
                if (aspect != targetAspect) {
                    if (targetAspect >= aspect) {
                        correctedHeight = correctedWidth / targetAspect
                        sizeChange = true
                    } else if (targetAspect < aspect) {
                        correctedWidth = correctedHeight * targetAspect
                        sizeChange = true
                    }
                    aspect = targetAspect
                }
            }

            //Rotated crop rect
            val roundedCropRect = MultiRect.duplicate(multiRect)

            synchronized(transformation) {
            //Matrix for transform it
            transformation.setRotate(getTotalRotation(), multiRect.centerX(), multiRect.centerY())
            // Scale the crop to maximum that can be contained inside the raw image
            // if you rotate on the angle of getTotalRotation()
            with(transformation) {
                // The shared transformation is held for the whole block so that the scale, the
                // rotation and the mapped points come from one consistent matrix state.
                synchronized(this) {
                    val thisScale = mapRadius(1f)
                    val angle = synchronized(this) { rotation }

                    //half Width and Height
                    val hw = roundedCropRect.width() / 2f
                    val hh = roundedCropRect.height() / 2f

                    // prepare rot Matrix
                    var rotator = scratchMatrix
                    // The scratch matrix is created once and then reset for reuse. This avoids
                    // allocating on every recompute.
                    if (rotator == null) {
                        rotator = Matrix()
                        scratchMatrix = rotator
                    } else {
                        rotator.reset()
                    }
                    rotator.setRotate(angle)
                    rotator.mapRect(roundedCropRect)

                    val rotatedWidth = roundedCropRect.width()
                    val rotatedHeight = roundedCropRect.height()

                    val scale = min(imageRect.width() / rotatedWidth, imageRect.height() / rotatedHeight) * thisScale
                    val newHalfWidth = hw * scale
                    val newHalfHeight = hh * scale

                    // The maximal rect is centred on the image centre as mapped through the
                    // transformation. It is not centred on the crop centre.
                    pointBuffer[0] = imageRect.exactCenterX()
                    pointBuffer[1] = imageRect.exactCenterY()
                    mapPoints(pointBuffer)
                    val cx = pointBuffer[0]
                    val cy = pointBuffer[1]

                    roundedCropRect.left = cx - newHalfWidth
                    roundedCropRect.top = cy - newHalfHeight
                    roundedCropRect.right = cx + newHalfWidth
                    roundedCropRect.bottom = cy + newHalfHeight
                }
            }

            // Check if the rounded rect must be corrected
            val roundedWidth = roundedCropRect.width().toDouble()
            val roundedHeight = roundedCropRect.height().toDouble()
            val rW = roundedWidth / roundedHeight

            // If the corrected crop is larger than the maximal rotated rect, its larger side is
            // clamped and the aspect ratio is kept.
            if (aspect >= rW && correctedWidth > roundedWidth) {
                correctedHeight = roundedWidth / aspect
                correctedWidth = roundedWidth
                sizeChange = true
            } else if (aspect <= rW && correctedHeight > roundedHeight) {
                correctedWidth = aspect * roundedHeight
                correctedHeight = roundedHeight
                sizeChange = true
            }

            if (sizeChange) {
                val left = (multiRect.centerX() - correctedWidth / 2).toFloat()
                val top = (multiRect.centerY() - correctedHeight / 2).toFloat()
                val right = (multiRect.centerX() + correctedWidth / 2).toFloat()
                val bottom = (multiRect.centerY() + correctedHeight / 2).toFloat()

                multiRect.set(left, top, right, bottom)
            }
            // use the unchanged cropRect for the real crop
            roundedCropRect.copyFrom(multiRect)
            transformation.setRotate(getTotalRotation(), roundedCropRect.centerX(), roundedCropRect.centerY())

            transformation.mapRect(roundedCropRect)
            }
            roundedCropRect.clampToLimit = true
            roundedCropRect.limitRect.set(imageRect)
            roundedCropRect.applyConstraints(null)
            multiRect.centerAt(roundedCropRect.centerX(), roundedCropRect.centerY())
            roundedCropRect.recycle()
        }
    }

    /**
     * Get a tuned CropRect that considers all rotation, scaling and flipping settings in addition to all
     * clamps. It will never cross the image box.
     *
     * Keep in mind that it is necessary to recycle the MultiRect after use with [MultiRect.recycle]!
     */
    fun getCropRect(): MultiRect {
        return MultiRect.obtainEmpty().let { fillCropRect(it) }
    }

    /**
     * Fills multiRect with the corrected crop rect and returns the same instance. A cached copy is
     * reused only when the flag is true and the cache is non-empty. The fast path needs only the
     * read lock, so concurrent readers do not block each other.
     */
    fun fillCropRect(multiRect: MultiRect): MultiRect {
        val needsUpdate = needsUpdate
        multiRectLock.read {
            if (needsUpdate.get() && !this.cropRect.isEmpty()) {
                multiRect.copyFrom(this.cropRect)
                return multiRect
            }
        }

        multiRectLock.write {
            // Under the write lock, the value is recomputed when the flag was false or the cache
            // is empty. compareAndSet flips the flag, so a second writer that was queued behind
            // this one copies the fresh cache instead of computing again.
            if (needsUpdate.compareAndSet(false, true) || this.cropRect.isEmpty()) {
                cropRectLock.read {
                    updateCropRect(multiRect, imageRect, true)
                    this.cropRect.copyFrom(multiRect)
                }
            } else {
                multiRect.copyFrom(this.cropRect)
            }
        }

        return multiRect
    }

    final override fun clone(): Any {
        return super.clone()
    }

    /**
     * Writes the corrected crop back into the stored relative rect, so later reads start from the
     * clamped values.
     */
    fun computeRelativeCropRect(imageRect: Rect): RelativeRectFast {
        val cropRect = MultiRect.obtainEmpty()
        updateCropRect(cropRect, imageRect, true)
        val relativRect = currentRelativeCropRect
        relativRect.setFromAbsoluteRect(imageRect, cropRect)
        applyRelativeCropRect(relativRect)
        cropRect.recycle()
        needsUpdate.set(false)
        return relativRect
    }

    fun getTotalRotation(): Float {
        val rotation = rotationLock.read {
            orientationRotationValue + orientationOffset
        }
        // Adding 360 before the modulo maps angles from -360 to 0 into range. For example, -90
        // becomes 270.
        return (rotation + 360f) % 360
    }

    /**
     * The returned MultiRect is pooled and must be recycled by the caller.
     */
    fun getTransformedCropRect(transformation: PooledTransformMatrix): MultiRect {
        cropRectLock.read {
            val cropRect = MultiRect.obtainEmpty()
            transformCropRectUnlocked(cropRect, transformation, imageRect)
            return cropRect
        }
    }

    /**
     * Creates a transformation matrix which reflects the visual perspective on an image
     * after applying all crop transformations.
     *
     * @return                     A pooled transformation matrix
     */
    fun createTransformation(): PooledTransformMatrix {
        val rect = getCropRect()
        val centerX = rect.centerX()
        val centerY = rect.centerY()
        rect.recycle()

        return PooledTransformMatrix.obtain().apply {
            // The rotation and the mirror use the same crop centre, so flipping does not shift the
            // crop.
            setRotate(getTotalRotation(), centerX, centerY)

            if (horizontalFlippedValue) {
                postScale(-1f, 1f, centerX, centerY)
            }
        }
    }

    /**
     * Returns true if the crop rect, rotation, aspect or flip differ from their defaults.
     */
    final override fun hasNonDefaults(): Boolean {
        val relativeRectFast = currentRelativeCropRect
        // Each edge is compared with a 0.001 tolerance so that float rounding still counts as the
        // default.
        return !(abs(0.0 - relativeRectFast.left) <= 0.001f
                && abs(0.0 - relativeRectFast.top) <= 0.001f
                && abs(1.0 - relativeRectFast.right) <= 0.001f
                && abs(1.0 - relativeRectFast.bottom) <= 0.001f
                && !(abs(orientationOffset) > 0.001f)
                && aspect.let { it == null || it.isFreeCrop }
                && orientationRotationValue == 0
                && !horizontalFlippedValue)
    }

    final override fun onReset() {
        // Resetting only happens when the transform feature is available.
        if (isAvailable()) {
            resetCrop()
        }
    }

}
